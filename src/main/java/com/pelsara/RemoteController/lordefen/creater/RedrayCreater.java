/*
 * Turns key codes into arrays of 16-bit samples at _SimpleRate. Bursts are runs of values read
 * cyclically from arrshort and gaps are runs of zeros. Each bit of a byte, low bit first, becomes
 * the Data0 or Data1 unit of the current ShortClass. GetShortByBytes picks timing tables from its
 * first byte, while GetShortByNormal and GetShortByUsArray take explicit durations. All three put
 * the same head pattern before and after the signal and, when _channel is 2, interleave the result
 * into two channels. The chosen timings live in _shortClass, which later steps read, so the call
 * order inside each public method matters.
 */
package com.pelsara.RemoteController.lordefen.creater;

import lordefen.creater.redray.NecTypebyInt_44100;
import lordefen.creater.redray.RC5TypeByInt;
import lordefen.creater.redray.ShortClass;
import lordefen.uinit.arc_class;

import java.util.Arrays;

public class RedrayCreater {

    final int Arc_userBytes_start_Index = 0;
    /**
     * Count of trailing bytes in index/value input that are not pairs; GetValueBytes reads the
     * highest index from the first of them.
     */
    final int Arc_userBytes_end_Index = 2;
    /**
     * A user-byte array starting with this value is split into typed pieces by ArcRedRayCreater.
     */
    final byte special_Flag = (byte)0x8D;
    /**
     * Sample rate used to turn microseconds into sample counts.
     */
    int _SimpleRate = 44100;
    /**
     * The value 2 makes the public builders interleave their output into two channels through
     * copyofthis.
     */
    byte _channel = 2;
    boolean _reverse = true;
    boolean is37910 = false;
    /**
     * Timing set chosen by the last GetShortClass or GetArcShortClass call, read by the encoding
     * steps that follow it.
     */
    ShortClass _shortClass;
    short[] arc_user_short;
    /**
     * Burst source values, read from index 0 and wrapping around; Get1msData divides them by 3.
     */
    short[] arrshort = new short[]{
            31766,-32159,26400,-15589,1797,12340,-24116,31277,-32456,
            27425,-17146,3588,10658,-22863,30695,-32654,28366,-18652,
            5368,8942,-21542,30020,-32754,29223,-20100,7132,7201,-20155,
            29255,-32757,29991,-21489,8875,5436,-18709,28401,-32659,30670,
            -22813,10591,3657,-17205,27462,-32466,31256,-24068,12275,1866,
            -15651,26441,-32173,31749,-25251,13923,70,-14049,25339,-31783,
            32146,-26359,15528,-1727,-12405,24163,-31299,32446,-27386,17086,
            -3518,-10724,22912,-30719,32649,-28331,18594,-5298,-9009,21594,
            -30048,32753,-29191,20045,-7064,-7269,20210,-29286,32759,-29963,
            21436,-8808,-5506,18766,-28436,32665,-30646,22763,-10525,-3727,
            17265,-27501,32475,-31236,24021,-12210,-1936,15713,-26482,32185,
            -31731,25206,-13859,-140,14112,-25385,31800,-32132,26316,-15466,
            1656,12469,-24211,31320,-32436,27348,-17026,3449,10789,-22963,
            30744,-32642,28296,-18536,5229,9077,-21646,30076,-32750,29159,
            -19989,6996,7336,-20266,29318,-32760,29935,-21383,8740,5575,
            -18824,28471,-32671,30620,-22712,10459,3797,-17325,27539,-32484,
            31215,-23973,12144,2007,-15774,26524,-32199,31714,-25162,13796,
            210,-14176,25429,-31817,32118,-26275,15405,-1586,-12535,24257,
            -31340,32425,-27308,16967,-3379,-10856,23013,-30768,32636,-28260,
            18478,-5160,-9144,21699,-30103,32748,-29128,19934,-6927,-7406,
            20321,-29349,32762,-29906,21330,-8672,-5644,18881,-28506,32677,
            -30596,22661,-10392,-3866,17384,-27577,32493,-31193,23924,-12080,
            -2076,15835,-26565,32212,-31696,25117,-13733,-281,14238,-25472,
            31834,-32104,26233,-15342,1517,12599,-24305,31360,-32416,27270,
            -16907,3309,10922,-23063,30792,-32630,28225,-18420,5092,9211,
            -21751,30130,-32745,29095,-19878,6859,7474,-20376,29379,-32763,
            29878,-21276,8605,5713,-18938,28540,-32681,30570,-22610,10326,
            3936,-17443,27614,-32503,31171,-23878,12015,2147,-15897,26606,
            -32225,31678,-25072,13669,350,-14302,25517,-31850,32091,-26191,
            15280,-1447,-12663,24352,-31380,32405,-27231,16847,-3239,-10987,
            23113,-30816,32623,-28189,18362,-5023,-9279,21804,-30158,32743,
            -29062,19822,-6790,-7541,20430,-29411,32764,-29849,21223,-8537,
            -5782,18995,-28574,32687,-30545,22560,-10259,-4005,17503,-27652,
            32511,-31150,23829,-11950,-2216,15957,-26647,32238,-31661,25026,
            -13604,-419,14364,-25561,31867,-32076,26149,-15219,1377,12729,
            -24398,31400,-32395,27193,-16787,3169,11053,-23163,30839,-32616,
            28154,-18304,4953,9346,-21856,30186,-32740,29031,-19767,6721,
            7610,-20485,29441,-32765,29821,-21169,8470,5851,-19053,28608,
            -32691,30520,-22509,10192,4074,-17562,27689,-32519,31127,-23781,
            11885,2286,-16018,26687,-32249,31642};

    public RedrayCreater(boolean reverse,arc_class.arc_keys_class m_arc_class){
        _reverse = reverse;
    }
    /**
     * Both non-null gives a new concatenated array; if one is null the other is returned as is,
     * not copied, and two nulls give null, so callers can start from null and keep appending.
     */
    public static short[] CopyShorts(short[] first, short[] second) {
        if(first == null)
            return second;
        else if(second == null)
            return first;
        else {
            short[] result = Arrays.copyOf(first, first.length + second.length);
            System.arraycopy(second, 0, result, first.length, second.length);
            return result;
        }
    }

    /**
     * Silence length in samples to insert before the next special piece; set by
     * GetSpencialArcShortCut.
     */
    int lensOfMuteInArc = 0;
    public short[] GetShortByBytes(byte[] bytes) {

        // This must run first because it sets _shortClass, whose boot and end data are used next;
        // protocols 0x07 and 0x14 give whole frames that hold their own.
        short[] res = GetShortNobootByBytes(bytes);
        if(bytes[0] != 0x07 && bytes[0] != 0x14){
            res = CopyShorts(_shortClass.getBootdata(),res);
            res = CopyShorts(res,_shortClass.getEnddata());
        }
        res = AddHeadAndEnd(res);
        if(_channel == 2){
            res = copyofthis(res, _reverse);
        }
        return res;
    }

    /**
     * Each space-separated token is split at "_" and only the part after it, a duration in
     * microseconds, is used.
     */
    public short[] GetShortByNormal(String strs){
        int[] H_L_LEN = GetIntsOfCode(strs);
        return GetShortByNormalArraypoint(H_L_LEN);
    }

    /**
     * Example: 560 µs gives 24 samples.
     */
    public short[] GetShortByUsArray(int[] UsArrayData){
        int[] data = new int[UsArrayData.length];
        for (int i = 0; i < UsArrayData.length; i++) {
            // The long cast keeps the product from overflowing int for durations above about
            // 48,700 µs.
            data[i] = (int) ((long) UsArrayData[i] * _SimpleRate / 1000000);
        }
        return GetShortByNormalArraypoint(data);
    }

    /**
     * Values alternate burst, silence, burst, and so on, so an odd-length array starts and ends
     * with a burst; with an even length the last value is ignored. Example: {24, 74, 24} gives 24
     * burst samples, 74 zeros and 24 burst samples.
     */
    private short[] GetShortByNormalArraypoint(int[] Arraypoint) {
        short[] data = CreatRedayDataByHL(Arraypoint[0]);
        for (int i = 1; i < Arraypoint.length-1 ; i=i+2) {
            data = CopyShorts(data,CreatMute(Arraypoint[i]));
            data = CopyShorts(data,CreatRedayDataByHL(Arraypoint[i+1]));
        }
        data = AddHeadAndEnd(data);
        if(_channel == 2){
            data = copyofthis(data, _reverse);
        }
        return data;
    }

    protected short[] AddHeadAndEnd(short[] s) {
        short[] head = GetHeadBoot();
        return CopyShorts(CopyShorts(head,s),head);
    }

    /**
     * Layout in samples: 2200 zeros, a 360-sample block from Get1msData(4), 836 zeros, a second
     * block, 836 zeros, a third block and 396 zeros, 5348 in all.
     */
    private short[] GetHeadBoot() {
        short[] ms_4_shorts = Get1msData(4);
        short[] res = new short[2200];
        res = CopyShorts(res,ms_4_shorts);
        res = CopyShorts(CopyShorts(res,new short[836]),ms_4_shorts);
        res = CopyShorts(CopyShorts(res,new short[836]),ms_4_shorts);
        return CopyShorts(res,new short[396]);
    }

    /**
     * Each of num steps appends 45 zeros and then 45 arrshort values divided by 3, so num 4 gives
     * 360 samples.
     */
    private short[] Get1msData(int num) {
        short[] s = new short[45];
        for (int i = 0; i < 45; i++) {
            s[i] = (short) (arrshort[i % arrshort.length]/3);
        }
        short[] res = null;
        for (int i = 0; i < num; i++) {
            res = CopyShorts(CopyShorts(res,new short[45]),s);
        }
        return res;
    }

    /**
     * Except for 0x07 and 0x14, only bytes 1-2 and 5-6 are encoded and bytes 3-4 are skipped, so
     * the input needs at least 7 bytes; entries of value past the fourth stay zero and still
     * encode as zero bytes. In those cases GetRedRayByNec or GetRedRayByRC5TypeByInt runs only to
     * set _shortClass, and its framed result is dropped.
     */
    protected short[] GetShortNobootByBytes(byte[] bytes) {
        short[] ss = null;
        byte[] value;
        switch (bytes[0]){
            case 0x01:
                value= new byte[bytes.length-3];
                System.arraycopy(bytes,1,value,0,2);
                System.arraycopy(bytes,5,value,2,2);
                GetRedRayByNec(value, 0);           //     1.
                ss = CopyShortByBytesNoBoot(null,value,_shortClass);
                break;
            // Six bytes from bytes[1] become a full framed message with table index 4, which is
            // then repeated after MuteCode[4][1] zero samples; a new short array is already all
            // zeros, so the gap needs no filling.
            case 0x07:
            case 0x14:
                value= new byte[bytes.length-1];
                System.arraycopy(bytes,1,value,0,6);
                short[] s = GetRedRayByNec(value, 4);        //     7. 20
                int m = NecTypebyInt_44100.MuteCode[4][1];
                ss = new short[s.length * 2 + m];
                System.arraycopy(s,0,ss,0,s.length);
                System.arraycopy(s,0,ss,s.length+m,s.length);
                break;
            case 0x1F:
                value= new byte[bytes.length-3];
                System.arraycopy(bytes,1,value,0,2);
                System.arraycopy(bytes,5,value,2,2);
                GetRedRayByRC5TypeByInt(value,0);      //    31.
                ss = CopyShortByBytesNoBoot(null,value,_shortClass);
                break;
            default:
                value= new byte[bytes.length-3];
                System.arraycopy(bytes,1,value,0,2);
                System.arraycopy(bytes,5,value,2,2);
                GetRedRayByNec(value, 1);           //     others.
                ss = CopyShortByBytesNoBoot(null,value,_shortClass);
                break;
        }
        return ss;
    }

    /**
     * Returns lens samples read from arrshort from index 0, wrapping past its end; lens 0 gives an
     * empty array.
     */
    protected short[] CreatRedayDataByHL(int lens){
        short[] data = new short[lens];
        for (int i = 0; i < lens; i++) {
            data[i] = arrshort[i%arrshort.length];
        }
        return data;
    }

    protected short[] CreatMute(int lens){
        short[] data = new short[lens];
        return data;
    }

    /**
     * Sets _shortClass from NEC table row NEC_index and returns boot data, data bits and end data.
     */
    private short[] GetRedRayByNec(byte[] value, int NEC_index) {
        GetShortClass((byte) 0, NEC_index);
        return copyShortsByValue(value, _shortClass);
    }

    /**
     * Type 0 reads NecTypebyInt_44100 rows of burst length then silence length, with end data
     * equal to Data1. Any other type uses RC5TypeByInt, where Data0 is a burst then an equal
     * silence and Data1 is the reverse. With Index above the table length it returns null and
     * leaves _shortClass empty.
     */
    private ShortClass GetShortClass(byte type, int Index){
        ShortClass sc = null;
        _shortClass = new ShortClass();
        if(type == 0) {   //如果是 NEC类
            NecTypebyInt_44100 NTI = new NecTypebyInt_44100();
            if (Index > NTI.Code0.length) return sc;
            _shortClass.setBootdata(CopyShorts(
                    CreatRedayDataByHL(NTI.BootCode[Index][0])
                    , CreatMute(NTI.BootCode[Index][1])));
            _shortClass.setData0(CopyShorts(
                    CreatRedayDataByHL(NTI.Code0[Index][0])
                    , CreatMute(NTI.Code0[Index][1])));
            _shortClass.setData1(CopyShorts(
                    CreatRedayDataByHL(NTI.Code1[Index][0])
                    , CreatMute(NTI.Code1[Index][1])));
            _shortClass.setEnddata(_shortClass.getData1());
        } else {    //如果是 RC5未知类
            if (Index > RC5TypeByInt.Code.length) return sc;  //如果下标大于长度
            _shortClass = new ShortClass();
            _shortClass.setData0(CopyShorts(
                    CreatRedayDataByHL(RC5TypeByInt.Code[Index])
                    , CreatMute(RC5TypeByInt.Code[Index])));
            _shortClass.setData1(CopyShorts(
                    CreatMute(RC5TypeByInt.Code[Index])
                    , CreatRedayDataByHL(RC5TypeByInt.Code[Index])));

            // Boot data is a run of bit units, Data0 for each 0 in BootCode[Index] and Data1 for
            // any other value, built up from null through CopyShorts.
            for (int i1 = 0; i1 < RC5TypeByInt.BootCode[Index].length; i1++) {
                if (RC5TypeByInt.BootCode[Index][i1] == 0) {
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(),
                            _shortClass.getData0()));
                } else {
                    _shortClass.setBootdata(CopyShorts(_shortClass.getBootdata(),
                            _shortClass.getData1()));
                }
            }
            _shortClass.setEnddata(_shortClass.getData1());
        }
        sc = _shortClass;
        return sc;
    }

    protected short[] GetRedRayByRC5TypeByInt(byte[] value, int RC5TypeByInt_Index) {
        GetShortClass((byte)1, RC5TypeByInt_Index);
        return copyShortsByValue(value, _shortClass);
    }

    private int[] GetIntsOfCode(String strs) {
        String[] s = strs.trim().split(" ");
        int[] H_L_LEN = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            String[] temps = s[i].split("_");
            double tempd = Double.parseDouble(temps[1]);
            // The duration is truncated to a whole number before scaling. Example: 1690 gives
            // 1690*44100/1000000 = 74 samples.
            H_L_LEN[i] = (int) ((long) tempd * _SimpleRate/1000000);
        }
        return H_L_LEN;
    }

    /**
     * Gives boot data, then eight bit units per value byte, then end data.
     */
    protected short[] copyShortsByValue(byte[] Value, ShortClass SC) {
        short[] finalShort = null;
        finalShort = CopyShorts(finalShort,SC.getBootdata());

        finalShort = CopyShortByBytesNoBoot(finalShort,Value,SC);

        return CopyShorts(finalShort,SC.getEnddata());
    }

    protected short[] CopyShortByBytesNoBoot(short[] finalShort, byte[] Value, ShortClass SC) {
        for (int i = 0; i < Value.length; i++) {
            finalShort = CopyShorts(finalShort,
                    getShortByByte(Value[i],SC));
        }
        return finalShort;
    }

    /**
     * Bit 0 picks the first unit and bits 1 to 7 follow it, so the low bit comes first. Example:
     * 0x05 gives Data1, Data0, Data1 and then five Data0.
     */
    private short[] getShortByByte(byte bytes, ShortClass SC) {
        short[] re = SC.getData0();
        if (((bytes >> 0)&1) == 1) {
            re = SC.getData1().clone();
        }
        for (int i = 1; i < 8; i++) {
            if (((bytes >> i) & 1) == 1) {
                re = CopyShorts(re,SC.getData1());
            } else {
                re = CopyShorts(re,SC.getData0());
            }
        }
        return re;
    }

    // Expands mono samples into two interleaved channels
    protected short[] copyofthis(short[] tempshort, boolean revers) {
        short[] newof2chan = null;
        if (tempshort == null) return newof2chan;
        // Output is twice as long; with revers true the second channel takes the next sample,
        // otherwise the same one. Example: {a,b,c} gives {a,b,b,c,0,0} or {a,a,b,b,0,0}, since the
        // loop stops before the last input sample and leaves the final pair at zero.
        newof2chan = new short[tempshort.length * 2];
        for (int i = 0; i < (tempshort.length-1) * 2; i += 2) {
            newof2chan[i] = tempshort[i / 2];
            if(revers){
                newof2chan[i+1] = tempshort[i / 2 + 1];
            }else{
                newof2chan[i+1] = tempshort[i / 2 ];
            }
        }
        return newof2chan;
    }
}
