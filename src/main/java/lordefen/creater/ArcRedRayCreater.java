/*
 * Builds an infrared signal, as a short array, for one key of an arc_class remote. The constructor
 * decodes the remote's user bytes once into arc_user_short. Plain (index, value) pairs are encoded
 * with NEC table 0 behind its boot code, while bytes that start with special_Flag are split into
 * segments, and each segment chooses its own table and silence gap. GetArcShortBydataBytes then
 * appends the key's data bytes to that prefix. _shortClass and lensOfMuteInArc are shared,
 * overwritten state: each GetArcShortClass call replaces _shortClass, so key data is encoded with
 * the table picked by the last segment.
 */
package lordefen.creater;

import lordefen.uinit.arc_class;

import java.util.ArrayList;
import java.util.Arrays;

public class ArcRedRayCreater extends RedrayCreater {

    public ArcRedRayCreater(boolean Reverse,arc_class.arc_keys_class arc )
    {
    	super(Reverse,arc);
    
    	// A null arc skips decoding, so arc_user_short keeps whatever the superclass constructor
    	// left.
    	if (arc == null)
            {
                return;
            }
        this.arc_user_short = getArcUserShort(arc.getUserbytes());
    }
    /**
     *  获取某按键红外短码的短码数组。
     *  @return 该按键红外短码的短码数组。
     */
    public short[] GetArcShortBydataBytes( arc_class.arc_keys_class arc)
    {
    	short [] res;
       if (_shortClass == null || this.arc_user_short == null)
            return null;
        // The key's data bytes are encoded after the prefix without a boot code, followed by the
        // current table's end data. This supplies the end code that a special prefix leaves off
        // its last segment.
        res = this.AddHeadAndEnd(this.CopyShorts(CopyShortByBytesNoBoot(this.arc_user_short,arc.GetDatabytes(), this._shortClass),this._shortClass.getEnddata()));
       if(this._channel==redray.channel.Stereo) 
       	res= this.copyofthis(res, _reverse);
       return res;
    }

    private short[] GetSpecialArcShorts(byte[] Arc_userBytes)
    {
        ArrayList<byte[]> lbs = GetSpeciaCutByteList(Arc_userBytes);
        for (int i = 0; i < lbs.size(); i++)
        {
            byte[] lb = lbs.get(i);
            // The gap length was set by the previous segment's selector byte, or keeps its earlier
            // value for the first segment. It is written as that many zero shorts ahead of this
            // segment.
            if(this.lensOfMuteInArc!=0)
				this.arc_user_short=this.CopyShorts(this.arc_user_short,new short[this.lensOfMuteInArc]);
            // Every segment but the last gets the end code; the last is left open for the key data
            // appended in GetArcShortBydataBytes.
            if (i == lbs.size() - 1)
                this.arc_user_short=this.CopyShorts(this.arc_user_short, GetSpencialArcShortCut(lb, false));
            else
                this.arc_user_short=this.CopyShorts(this.arc_user_short, GetSpencialArcShortCut(lb, true));
        }

        return this.arc_user_short;
    }
    // Splits the bytes into segments, each starting at a 0x8D marker byte.
    private ArrayList<byte[]> GetSpeciaCutByteList(byte[] Arc_bytes)
    {
        ArrayList<byte[]> lb = new ArrayList<byte[]>();
        int lens = 0;
        int last_start_Index = 0;
        for (int i = 0; i < Arc_bytes.length; i++)
        {
            // lens != 0 stops a marker at index 0 from emitting an empty segment. A segment is
            // emitted when the next marker is met, the last one after the loop.
            if (Arc_bytes[i] == special_Flag&&lens != 0)
            {
                byte[] b = new byte[lens];
                System.arraycopy(Arc_bytes, last_start_Index,b, 0, lens);
                lb.add(b);
                lens = 0;
                last_start_Index = i;
            }
            // lens counts the bytes since last_start_Index, the marker included.
            lens++;
        }
        // For 8D a b 8D c this adds [8D c]; a lone trailing marker only closes the list.
        if (lens > 1)
            lb.add(Arrays.copyOfRange(Arc_bytes, last_start_Index, Arc_bytes.length));
        return lb;
    }

    /**
     * The byte at index 1, after the marker, selects the table index and the silence length for
     * the next segment. Pairs start at index 2.
     */
    private short[] GetSpencialArcShortCut(byte[] Arc_Cut_Byte, boolean isEnd)
    {
        // A segment must hold at least the marker and selector bytes, or this size goes negative.
        byte[] value = new byte[(Arc_Cut_Byte.length-2)];
        switch (Arc_Cut_Byte[1])
        {
            case 'p':
            	lensOfMuteInArc=new redray.Nec_ArcTypebyInt_44100().BootCode[1][0];
                this._shortClass = GetArcShortClass(redray.redTpye.NEC, 1);
                break;
            case 'q':
            	this.lensOfMuteInArc=new redray.Nec_ArcTypebyInt_44100().BootCode[0][0]*2;
                this._shortClass = GetArcShortClass(redray.redTpye.NEC,0);
                break;

            default:

            	this.lensOfMuteInArc=new redray.Nec_ArcTypebyInt_44100().BootCode[1][0]*3;
                this._shortClass = GetArcShortClass(redray.redTpye.NEC,0);
                break;
        }
        // Only the bytes after the marker and selector are the (index, value) pairs that
        // GetValueBytes decodes.
        System.arraycopy(Arc_Cut_Byte, 2, value,0, value.length);
        value = GetValueBytes(value);
        return copyShortsByARCValue( value, this._shortClass,isEnd);
    }

    /**
     * Each segment carries its own boot code, and the end code is added only when isEnd is true.
     */
    protected short[] copyShortsByARCValue( byte[] Value, redray.ShortClass _shortClass,boolean isEnd)
    {
    	short[] finalShort = null;
        finalShort=CopyShorts(finalShort, _shortClass.getBootdata());
        finalShort = CopyShortByBytesNoBoot(finalShort, Value, _shortClass);
        if (isEnd)
        finalShort = CopyShorts(finalShort, _shortClass.getEnddata());
        return finalShort;
    }
    
    private short[] getArcUserShort(byte[] Arc_userBytes)
    {   short[] reshorts;
        // Index 0 is read without a check, so the user bytes must be non-empty.
        if (Arc_userBytes[0] == special_Flag)
        {
            reshorts = GetSpecialArcShorts(Arc_userBytes);
        }
        else
        {
            this._shortClass = GetArcShortClass(redray.redTpye.NEC, 0);
            reshorts = CopyShortByBytesNoBoot(null,this.GetValueBytes(Arc_userBytes), this._shortClass);
            // Boot data goes first, ahead of the encoded values; no end code is added here.
            reshorts = CopyShorts(this._shortClass.getBootdata(),reshorts );
        }
        return reshorts;
    }

    // Builds a value array from (index, value) byte pairs; the second-to-last byte gives the highest index.
    private byte[] GetValueBytes(byte[] Arc_userBytes)
    {
        // For example, if Arc_userBytes_end_Index is 2, bytes [0,5,3,7,3,x] give a 4-byte array
        // with [0]=5 and [3]=7. Indexes with no pair stay 0, and the trailing bytes are not read
        // as pairs.
        byte[] userBytes = new byte[(Arc_userBytes[Arc_userBytes.length - Arc_userBytes_end_Index]+1)];
        for (int i = 0; i < (Arc_userBytes.length-Arc_userBytes_end_Index- 1); i+=2)
        {
            userBytes[Arc_userBytes[i]] = Arc_userBytes[(i + 1)];
        }
        return userBytes;
    }

    /**
     * Besides returning the table, this assigns it to _shortClass. For an Index above the table
     * length it returns null after _shortClass has already been reset to an empty ShortClass.
     */
    private redray.ShortClass GetArcShortClass( byte type, int Index)
    {   redray.ShortClass sc=null;
        this._shortClass = new redray.ShortClass();
        if (type != redray.redTpye.NEC)
        {
            if (Index > redray.RC5TypeByInt.Code.length) return sc;
            this._shortClass = new redray.ShortClass();
            // In RC5 tables, data0 is CreatRedayDataByHL of the code entry followed by CreatMute
            // of the same entry, and data1 is the same two in reverse order.
            this._shortClass.setData0(this.CopyShorts(this.CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index]),this.CreatMute(redray.RC5TypeByInt.Code[Index]) ));
            this._shortClass.setData1(this.CopyShorts(this.CreatMute(redray.RC5TypeByInt.Code[Index]),this.CreatRedayDataByHL(redray.RC5TypeByInt.Code[Index]) ));
  
            // The boot sequence is built entry by entry from BootCode, appending data0 for each 0
            // and data1 otherwise; end data reuses data1.
            for (int i = 0; i < (redray.RC5TypeByInt.BootCode[Index].length); i++)
            {
                if (redray.RC5TypeByInt.BootCode[Index][i] == 0)
                    this._shortClass.setBootdata(this.CopyShorts(this._shortClass.getBootdata(), this._shortClass.getData0()));
                else
                    this._shortClass.setBootdata(this.CopyShorts(this._shortClass.getBootdata(), this._shortClass.getData1()));
            }
            this._shortClass.setEnddata( this._shortClass.getData1());
        }
        else
        {
        	redray.Nec_ArcTypebyInt_44100 NTI = new redray.Nec_ArcTypebyInt_44100();
            if (Index > NTI.Code0.length) return sc;
            // Each NEC table entry is a pair: the first value goes through CreatRedayDataByHL and
            // the second through CreatMute, except for end data, where the order is reversed.
            this._shortClass.setBootdata(this.CopyShorts(this.CreatRedayDataByHL(NTI.BootCode[Index][0]),this.CreatMute(NTI.BootCode[Index][1]) ));
            this._shortClass.setData0(this.CopyShorts(this.CreatRedayDataByHL(NTI.Code0[Index][0]),this.CreatMute(NTI.Code0[Index][1]) ));
            this._shortClass.setData1(this.CopyShorts( this.CreatRedayDataByHL(NTI.Code1[Index][0]),this.CreatMute(NTI.Code1[Index][1])));
            this._shortClass.setEnddata(this.CopyShorts(this.CreatMute(NTI.EndCode[Index][0]),this.CreatRedayDataByHL(NTI.EndCode[Index][1]) )) ;
        }
        sc=_shortClass;
        return sc;
    }

}
