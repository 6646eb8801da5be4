/*
 * Turns a recorded waveform into a table of steep edges held in one shared StudyResult.
 * GetStudyResult sets the threshold GBslope to a tenth of the sample range. It then takes
 * differences between neighbouring samples and keeps edges that alternate in sign and lie more
 * than five samples apart, as rows of [index, slope]. A separate chain starting at
 * getTheByteOfSlopesIndexArr turns such rows into gaps and tags each pair of gaps as an NEC or RC5
 * bit. It keeps the most common tag and, for NEC, packs the bits into bytes on the same result.
 */
package com.pelsara.RemoteController.lordefen.study;

import android.os.Handler;

import lordefen.creater.redray;
import lordefen.uinit.Consts;

import java.util.Arrays;

public class CopyOfredrayStudyHelperback {
	private boolean isArc = false;
	private Handler studyHanlder;
	private int GBslope = 1;
	private class MxMin {
		private int MX = 0;
		private int Min = 0;

		public int getMX() {
			return MX;
		}

		public void setMX(int mX) {
			MX = mX;
		}

		public int getMin() {
			return Min;
		}

		public void setMin(int min) {
			Min = min;
		}
	}

	/**
	 * One result object serves every call, so HLdataFromStart is replaced each time while the
	 * appended description log keeps growing.
	 */
	lordefen.study.StudyResult mStudyResult;

	public CopyOfredrayStudyHelperback(boolean isARC) {
		isArc = isARC;
		mStudyResult = new lordefen.study.StudyResult();
	}

	public lordefen.study.StudyResult GetStudyResult(short[] data) {

		MxMin mx = GetMXminInArr(data);
		// Example: samples from -300 to 500 give (500 - -300) / 10 = 80. With integer division, a
		// range under 10 gives 0, and then any nonzero difference counts as an edge.
		GBslope = (mx.getMX() - mx.getMin()) / 10;
		int[][] datasGbs = GetGBSlopesIndexArr(GetSlopesArr(data));
		mStudyResult.setHLdataFromStart(datasGbs);
		return mStudyResult;

	}

	private int[] GetSlopesArr(short[] data) {
		if (data == null)
			return null;
		int[] slopes = new int[data.length - 1];
		for (int i = 0; i < data.length - 2; i++) {
			slopes[i] = (data[i + 1] - data[i]);
		}
		return slopes;
	}

	private int[][] GetGBSlopesIndexArr(int[] slopes) {

		int[][] indexBuffer = new int[slopes.length][2];

		int bufferSize = 0;
		int temp = 0;
		int tempi = 0;

		for (int i = 0; i < slopes.length; i++) {
			// An edge must lie more than five positions after the pending one. The first edge can
			// therefore be at index 6 at the earliest, so tempi is never 0 once an edge is
			// pending.
			if (i - tempi > 5 && (slopes[i] > GBslope || slopes[i] < -GBslope))
				if (!IsTheSameSign(temp, slopes[i])) {
					// While tempi is 0 the edge is only held as pending; each later edge stores
					// the pending one first. The last pending edge is stored after the scan.
					if (tempi != 0) {
						indexBuffer[bufferSize][0] = tempi;
						indexBuffer[bufferSize][1] = temp;
						temp = slopes[i];
						tempi = i;
						bufferSize++;
					}
					if (temp > slopes[i]||temp<slopes[i]) {
						temp = slopes[i];
						tempi = i;
					}

				}
		}
		if (tempi != 0) {
			indexBuffer[bufferSize][0] = tempi;
			indexBuffer[bufferSize][1] = temp;
			bufferSize++;
		}

		int[][] newbuffer = new int[bufferSize][2];
		System.arraycopy(indexBuffer, 0, newbuffer, 0, bufferSize);
		return newbuffer;

	}

	/**
	 * Converts edge rows into gaps: the first index, then each distance from the previous edge, so
	 * rows at 10, 30 and 52 give 10, 20, 22. Fewer than 16 rows records LENNESS and returns null.
	 */
	private int[] GetHLdata(int[][] slopes) {

		int[] HLdataBuffer = null;

		if (slopes.length < 16) {
			mStudyResult.setFailReason(Consts.FailsReason.LENNESS);
			return null;
		}
		HLdataBuffer = new int[slopes.length];
		HLdataBuffer[0] = slopes[0][0];
		for (int i = 1; i < slopes.length - 1; i++)
			HLdataBuffer[i] = slopes[i][0] - slopes[i - 1][0];
		HLdataBuffer[HLdataBuffer.length - 1] = slopes[slopes.length - 1][0]
				- slopes[slopes.length - 2][0];


		return HLdataBuffer;
	}

	/**
	 * Returns true whenever the most common tag is NEC, even if packing then yields null;
	 * IsGetbyteSuc tells those cases apart.
	 */
	private boolean getTheByteOfSlopesIndexArr(int[][] slopes) {
		boolean rtnBL = false;
		int[] cuts = GetHLdata(slopes);
		if (cuts == null)
			mStudyResult.setDescriptionLog("斜率为空；");
		else {
			int[] signBuffer = new int[cuts.length / 2];

			for (int i = 0; i < cuts.length - 1; i += 2)
				signBuffer[i / 2] = GetCutsSigns(cuts[i + 1] + cuts[i]);

			// GetMostOfSign sorts its argument in place, so it gets a copy and signBuffer keeps
			// the time order that Combine reads.
			int[] tempSign = signBuffer.clone();
			int NecOrRC5sign = GetMostOfSign(tempSign);
			// Shifting right by 20 leaves the type tag: 0xfec... gives -20 (NEC), 0xfc5... gives
			// -59, and the no-match value -65536 gives -1.
			if (NecOrRC5sign >> 20 == -20)
			{
				mStudyResult.setData(getBytesOf01string(Combine(signBuffer),
						(byte) NecOrRC5sign));
				mStudyResult.setIsGetbyteSuc(mStudyResult.getData() != null);
				rtnBL = true;
			} else if (NecOrRC5sign >> 20 == -59)
			{
				mStudyResult.setDescriptionLog("暂时不支持RC5转码");
			} else
				mStudyResult.setDescriptionLog("数据中无可用标准长度的数据");
		}
		return rtnBL;
	}

	private int[][] GetRC5Cuts(int[][] slopes, int RC5index) {
		int[][] slopesBuffer = new int[slopes.length * 2][2];
		int lastIndex = 0;
		int StartIndex = 0;
		for (int i = 0; i < slopes.length; i++) {
			int slope = slopes[i][1];
			int Index = slopes[i][0];
			if (Math.abs((Index - lastIndex)
					- redray.RC5TypeByInt.Code[RC5index] * 2) < 6) {
				slopesBuffer[i + StartIndex + 1][0] = Index - lastIndex;
				slopesBuffer[i + StartIndex + 1][1] = 0;
				StartIndex++;
			} else if (Math.abs((Index - lastIndex)
					- redray.RC5TypeByInt.Code[RC5index]) < 6) {
				slopesBuffer[i + StartIndex][0] = Index - lastIndex;
				slopesBuffer[i + StartIndex][1] = slope;
			}
			lastIndex = Index;
		}
		return null;
	}

	/**
	 * Sorts arr in place and returns its most frequent value; a run takes the lead only with a
	 * strictly higher count, so ties keep the smaller value. Example: {2,1,2,1,2} sorts to
	 * {1,1,2,2,2}, the 1s count 2, and the 2s win 3 to 2 in the check after the loop.
	 */
	private int GetMostOfSign(int[] arr) {
		Arrays.sort(arr);
		int max_value = arr[0];
		int max_count = 1;

		int tmp_value = Integer.MIN_VALUE;
		int tmp_count = 0;

		for (int i = 1; i < arr.length; i++) {
			if (arr[i] == max_value) {
				max_count++;
			} else if (arr[i] == tmp_value) {
				tmp_count++;
			} else {
				if (tmp_count > max_count) {
					max_count = tmp_count;
					max_value = tmp_value;
				}
				tmp_count = 1;
				tmp_value = arr[i];
			}
		}
		if (tmp_count > max_count) {
			max_value = tmp_value;
		}
		return max_value;
	}

	/**
	 * Reads bits 16-19 of each tag as 0 or 1, with 0xF meaning unmatched. A run of unmatched tags
	 * becomes a single X, and only between written bits, so leading and trailing runs leave
	 * nothing.
	 */
	private String Combine(int[] s) {
		StringBuilder sb = new StringBuilder();
		byte x = (byte) (0x0f);
		for (int i = 0; i < s.length - 1; i++) {
			byte temp = (byte) ((s[i] >> 16) & 0x0f);
			byte temp1 = (byte) ((s[i + 1] >> 16) & 0x0f);
			if (temp != x)
				sb.append(temp);
			else {
				if (temp1 != x && sb.length() != 0)
					sb.append("X");
			}
		}
		if (((s[s.length - 1] >> 16) & 0x0f) != x)
			sb.append((s[s.length - 1] >> 16) & 0x0f);
		return sb.toString();
	}

	/**
	 * Keeps the longest X-separated segment and needs at least 32 bits. b[0] holds bit 0 of sign,
	 * then each full 8-bit group is parsed and bit-reversed; 35 bits give 4 data bytes, b has
	 * length 5, and 3 bits are dropped.
	 */
	private byte[] getBytesOf01string(String Str_01x, byte sign) {
		String Str = Str_01x;
		if (Str_01x.contains("X")) {
			String[] arrStr = Str_01x.split("X");
			Str = getLongestinStrings(arrStr);
		}
		if (Str.length() < 32) {
			mStudyResult.setDescriptionLog("字符长度不够");
			return null;
		}

		byte[] b = new byte[Str.length() / 8 + 1];
		b[0] = (byte) (sign & 0x01);

		for (int i = 0; i <= Str.length() - 8; i += 8)
			b[i / 8 + 1] = ConvertToMinByte((byte) Integer.parseInt(
					Str.substring(i, i + 8), 2));
		return b;
	}

	/**
	 * Reverses bit order, so 0b10110000 becomes 0b00001101.
	 */
	private byte ConvertToMinByte(byte Byte) {

		byte temp = 0;

		for (int i = 0; i < 8; i++)
			temp = (byte) (temp | ((Byte >> (7 - i) & 0x1) << i));

		return temp;
	}

	private String getLongestinStrings(String[] s) {
		int maxlens = 0;
		String maxstr = s[s.length - 1];
		for (int i = s.length - 1; i >= 0; i--)
			if (s[i].length() > maxlens) {
				maxlens = s[i].length();
				maxstr = s[i];
			}
		return maxstr;
	}

	// Bits 20 and up tag the code type (NEC or RC5), bits 16-19 hold the bit value, the low bits the type index.
	private int GetCutsSigns(int lens) {
		for (int i = 0; i < redray.NecTypebyInt.BootCode.length; i++) {
			if (Math.abs((lens - redray.NecTypebyInt.Code0[i][0] - redray.NecTypebyInt.Code0[i][1])) < 6)
				return i | 0xfec00000;
			else if (Math.abs((lens - redray.NecTypebyInt.Code1[i][0] - redray.NecTypebyInt.Code1[i][1])) < 6)
				return i | 0xfec10000;
		}
		for (int i = 0; i < redray.RC5TypeByInt.Code.length; i++) {
			if (Math.abs((lens - redray.RC5TypeByInt.Code[i])) < 6)
				return i | 0xfc500000;
			else if (Math.abs((lens - redray.RC5TypeByInt.Code[i] * 2)) < 6)
				return i | 0xfc500000;
			else if (Math.abs((lens - redray.RC5TypeByInt.Code[i] * 4)) < 6)
				return i | 0xfc500000;
		}
		// This is 0xFFFF0000, with all tag bits set, value 0xF and index 0, returned when nothing
		// matches.
		return -65536;

	}

	/**
	 * Compares sign bits only, so 0 counts as positive; with temp starting at 0, the first edge
	 * kept is always a falling one.
	 */
	private boolean IsTheSameSign(int i1, int i2) {
		return (i1 >> 31) == (i2 >> 31);
	}

	/**
	 * MX and Min start at 0, so MX is never negative and Min never positive.
	 */
	private MxMin GetMXminInArr(short[] slopes) {
		MxMin mx = new MxMin();
		for (int i = 0; i < slopes.length; i++) {
			if (slopes[i] > mx.getMX())
				mx.setMX(slopes[i]);
			if (slopes[i] < mx.getMin())
				mx.setMin(slopes[i]);

		}
		return mx;

	}

}
