/*
 * Builds audio sample arrays that carry infrared remote codes: a mark is a run of the repeating
 * waveform table, and a space is a run of zeros. The NEC and RC5 paths build boot, 0-bit, 1-bit
 * and end pieces into a ShortClass. copyShortsByValue then joins the boot piece, each byte's bits
 * most significant first, and the end piece. The plain path turns a space-separated list of
 * microsecond timings into alternating marks and spaces. In stereo mode every piece holds two
 * samples per time step.
 */
package com.pelsara.RemoteController.util;

/**
 * 根据红外编码生成音频波形数据
 */
public class RedrayCreater {
	short[] arr_2_short = { 32767, -32768 };

	short[] arr_7_short = { 31744, -32256, 26112, -15616, 1536,
			12288, -24320 };
	/**
	 * Waveform repeated inside every mark; the constructor replaces it based on the sample rate.
	 */
	short[] arrshort = { 32767, -32768 };
	private int simpleRate = 37910;
	private Channel channel = Channel.Stereo;

	private boolean isReverse = false;
	private boolean is37910 = true;// 默认为37910扫频

	/**
	 * A rate of exactly 37910 picks the two-sample table, and any other rate picks the
	 * seven-sample table; GetIntsOfCode converts timings at the given rate.
	 */
	public RedrayCreater(int SimpleRate, Channel channel, boolean isReverse) {
		this.simpleRate = SimpleRate;
		this.isReverse = isReverse;
		this.channel = channel;
		if (simpleRate == 37910) {
			is37910 = true;
			arrshort = arr_2_short;
		} else {
			is37910 = false;
			arrshort = arr_7_short;
		}
	}

	/**
	 * 根据时间段长度创建高电平
	 */
	private short[] CreatRedayDataByHL(int lens) {
		// An even length is raised to odd, so with the two-sample table a mark starts and ends on
		// 32767; for example, 4 gives {32767,-32768,32767,-32768,32767}.
		if (lens % 2 == 0) {
			lens++;
		}

		short[] data = new short[lens];
		for (int i = 0; i < lens; i++) {
			data[i] = arrshort[i % arrshort.length];
		}
		if (channel == Channel.Stereo) {
			data = copyofthis(data, isReverse);
		}
		return data;
	}

	/**
	 * 根据时间段长度创建低电平（静音）
	 */
	private short[] CreatMute(int lens) {
		// Spaces are all zeros, doubled in stereo so they keep the same time scale as stereo
		// marks.
		if (channel == Channel.Stereo) {

			return new short[lens * 2];
		} else {
			return new short[lens];
		}
	}

	private short[] copyShortsByValue(byte[] Value, ShortClass SC) {
		// The output always begins with 120 zero samples, placed before the boot piece.
		short[] finalShort = new short[120];
		finalShort = CopyShorts(finalShort, SC.bootdata);
		for (int i = 0; i < Value.length; i++) {// 循环找到真实数据，根据真实结果来拼接输出数据
			finalShort = CopyShorts(finalShort, getShortByByte(Value[i], SC));
		}
		finalShort = CopyShorts(finalShort, SC.enddata);
		return finalShort;
	}

	/**
	 * 根据字节值（高位在前）返回数组
	 */
	private short[] getShortByByte(byte bytes, ShortClass SC) {
		short[] re;
		re = SC.data0;
		// Bit 7 picks the first piece, then bits 6 down to 0 each append theirs; for example, 0xA0
		// (1010 0000) gives data1, data0, data1 and then five data0. Because CopyShorts allocates
		// a new array when both inputs are non-null, data0 and data1 are never written.
		if ((((bytes >> 7) & 1) == 1)) {
			re = SC.data1;
		}

		for (int i = 1; i < 8; i++)
			if ((((bytes >> (7 - i)) & 1) == 1)) {
				re = CopyShorts(re, SC.data1);
			} else {

				re = CopyShorts(re, SC.data0);
			}

		return re;
	}

	/**
	 * 拼接short数组
	 */
	private short[] CopyShorts(short[] s1, short[] s2) {
		short[] result;
		// When one side is null, the other array itself is returned rather than a copy; a new
		// array is made only when both are non-null.
		if (s1 != null) {
			if (s2 == null) {
				result = s1;

			} else {
				result = new short[s1.length + s2.length];
				System.arraycopy(s1, 0, result, 0, s1.length);

				System.arraycopy(s2, 0, result, s1.length, s2.length);

			}
		} else {
			result = s2;
		}
		return result;
	}

	/**
	 * 转为立体声
	 */
	private short[] copyofthis(short[] tempshort, boolean revers) {
		short[] newof2chan;
		if (tempshort == null) {
			newof2chan = null;
		} else {
			newof2chan = new short[tempshort.length * 2];

			// Stops one sample short, so the last stereo pair stays zero; with revers, {a,b,c}
			// becomes {a,-b,b,-c,0,0}, -32768 giving 32767.
			for (int i = 0; i < (tempshort.length - 1) * 2; i += 2) {
				newof2chan[i] = tempshort[i / 2];
				if (revers) {
					newof2chan[i + 1] = (short) (0 - Math.max(tempshort[(i) / 2 + 1], -32767));
				} else {
					newof2chan[i + 1] = tempshort[(i) / 2];
				}

			}

		}

		return newof2chan;
	}

	/**
	 * 获取高低电平数组
	 * 
	 * @param strs
	 * @return
	 */
	private int[] GetIntsOfCode(String strs) {
		String s = strs.trim();

		String[] s1;
		double tempd = 0;
		int[] is;
		// Each space-separated token must hold a number after its first underscore; any bad token
		// makes the whole result null.
		try {
			s1 = s.split(" ");

			is = new int[s1.length];
			for (int i = 0; i < s1.length; i++) {

				String temps = s1[i];
				tempd = Double.valueOf(temps.split("_")[1]);

				// Microseconds to samples, e.g. 9000 gives 9000 * 37910 / 1000000 = 341.
				is[i] = (int) ((long) tempd * simpleRate / 1000000);

			}

		} catch (Exception e) {

			is = null;

		}

		return is;
	}

	/**
	 * 输出nec红外
	 */
	public short[] GetRedRayByNec(byte[] value, int NEC_index) {
		NecTypebyInt NTI = new NecTypebyInt();

		// An index past the table rows returns null; each row holds a mark length and then a space
		// length, both in samples.
		if (NEC_index >= NTI.Code0.length) {
			return null;
		} else {
			ShortClass _necShortCls = new ShortClass();
			_necShortCls.bootdata = CopyShorts(
					CreatRedayDataByHL(NTI.BootCode[NEC_index][0]),
					CreatMute(NTI.BootCode[NEC_index][1]));

			_necShortCls.data0 = CopyShorts(
					CreatRedayDataByHL(NTI.Code0[NEC_index][0]),
					CreatMute(NTI.Code0[NEC_index][1]));

			_necShortCls.data1 = CopyShorts(
					CreatRedayDataByHL(NTI.Code1[NEC_index][0]),
					CreatMute(NTI.Code1[NEC_index][1]));

			// The end piece repeats the 1-bit pattern.
			_necShortCls.enddata = _necShortCls.data1;

			return copyShortsByValue(value, _necShortCls);
		}

	}

	/**
	 * 输出rc5红外
	 */
	public short[] GetShortsByRC5(byte[] value, int RC5_Index) {

		RC5TypeByInt RC5=new RC5TypeByInt();
		if (RC5_Index >= RC5.Code.length) {
			return null;
		} else {
			ShortClass RC5Scls = new ShortClass();
			// A 0 bit is a mark followed by a space and a 1 bit is a space followed by a mark,
			// with both halves the same length.
			RC5Scls.data0 = CopyShorts(
					CreatRedayDataByHL(RC5.Code[RC5_Index]),
					CreatMute(RC5.Code[RC5_Index]));
			RC5Scls.data1 = CopyShorts(CreatMute(RC5.Code[RC5_Index]),
					CreatRedayDataByHL(RC5.Code[RC5_Index]));

			// bootdata starts null, so the first CopyShorts returns that piece as is; each boot
			// entry of 0 appends a 0-bit piece and any other value appends a 1-bit piece.
			for (int i = 0; i < RC5.BootCode[RC5_Index].length; i++) {
				if (RC5.BootCode[RC5_Index][i] == 0) {
					RC5Scls.bootdata = CopyShorts(RC5Scls.bootdata,
							RC5Scls.data0);
				} else {
					RC5Scls.bootdata = CopyShorts(RC5Scls.bootdata,
							RC5Scls.data1);
				}
			}

			RC5Scls.enddata = RC5Scls.data1;
			return copyShortsByValue(value, RC5Scls);
		}
	}

	/**
	 * 根据高低电平信号生成音频数据
	 */
	public short[] GetShortByNormal(String strs) {

		int[] H_L_LEN = GetIntsOfCode(strs);

		// 根据高低电平设计波形，并赋值
		short[] data = CreatRedayDataByHL(H_L_LEN[0]);
		// The first timing is a mark, then the timings are taken in pairs of space and mark; a
		// last timing with no mark after it is not used, so four timings give mark, space, mark.
		for (int i = 1; i < H_L_LEN.length - 1; i += 2) {

			data = CopyShorts(data, CreatMute(H_L_LEN[i]));
			data = CopyShorts(data, CreatRedayDataByHL(H_L_LEN[i + 1]));

		}

		return data;
	}

}
