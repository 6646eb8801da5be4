/*
 * Builds sample arrays for keys whose frame is a fixed user prefix followed by per-key data bytes.
 * The constructor encodes the user bytes once into arc_user_short. It also leaves _shortClass set
 * to the timing set of the last encoded piece. GetArcShortBydataBytes then appends a key's data
 * bits, the end data and the shared head, and interleaves the result into two channels. User bytes
 * are index/value pairs; when they start with special_Flag they are split into pieces, each with
 * its own timing table and a silent gap before the next.
 */
package com.pelsara.RemoteController.lordefen.creater;

import lordefen.creater.redray.Nec_ArcTypebyInt_44100;
import lordefen.creater.redray.RC5TypeByInt;
import lordefen.creater.redray.ShortClass;
import lordefen.uinit.arc_class;

import java.util.ArrayList;
import java.util.Arrays;

public class ArcRedRayCreater extends RedrayCreater {
    /**
     * Order matters: super sets _reverse first, and getArcUserShort both fills arc_user_short and
     * sets _shortClass, which GetArcShortBydataBytes needs later; with a null argument both stay
     * null and that method returns null.
     */
    public ArcRedRayCreater(boolean reverse, arc_class.arc_keys_class m_arc_class) {
        super(reverse, m_arc_class);
        if(m_arc_class != null){
            arc_user_short = getArcUserShort(m_arc_class.getUserbytes());
        }
    }

    /**
     * No boot data is added here because arc_user_short already starts with it; the data bits use
     * the _shortClass left by the constructor. Example: one data byte gives head, user prefix,
     * eight bit units, end data and head, doubled to two channels when _channel is 2.
     */
    public short[] GetArcShortBydataBytes(arc_class.arc_keys_class mArcKeysClass){
        short[] res = null;
        if(_shortClass != null && arc_user_short != null){
            short[] data_shorts = CopyShortByBytesNoBoot(arc_user_short,
                    mArcKeysClass.GetDatabytes(),_shortClass);
            res = AddHeadAndEnd(CopyShorts(data_shorts,_shortClass.getEnddata()));
            if(_channel == 2){
                res = copyofthis(res, _reverse);
            }
        }
        return res;
    }

    /**
     * Each piece after the first is preceded by a silence whose length the previous piece stored
     * in lensOfMuteInArc; the first gets none because the field is still 0. Only the last piece is
     * left without end data, so the key data appended later continues that frame.
     */
    private short[] GetSpecialArcShorts(byte[] Arc_userBytes){
        ArrayList<byte[]> lbs = GetSpeciaCutByteList(Arc_userBytes);
        for (int i = 0; i < lbs.size(); i++) {
            byte[] lb = lbs.get(i);
            if(lensOfMuteInArc != 0){
                arc_user_short = CopyShorts(
                        arc_user_short,new short[lensOfMuteInArc]);
            }
            if(i == lbs.size()-1){
                arc_user_short = CopyShorts(arc_user_short,
                        GetSpencialArcShortCut(lb,false));
            }else{
                arc_user_short = CopyShorts(arc_user_short,
                        GetSpencialArcShortCut(lb,true));
            }
        }
         return arc_user_short;
    }

    /**
     * A piece is cut when the next flag appears, the last one at the end, where a lone flag only
     * closes the list. Example: F a b F c F and F a b F c both give [F a b] and [F c].
     */
    private ArrayList<byte[]> GetSpeciaCutByteList(byte[] Arc_bytes) {
        ArrayList<byte[]> lb  = new ArrayList<>();
        int lens = 0;
        int last_start_Index = 0;
        for (int i = 0; i < Arc_bytes.length; i++) {
            // lens != 0 stops the leading flag from closing an empty piece, and a cut starts the
            // next piece at the flag itself.
            if(Arc_bytes[i] == special_Flag && lens != 0){
                byte[] b = new byte[lens];
                System.arraycopy(Arc_bytes,last_start_Index,b,0,lens);
                lb.add(b);
                lens = 0;
                last_start_Index = i;
            }
            lens++;
        }
        if(lens > 1){
            lb.add(Arrays.copyOfRange(Arc_bytes,last_start_Index,Arc_bytes.length));
        }
        return lb;
    }

    /**
     * Pieces must be at least 2 bytes long; the first two, the flag and the type byte that picks
     * the table, are dropped before decoding. This also sets lensOfMuteInArc for the gap before
     * the next piece.
     */
    private short[] GetSpencialArcShortCut(byte[] Arc_Cut_Byte,boolean isEnd){
        byte[] value = new byte[Arc_Cut_Byte.length - 2];
        // The type byte picks both the table index and the gap; the gap comes from a BootCode
        // entry, doubled for 0x71 and tripled for any type other than 0x70 and 0x71.
        switch (Arc_Cut_Byte[1]){
            case 0x70:
                lensOfMuteInArc = new Nec_ArcTypebyInt_44100()
                        .BootCode[1][0];
                _shortClass = GetArcShortClass((byte)0,1);
                break;
            case 0x71:
                lensOfMuteInArc = new Nec_ArcTypebyInt_44100().BootCode[0][0]*2;
                _shortClass = GetArcShortClass((byte)0,0);
                break;
            default:
                lensOfMuteInArc = new Nec_ArcTypebyInt_44100().BootCode[1][0]*3;
                _shortClass = GetArcShortClass((byte)0,0);
                break;
        }

        System.arraycopy(Arc_Cut_Byte,2, value,0, value.length);
        // The piece body is index/value pairs, so it goes through GetValueBytes before its bits
        // are encoded.
        value = GetValueBytes(value);
        return copyShortsByARCValue(value,_shortClass,isEnd);
    }

    /**
     * Works like copyShortsByValue, except that end data is added only when isEnd is true, so an
     * open piece can be continued by later bits.
     */
    protected short[] copyShortsByARCValue(byte[] Value, ShortClass SC,boolean isEnd) {
        short[] finalShort = null;
        finalShort = CopyShorts(finalShort, SC.getBootdata());
        finalShort = CopyShortByBytesNoBoot(finalShort,Value, SC);
        if(isEnd) {
            finalShort = CopyShorts(finalShort, SC.getEnddata());
        }
        return finalShort;
    }

    /**
     * The plain form uses table index 0 and puts boot data before the value bits but adds no end
     * data, since GetArcShortBydataBytes finishes the frame.
     */
    private short[] getArcUserShort(byte[] Arc_userBytes) {
        short[] reshorts = null;

        if(Arc_userBytes[0] == special_Flag){
            reshorts = GetSpecialArcShorts(Arc_userBytes);
        }else{
            _shortClass = GetArcShortClass((byte) 0,0);
            reshorts = CopyShortByBytesNoBoot(null,
                    GetValueBytes(Arc_userBytes),_shortClass);
            reshorts = CopyShorts(_shortClass.getBootdata(),reshorts);
        }
        return reshorts;
    }

    // Input holds (index, value) pairs; the second-to-last byte gives the highest index
    private byte[] GetValueBytes(byte[] Arc_userBytes) {
        // Example: {0,0x12, 1,0x34, 1, x} gives lens 2 and {0x12, 0x34}; the loop stops before the
        // last two bytes, an index not named stays 0 and a repeated index keeps its last value.
        int lens = Arc_userBytes[Arc_userBytes.length - Arc_userBytes_end_Index] + 1;
        byte[] userBytes = new byte[lens];
        for (int i = 0; i < Arc_userBytes.length - Arc_userBytes_end_Index-1; i+=2) {
            userBytes[Arc_userBytes[i]] = Arc_userBytes[i+1];
        }
        return userBytes;
    }

    /**
     * Works like GetShortClass but reads Nec_ArcTypebyInt_44100, and NEC end data is a silence of
     * EndCode[Index][0] then a burst of EndCode[Index][1] instead of a copy of Data1. It sets
     * _shortClass and returns it; with Index above the table length it returns null and leaves
     * _shortClass empty.
     */
    private ShortClass GetArcShortClass(byte type, int Index){
        ShortClass sc = null;
        _shortClass = new ShortClass();
        if(type == 0) {   //如果是 NEC类
            Nec_ArcTypebyInt_44100 NTI = new Nec_ArcTypebyInt_44100();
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
            _shortClass.setEnddata(CopyShorts(
                    CreatMute(NTI.EndCode[Index][0])
                    ,CreatRedayDataByHL(NTI.EndCode[Index][1])));
        } else {    //如果是 RC5未知类
            if (Index > RC5TypeByInt.Code.length) return sc;  //如果下标大于长度
            _shortClass = new ShortClass();
            _shortClass.setData0(CopyShorts(
                    CreatRedayDataByHL(RC5TypeByInt.Code[Index])
                    , CreatMute(RC5TypeByInt.Code[Index])));
            _shortClass.setData1(CopyShorts(
                    CreatMute(RC5TypeByInt.Code[Index])
                    , CreatRedayDataByHL(RC5TypeByInt.Code[Index])));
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
}
