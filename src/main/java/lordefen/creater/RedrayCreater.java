/*
 * Turns infrared codes into 44.1 kHz sample arrays: carrier stretches are samples cycled from
 * arrshort, and gaps are runs of zeros. Three entry points feed one pipeline. GetShortByBytes
 * encodes a protocol byte plus data bytes through a bit-timing template, while GetShortByNormal
 * and GetShortByUsArray take explicit carrier and gap durations. GetShortClass builds the template
 * into the shared _shortClass field, which the byte encoders read afterward, so it must run before
 * them. Every result is wrapped in the same GetHeadBoot preamble on both ends and, when _channel
 * is stereo, interleaved into two channels by copyofthis.
 */
package lordefen.creater;

import lordefen.uinit.arc_class;

import java.util.Arrays;

public class RedrayCreater {

    final int Arc_userBytes_start_Index = 0;
    final int Arc_userBytes_end_Index = 2;

    short[] arc_user_short;

    /**
     * Only reverse is stored; it later decides in copyofthis whether the second stereo channel
     * repeats each sample or takes the next one.
     */
    public RedrayCreater(boolean reverse, arc_class.arc_keys_class arc) {
        super();
        _reverse = reverse;
    }

    final byte special_Flag = (byte) 0x8D;

    /**
     * Sample rate used by both duration converters to turn microseconds into sample counts.
     */
    int _SimpleRate = 44100;
    /**
     * Starts equal to redray.channel.Stereo, so both builders interleave their output into two
     * channels unless this is changed.
     */
    byte _channel = 2;
    boolean _reverse = true;
    boolean is37910 = false;
    int lensOfMuteInArc = 0;

    /**
     * GetShortNobootByBytes must run first because it sets _shortClass, whose boot and end blocks
     * are added around its result here, but for protocols 7 and 0x14, whose frames hold their own.
     */
    public short[] GetShortByBytes(byte[] bytes) {
        short[] res = GetShortNobootByBytes(bytes);
        if (bytes[0] != 7 && bytes[0] != 0x14) {
            res = CopyShorts(_shortClass.getBootdata(), res);
            res = CopyShorts(res, _shortClass.getEnddata());
        }
        // The preamble goes around the whole frame, including the protocol 7 and 0x14 frames that
        // skipped the boot/end step above.
        res = AddHeadAndEnd(res);
        if (_channel == redray.channel.Stereo) {
            res = copyofthis(res, _reverse);
        }

        return res;
    }

    /**
     * Expects space-separated tokens whose part after the first underscore is a duration in
     * microseconds. The first converted value is a carrier length and the rest alternate gap,
     * carrier, as GetShortByNormalArraypoint reads them.
     */
    public short[] GetShortByNormal(String strs) {
        int[] H_L_LEN = GetIntsOfCode(strs);
        return GetShortByNormalArraypoint(H_L_LEN);

    }

    public short[] GetShortByUsArray(int[] UsArrayData) {
        int[] data = new int[UsArrayData.length];
        for (int i = 0; i < UsArrayData.length; i++) {
            // Converts microseconds to samples, truncating. For example, 9000 us gives
            // 9000*44100/1000000 = 396.
            data[i] = (int) ((long) UsArrayData[i] * _SimpleRate / 1000000);
        }
        return GetShortByNormalArraypoint(data);
    }

    // 通过含有数据长度得出数组，数据长度位置
    private short[] GetShortByNormalArraypoint(int[] Arraypoint) {
        short[] data;
        // Index 0 is always a carrier run and each later pair is (silence, carrier). An
        // even-length array leaves its last entry unused: {10, 20, 30, 40} gives 10 carrier, 20
        // zeros, 30 carrier. An empty array throws at index 0.
        data = CreatRedayDataByHL(Arraypoint[0]);
        for (int i = 1; i < Arraypoint.length - 1; i += 2) {
            data = CopyShorts(data, CreatMute(Arraypoint[i]));
            data = CopyShorts(data, CreatRedayDataByHL(Arraypoint[i + 1]));
        }
        data = AddHeadAndEnd(data);
        if (_channel == redray.channel.Stereo) {
            data = copyofthis(data, _reverse);
        }

        return data;
    }

    /**
     * Puts the same preamble before and after s; CopyShorts only reads the shared head array, so
     * neither copy is changed.
     */
    protected short[] AddHeadAndEnd(short[] s) {
        short[] head = GetHeadBoot();
        return CopyShorts(CopyShorts(head, s), head);
    }

    /**
     * Carrier sample table. CreatRedayDataByHL cycles through it from index 0 for every run, so
     * each burst starts on the same sample, and Get1msData uses its first 45 entries at one third
     * amplitude.
     */
    short[] arrshort = {31766, -32159, 26400, -15589, 1797, 12340, -24116, 31277, -32456, 27425, -17146, 3588,
            10658, -22863, 30695, -32654, 28366, -18652, 5368, 8942, -21542, 30020, -32754, 29223, -20100, 7132,
            7201, -20155, 29255, -32757, 29991, -21489, 8875, 5436, -18709, 28401, -32659, 30670, -22813, 10591,
            3657, -17205, 27462, -32466, 31256, -24068, 12275, 1866, -15651, 26441, -32173, 31749, -25251, 13923,
            70, -14049, 25339, -31783, 32146, -26359, 15528, -1727, -12405, 24163, -31299, 32446, -27386, 17086,
            -3518, -10724, 22912, -30719, 32649, -28331, 18594, -5298, -9009, 21594, -30048, 32753, -29191, 20045,
            -7064, -7269, 20210, -29286, 32759, -29963, 21436, -8808, -5506, 18766, -28436, 32665, -30646, 22763,
            -10525, -3727, 17265, -27501, 32475, -31236, 24021, -12210, -1936, 15713, -26482, 32185, -31731, 25206,
            -13859, -140, 14112, -25385, 31800, -32132, 26316, -15466, 1656, 12469, -24211, 31320, -32436, 27348,
            -17026, 3449, 10789, -22963, 30744, -32642, 28296, -18536, 5229, 9077, -21646, 30076, -32750, 29159,
            -19989, 6996, 7336, -20266, 29318, -32760, 29935, -21383, 8740, 5575, -18824, 28471, -32671, 30620,
            -22712, 10459, 3797, -17325, 27539, -32484, 31215, -23973, 12144, 2007, -15774, 26524, -32199, 31714,
            -25162, 13796, 210, -14176, 25429, -31817, 32118, -26275, 15405, -1586, -12535, 24257, -31340, 32425,
            -27308, 16967, -3379, -10856, 23013, -30768, 32636, -28260, 18478, -5160, -9144, 21699, -30103, 32748,
            -29128, 19934, -6927, -7406, 20321, -29349, 32762, -29906, 21330, -8672, -5644, 18881, -28506, 32677,
            -30596, 22661, -10392, -3866, 17384, -27577, 32493, -31193, 23924, -12080, -2076, 15835, -26565, 32212,
            -31696, 25117, -13733, -281, 14238, -25472, 31834, -32104, 26233, -15342, 1517, 12599, -24305, 31360,
            -32416, 27270, -16907, 3309, 10922, -23063, 30792, -32630, 28225, -18420, 5092, 9211, -21751, 30130,
            -32745, 29095, -19878, 6859, 7474, -20376, 29379, -32763, 29878, -21276, 8605, 5713, -18938, 28540,
            -32681, 30570, -22610, 10326, 3936, -17443, 27614, -32503, 31171, -23878, 12015, 2147, -15897, 26606,
            -32225, 31678, -25072, 13669, 350, -14302, 25517, -31850, 32091, -26191, 15280, -1447, -12663, 24352,
            -31380, 32405, -27231, 16847, -3239, -10987, 23113, -30816, 32623, -28189, 18362, -5023, -9279, 21804,
            -30158, 32743, -29062, 19822, -6790, -7541, 20430, -29411, 32764, -29849, 21223, -8537, -5782, 18995,
            -28574, 32687, -30545, 22560, -10259, -4005, 17503, -27652, 32511, -31150, 23829, -11950, -2216, 15957,
            -26647, 32238, -31661, 25026, -13604, -419, 14364, -25561, 31867, -32076, 26149, -15219, 1377, 12729,
            -24398, 31400, -32395, 27193, -16787, 3169, 11053, -23163, 30839, -32616, 28154, -18304, 4953, 9346,
            -21856, 30186, -32740, 29031, -19767, 6721, 7610, -20485, 29441, -32765, 29821, -21169, 8470, 5851,
            -19053, 28608, -32691, 30520, -22509, 10192, 4074, -17562, 27689, -32519, 31127, -23781, 11885, 2286,
            -16018, 26687, -32249, 31642};

    /**
     * Builds a fixed 5348-sample preamble: 2200 zeros, a 360-sample burst group, 836 zeros, the
     * group again, 836 zeros, the group a third time, then 396 zeros.
     */
    private short[] GetHeadBoot() {
        short[] ms_4_shorts = Get1msData(4);
        short[] res = new short[1100 * 2];
        res = CopyShorts(res, ms_4_shorts);
        res = CopyShorts(CopyShorts(res, new short[418 * 2]), ms_4_shorts);
        res = CopyShorts(CopyShorts(res, new short[418 * 2]), ms_4_shorts);
        res = CopyShorts(res, new short[198 * 2]);
        return res;
    }

    /**
     * Returns num repeats of 45 zeros followed by 45 samples of arrshort divided by 3, so num = 4
     * gives 360 samples. The first append starts from null and yields the fresh zero array, and a
     * num of 0 or less returns null.
     */
    private short[] Get1msData(int num) {
        short[] s = new short[45 * 1];
        int i;
        for (i = 0; i < 45 * 1; i++)
            s[i] = (short) (arrshort[i % arrshort.length] / 3);
        short[] res = null;
        for (i = 0; i < num; i++) {
            res = CopyShorts(CopyShorts(res, new short[45 * 1]), s);
        }
        return res;
    }

    // 首字节决定协议类型，其后为数据字节
    protected short[] GetShortNobootByBytes(byte[] bytes) {
        short[] ss;

        // Byte 0 selects the template and the data bytes come from fixed offsets, so bytes must
        // hold at least 7 entries or arraycopy throws.
        byte aimByte = bytes[0];
        byte[] value;

        redray.ShortClass sc;

        switch (aimByte) {
            case 1:
                // Takes bytes 1-2 and 5-6, skipping 3-4; 7 input bytes give 4 value bytes, and any
                // longer input leaves extra value slots zero, each still encoding eight 0 bits.
                value = new byte[bytes.length - 3];
                System.arraycopy(bytes, 1, value, 0, 2);
                System.arraycopy(bytes, 5, value, 2, 2);
                // Called only to set _shortClass to NEC row 0; its returned frame is dropped and
                // the data is re-encoded without boot or end, which GetShortByBytes adds.
                GetRedRayByNec(value, 0);
                sc = _shortClass;
                ss = CopyShortByBytesNoBoot(null, value, sc);
                break;
            case 7:
            case 0x14:
                // Takes six data bytes from positions 1-6 and encodes them with NEC row 4,
                // including that row's own boot and end blocks; bytes beyond 7 become zero value
                // bytes.
                value = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, value, 0, 6);

                short[] s = GetRedRayByNec(value, 4);
                // The frame is repeated with 176 zero samples (MuteCode row 4) between the copies;
                // the gap needs no writing because new arrays start at zero.
                int m = redray.NecTypebyInt_44100.MuteCode[4][1];
                ss = new short[s.length * 2 + m];
                System.arraycopy(s, 0, ss, 0, s.length);
                System.arraycopy(s, 0, ss, s.length + m, s.length);
                break;
            case 31:
                value = new byte[bytes.length - 3];
                System.arraycopy(bytes, 1, value, 0, 2);
                System.arraycopy(bytes, 5, value, 2, 2);
                // Same byte selection as case 1, but with the RC5 template built in GetShortClass.
                GetRedRayByRC5TypeByInt(value, 0);
                sc = _shortClass;
                ss = CopyShortByBytesNoBoot(null, value, sc);
                break;
            default:
                // Any other protocol byte uses NEC row 1 with the case-1 byte layout.
                value = new byte[bytes.length - 3];
                System.arraycopy(bytes, 1, value, 0, 2);
                System.arraycopy(bytes, 5, value, 2, 2);
                GetRedRayByNec(value, 1);
                sc = _shortClass;
                ss = CopyShortByBytesNoBoot(null, value, sc);
        }
        return ss;
    }

    // 生成指定长度的载波数据（高电平）
    protected short[] CreatRedayDataByHL(int lens) {
        short[] data;
        data = new short[lens];
        for (int i = 0; i < data.length; i++) {
            data[i] = arrshort[i % arrshort.length];
        }
        return data;
    }

    /**
     * Java zero-fills new arrays, so this is a run of silence.
     */
    protected short[] CreatMute(int lens) {
        short[] data;
        data = new short[lens];
        return data;

    }

    private short[] GetRedRayByNec(byte[] value, int NEC_index) {
        GetShortClass(redray.redTpye.NEC, NEC_index);
        return copyShortsByValue(value, _shortClass);
    }

    /**
     * GetShortClass replaces this template on each call and the byte encoders read it afterward,
     * so results depend on whichever template was built last.
     */
    redray.ShortClass _shortClass;

    /**
     * Replaces _shortClass with a fresh template for the given type and row; any type other than
     * NEC takes the RC5 branch. An Index greater than the table length returns null and leaves
     * _shortClass as an empty instance.
     */
    private redray.ShortClass GetShortClass(byte type, int Index) {
        redray.ShortClass sc = null;
        _shortClass = new redray.ShortClass();
        if (type != redray.redTpye.NEC) { // RC5
            if (Index > redray.RC5TypeByInt.Code.length) {
                return sc;
            }
            _shortClass = new redray.ShortClass();
            // Each RC5 bit is two runs of Code[Index] samples: data0 is carrier then silence,
            // data1 silence then carrier. With Code[0] = 38, each bit is 76 samples.
            _shortClass.setData0(CopyShorts(CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index]),
                    CreatMute(redray.RC5TypeByInt.Code[Index])));
            _shortClass.setData1(CopyShorts(CreatMute(redray.RC5TypeByInt.Code[Index]),
                    CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index])));
            // BootCode row {1, 1, 0} gives boot = data1, data1, data0 = 228 samples. The first
            // append returns data1 itself, not a copy, and the end block is data1 again.
            for (int i = 0; i < redray.RC5TypeByInt.BootCode[Index].length; i++) {
                if (redray.RC5TypeByInt.BootCode[Index][i] == 0) {
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(), _shortClass.getData0()));

                } else {
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(), _shortClass.getData1()));
                }
            }
            _shortClass.setEnddata(_shortClass.getData1());
        } else { // NEC 44100
            // The 44100 tables are instance fields, so an instance is needed. Each pair is carrier
            // samples then silence samples; row 4 gives boot 167+167, bit 0 as 19+19 and bit 1 as
            // 19+57.
            redray.NecTypebyInt_44100 NTI = new redray.NecTypebyInt_44100();
            if (Index > NTI.Code0.length) {
                return sc;
            }
            _shortClass.setBootdata(
                    CopyShorts(CreatRedayDataByHL(NTI.BootCode[Index][0]), CreatMute(NTI.BootCode[Index][1])));
            _shortClass.setData0(
                    CopyShorts(CreatRedayDataByHL(NTI.Code0[Index][0]), CreatMute(NTI.Code0[Index][1])));
            _shortClass.setData1(
                    CopyShorts(CreatRedayDataByHL(NTI.Code1[Index][0]), CreatMute(NTI.Code1[Index][1])));
            _shortClass.setEnddata(_shortClass.getData1());
        }
        sc = _shortClass;
        return sc;
    }


    protected short[] GetRedRayByRC5TypeByInt(byte[] value, int RC5TypeByInt_Index) {
        GetShortClass(redray.redTpye.RC5, RC5TypeByInt_Index);
        return copyShortsByValue(value, _shortClass);
    }

    // 字符串按照格式，分成采样长度数组
    private int[] GetIntsOfCode(String strs) {
        // Splits on single spaces, so doubled spaces create empty tokens, and the index-1 lookup
        // below then throws.
        String[] s = strs.trim().split(" ");
        int[] H_L_LEN = new int[s.length];
        for (int i = 0; i < s.length; i++) {

            double tempd = Double.parseDouble(s[i].split("_")[1]);
            // The cast binds to tempd before the multiply, so the fraction is dropped first:
            // "a_9000.7" gives 9000 * 44100 / 1000000 = 396.
            H_L_LEN[i] = (int) ((long) tempd * _SimpleRate / 1000000);

        }
        return H_L_LEN;
    }

    // 用户数据组内容，然后返回红外码数组
    protected short[] copyShortsByValue(byte[] Value, redray.ShortClass SC) { // 字节数组转数据，再转有大小数组
        // Starting from null, CopyShorts returns the boot array itself, and the next append builds
        // a new array, so the template blocks are not altered.
        short[] finalShort = null;
        finalShort = CopyShorts(finalShort, SC.getBootdata());
        finalShort = CopyShortByBytesNoBoot(finalShort, Value, SC);
        return CopyShorts(finalShort, SC.getEnddata());
    }

    protected short[] CopyShortByBytesNoBoot(short[] finalShort, byte[] Value, redray.ShortClass SC) { // 通过字节数组合成数据
        // Appends each byte's eight bit blocks in array order; an empty Value returns finalShort
        // unchanged, which may be null.
        for (byte aValue : Value) {
            finalShort = CopyShorts(finalShort, getShortByByte(aValue, SC));
        }
        return finalShort;

    }

    // 按位（低位在前）把一个字节转为 data0/data1 数据
    private short[] getShortByByte(byte bytes, redray.ShortClass SC) {
        // Encodes bit 0 first, then bits 1 to 7. With NEC row 1 (bit 0 = 50 samples, bit 1 = 100),
        // 0x01 gives 100 + 7 × 50 = 450 samples. data0 is used uncloned but never written, because
        // each later CopyShorts makes a new array.
        short[] re = SC.getData0();
        if (((bytes >> 0) & 0x01) == 1) {
            re = SC.getData1().clone();
        }
        for (int i = 1; i < 8; i++) {
            if (((bytes >> i) & 0x01) == 1) {
                re = CopyShorts(re, SC.getData1());
            } else {
                re = CopyShorts(re, SC.getData0());
            }
        }
        return re;
    }

    // 传入一个短型数列和true或者false，返回立体声的左右通道取值
    protected short[] copyofthis(short[] tempshort, boolean revers) {
        // Interleaves samples into left/right pairs. With revers false, {a, b, c} becomes {a, a,
        // b, b, 0, 0}; with revers true the right channel takes the next sample, giving {a, b, b,
        // c, 0, 0}. The final pair is never written, and null input returns null.
        short[] newof2chan;
        if (tempshort == null) {
            newof2chan = null;
        } else {
            newof2chan = new short[tempshort.length * 2];
            for (int i = 0; i < (tempshort.length - 1) * 2; i += 2) {
                newof2chan[i] = tempshort[i / 2];
                if (revers) {
                    newof2chan[i + 1] = tempshort[i / 2 + 1];
                } else {
                    newof2chan[i + 1] = tempshort[i / 2];
                }

            }

        }
        return newof2chan;
    }

    // 拷贝两个ShortArray 顺序是 （原始,截取）;如果第一个为空则返回第二个
    public static short[] CopyShorts(short[] first, short[] second) {
        // Returns one input itself when the other is null (null when both are), so callers may get
        // a shared array. A new array of the combined length is built only when both are present.
        if (first != null) {
            if (second == null) {
                second = first;
            } else {
                short[] result = Arrays.copyOf(first, first.length + second.length);
                System.arraycopy(second, 0, result, first.length, second.length);
                second = result;
            }
        }
        return second;
    }

}
