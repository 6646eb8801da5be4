/*
 * Turns a recorded infrared waveform, given as 16-bit samples, into edge positions and, through a
 * decoding chain, into bytes, keeping results and failure notes in one StudyResult. GetStudyResult
 * sets the edge threshold from the sample range, takes the differences between neighbouring
 * samples and keeps the sharp ones of alternating sign as [index, slope] pairs. The decoding chain
 * starts at getTheByteOfSlopesIndexArr. Gaps between edges become span lengths, and each adjacent
 * pair of spans is matched against the NEC and RC5 timing tables in redray. The most common match
 * picks the protocol, and NEC matches are joined into a bit string and packed into bytes. GBslope
 * is shared state, so edge detection must follow its update in GetStudyResult.
 */
package lordefen.study;

import android.os.Handler;

import lordefen.creater.redray;
import lordefen.uinit.Consts;

import java.util.Arrays;

public class CopyOfredrayStudyHelperback
{
	// 学习过程出错或者 学习结果的描述记录 封装类
	StudyResult mStudyResult;



	// 红外学习的关键参数
	private boolean isArc = false;
	/**
	 * Edge threshold: a difference must exceed this in magnitude to count as an edge; each
	 * GetStudyResult call recomputes it.
	 */
	private int GBslope = 1;

	private Handler studyHanlder;

	public CopyOfredrayStudyHelperback(boolean isARC)
	{
		isArc = isARC;
		mStudyResult = new StudyResult();
	}

	// 从录音回调中解析 出学习到的红外数据特征值
	public StudyResult GetStudyResult(short[] data)
	{
		// Both extremes start at 0 in MxMin, so the range always includes zero. Samples from -2000
		// to 3000 give GBslope (3000 - -2000) / 10 = 500, and a range under 10 gives 0, so then
		// any nonzero difference counts.
		MxMin mx = GetMXminInArr(data);
		GBslope = (mx.getMX() - mx.getMin()) / 10;

		// Only the edge list is stored here; the byte decoding in getTheByteOfSlopesIndexArr runs
		// separately.
		mStudyResult.setHLdataFromStart(GetGBSlopesIndexArr(GetSlopesArr(data)));

		if (isArc)

			return mStudyResult;
		else
		{
			return mStudyResult;
		}
	}

	// 获取相邻采样点之间的斜率序列
	private int[] GetSlopesArr(short[] data)
	{
		if (data == null)
		{
			return null;
		}
		// slopes[i] is the change from sample i to sample i + 1, so the array is one shorter than
		// the input.
		int[] slopes = new int[data.length - 1];
		for (int i = 0; i < data.length - 2; i++)
		{
			slopes[i] = data[i + 1] - data[i];
		}
		return slopes;
	}

	// 获取骤变斜率的索引
	private int[][] GetGBSlopesIndexArr(int[] slopes)
	{
		// Sized for the worst case of an edge at every difference; trimmed to bufferSize at the
		// end.
		int[][] indexBuffer = new int[slopes.length][2];
		int bufferSize = 0;
		int temp = 0;
		int tempi = 0;
		for (int i = 0; i < slopes.length; i++)
		{
			// An edge needs more than 5 differences after the pending edge, a magnitude above
			// GBslope and the opposite sign bit to the pending slope. Because temp starts at 0,
			// which counts as positive, the first accepted edge is always a falling one and never
			// comes before index 6.
			if (i - tempi > 5 && (slopes[i] > GBslope || slopes[i] < -GBslope) && !IsTheSameSign(temp, slopes[i]))
			{
				// The first edge is only held as pending; each later edge flushes the pending
				// [index, slope] pair, and the last edge found is written after the scan.
				if (tempi != 0)
				{
					indexBuffer[bufferSize][0] = tempi;
					indexBuffer[bufferSize][1] = temp;
					temp = slopes[i];
					tempi = i;
					bufferSize++;
				}
				// True only for the first edge, while temp is still 0; after a flush temp already
				// equals slopes[i].
				if (temp > slopes[i] || temp < slopes[i])
				{
					temp = slopes[i];
					tempi = i;
				}
			}
		}
		if (tempi != 0)
		{
			indexBuffer[bufferSize][0] = tempi;
			indexBuffer[bufferSize][1] = temp;
			bufferSize++;
		}

		// Example: a falling edge at 10, a rising one at 30 and a falling one at 50 give [[10,
		// -400], [30, 380], [50, -410]].
		int[][] newbuffer = new int[bufferSize][2];

		System.arraycopy(indexBuffer, 0, newbuffer, 0, bufferSize);
		return newbuffer;
	}

	// 获取高低电平持续的长度
	private int[] GetHLdata(int[][] slopes)
	{
		// Fewer than 16 edges counts as too short and is recorded as LENNESS.
		if (slopes.length < 16)
		{
			mStudyResult.setFailReason(Consts.FailsReason.LENNESS);
			return null;
		}
		else
		{
			int[] HLdataBuffer = new int[slopes.length];
			// Entry 0 is the first edge's sample index, and each later entry is the gap to the
			// previous edge; edges at 10, 30 and 55 give 10, 20, 25.
			HLdataBuffer[0] = slopes[0][0];
			for (int i = 1; i < slopes.length - 1; i++)
			{
				HLdataBuffer[i] = slopes[i][0] - slopes[i - 1][0];
			}
			HLdataBuffer[HLdataBuffer.length - 1] = slopes[slopes.length - 1][0] - slopes[slopes.length - 2][0];

			return HLdataBuffer;
		}
	}

	// 从骤变斜率的索引中获取字节码
	private boolean getTheByteOfSlopesIndexArr(int[][] slopes)
	{
		int[] cuts = GetHLdata(slopes);

		if (cuts == null)
		{
			mStudyResult.setDescriptionLog("斜率为空；");
			return false;
		}
		// Each sign covers two adjacent spans; with an odd number of spans the last one is
		// dropped.
		int[] signBuffer = new int[cuts.length / 2];
		for (int i = 0; i < cuts.length - 1; i += 2)
		{
			signBuffer[i / 2] = GetCutsSigns(cuts[i + 1] + cuts[i]);
		}
		// GetMostOfSign sorts its argument, so it gets a copy and signBuffer keeps time order for
		// Combine.
		int[] tempSign = signBuffer.clone();
		int NecOrRC5sign = GetMostOfSign(tempSign);

		// The arithmetic shift sign-extends the top 12 bits. Any 0xFECxxxxx sign becomes
		// 0xFFFFFFEC and any 0xFC5xxxxx becomes 0xFFFFFFC5, while the unmatched 0xFFFF0000 matches
		// neither.
		if ((NecOrRC5sign >> 20) == 0xFFFFFFEC)
		{
			// The byte cast keeps the low bits of the most common sign; its lowest bit becomes the
			// first output byte.
			mStudyResult.setData(getBytesOf01string(Combine(signBuffer), (byte) NecOrRC5sign));
			// Success here means getBytesOf01string produced bytes; the method still returns true
			// when it gave null.
			mStudyResult.setIsGetbyteSuc(mStudyResult.getData() != null);
			return true;
		}
		else if ((NecOrRC5sign >> 20) == 0xFFFFFFC5)
		{
			mStudyResult.setDescriptionLog("暂时不支持RC5转码");

			return false;
		}
		else
		{
			mStudyResult.setDescriptionLog("数据中无可用标准长度的数据");

			return false;
		}
	}

	private int[][] GetRC5Cuts(int[][] slopes, int RC5index)
	{
		int StartIndex = 0;
		int[][] slopesBuffer = new int[slopes.length * 2][2];
		int lastIndex = 0;
		for (int i = 0; i < slopes.length; i++)
		{
			int slope = slopes[i][1];
			int Index = slopes[i][0];
			if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index] * 2) < 6)
			{
				slopesBuffer[i + StartIndex + 1][0] = Index - lastIndex;
				slopesBuffer[i + StartIndex + 1][1] = 0;
				StartIndex++;
			}
			else if (Math.abs(Index - lastIndex - redray.RC5TypeByInt.Code[RC5index]) < 6)
			{
				slopesBuffer[i + StartIndex][0] = Index - lastIndex;
				slopesBuffer[i + StartIndex][1] = slope;
			}

			lastIndex = Index;
		}
		return null;

	}

	// 本数组中出现次数最多的数
	private int GetMostOfSign(int[] arr)
	{
		// Sorting groups equal values into runs, so one pass can count run lengths. max_count
		// starts at 1 for arr[0], and a later run replaces the winner only when strictly longer,
		// so ties go to the smaller value. Example: [3, 1, 3, 2] sorts to [1, 2, 3, 3] and returns
		// 3.
		int i, tmp_count = 0, max_count = 1, tmp_value = Integer.MIN_VALUE, max_value;
		Arrays.sort(arr);
		max_value = arr[0];
		for (i = 1; i < arr.length; i++)
		{
			if (arr[i] == max_value)
				max_count++;
			else if (arr[i] == tmp_value)
				tmp_count++;
			else
			{
				if (tmp_count > max_count)
				{
					max_count = tmp_count;
					max_value = tmp_value;
				}
				tmp_count = 1;
				tmp_value = arr[i];
			}
		}
		if (tmp_count > max_count)
		{
			max_count = tmp_count;
			max_value = tmp_value;
		}
		return max_value;
	}

	// 标志合并
	private String Combine(int[] s)
	{
		StringBuilder sb = new StringBuilder();
		byte temp, temp1;
		byte x = 0x000F;
		// The loop looks one sign ahead, so the last sign is handled after it. A run of unmatched
		// signs adds a single X, only before the next matched sign and only once the string is
		// non-empty. Nibbles 0, 1, F, F, 1, 0 give "01X10".
		for (int i = 0; i < s.length - 1; i++)
		{
			// Bits 16-19 of a sign: 0xFEC0xxxx gives 0, 0xFEC1xxxx gives 1, unmatched 0xFFFF0000
			// gives 0xF.
			temp = (byte) ((s[i] >> 16) & 0x000F);
			temp1 = (byte) ((s[i + 1] >> 16) & 0x000F);
			if (temp != x)
				sb.append(temp);
			else if (0xF != temp1)
			{
				if (sb.length() != 0)
					sb.append("X");
			}
		}
		if (((s[s.length - 1] >> 16) & 0x000F) != x)
			sb.append((s[s.length - 1] >> 16) & 0x000F);
		return sb.toString();
	}

	// 获取编码段数据转码
	private byte[] getBytesOf01string(String Str_01x, byte sign)
	{

		String Str = Str_01x;

		// X splits the bit string into segments, and only the longest is decoded.
		if (Str_01x.contains("X"))
		{
			String[] arrStr = Str_01x.split("X");
			Str = getLongestinStrings(arrStr);

		}
		byte[] b;
		// Fewer than 32 bits fails with a log entry and null.
		if (Str.length() < 32)
		{
			mStudyResult.setDescriptionLog("字符长度不够");
			return null;
		}
		else
		{
			// One leading flag byte plus one byte for each full group of 8 bits, with leftover
			// bits dropped; 35 bits give 4 data bytes and a length of 5.
			b = new byte[Str.length() / 8 + 1];
			b[0] = (byte) (sign & 0x01);

			for (int i = 0; i <= Str.length() - 8; i += 8)
			{
				// Each group is parsed with the first character as its high bit and then
				// bit-reversed, so the first character ends up as the lowest bit. "10000000"
				// parses to 128, casts to -128 and becomes 0x01.
				b[i / 8 + 1] = ConvertToMinByte((byte) (Integer.parseInt(Str.substring(i, i + 8), 2)));
			}
			return b;
		}
	}

	// byte 转换
	private byte ConvertToMinByte(byte Byte)
	{
		byte temp = 0;
		for (int i = 0; i < 8; i++)
		{
			// Bit 7 - i of the input moves to bit i, reversing the order; the & 0x01 discards the
			// sign extension of negative bytes. Example: 0xC0 becomes 0x03.
			temp |= (Byte >> (7 - i) & 0x01) << i;
		}
		return temp;
	}

	// 最长的编码段字符串
	private String getLongestinStrings(String[] s)
	{
		int maxlens = 0;
		String maxstr = s[s.length - 1];
		// Scans from the end and replaces only on a strictly longer string, so among equally long
		// segments the last one wins.
		for (int i = s.length - 1; i >= 0; i--)
		{
			if (s[i].length() > maxlens)
			{
				maxlens = s[i].length();
				maxstr = s[i];
			}
		}
		return maxstr;
	}

	// 获取长度对应的标识：0xFEC0xxxx/0xFEC1xxxx 为NEC的0/1，0xFC5xxxxx 为RC5，0xFFFF0000 为未匹配
	private int GetCutsSigns(int lens)
	{
		// NEC rows are tried before any RC5 length, and within a row Code0 comes before Code1. A
		// match needs the span pair to be within 5 samples of the row's two lengths summed. If a
		// row's Code1 lengths sum to 90 and its Code0 sum is not close, a pair of 94 returns
		// 0xFEC10000 | row.
		for (int i = 0; i < redray.NecTypebyInt.BootCode.length; i++)
		{
			if (Math.abs(lens - redray.NecTypebyInt.Code0[i][0] - redray.NecTypebyInt.Code0[i][1]) < 6)
			{
				return 0xFEC00000 | i;
			}
			else if (Math.abs(lens - redray.NecTypebyInt.Code1[i][0] - redray.NecTypebyInt.Code1[i][1]) < 6)
			{
				return 0xFEC10000 | i;
			}
		}
		for (int i = 0; i < redray.RC5TypeByInt.Code.length; i++)
		{
			// Matches at one, two or four unit lengths all return the same sign for that row, so
			// the multiple is not kept.
			if (Math.abs(lens - redray.RC5TypeByInt.Code[i]) < 6)
			{
				return 0xFC500000 | i;
			}
			else if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 2) < 6)
			{
				return 0xFC500000 | i;
			}
			else if (Math.abs(lens - redray.RC5TypeByInt.Code[i] * 4) < 6)
			{
				return 0xFC500000 | i;
			}
		}

		return 0xFFFF0000;
	}

	// 标识是否相同
	private boolean IsTheSameSign(int i1, int i2)
	{
		// Shifting by 31 gives -1 for negative values and 0 otherwise, so zero is grouped with
		// positive values.
		return ((i1 >> 31) == (i2 >> 31));
	}

	// 数组中的最大值，最小值
	private MxMin GetMXminInArr(short[] slopes)
	{
		MxMin mx = new MxMin();

		// Because both fields start at 0, an all-positive input reports a minimum of 0 and an
		// all-negative one a maximum of 0.
		for (int i = 0; i < slopes.length; i++)
		{
			if (slopes[i] > mx.getMX())
			{
				mx.setMX(slopes[i]);
			}

			if (slopes[i] < mx.getMin())
			{
				mx.setMin(slopes[i]);
			}
		}
		return mx;
	}

	// 最大值、最小值封装类
	private class MxMin
	{

		public MxMin()
		{

		}

		public int getMX()
		{
			return MX;
		}

		public void setMX(int mX)
		{
			MX = mX;
		}

		public int getMin()
		{
			return Min;
		}

		public void setMin(int min)
		{
			Min = min;
		}

		private int MX = 0;
		private int Min = 0;
	}
}
