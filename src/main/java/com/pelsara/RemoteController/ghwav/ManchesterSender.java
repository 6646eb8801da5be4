/*
 * Builds a mono or stereo Manchester-style sample array. SendManchester prefixes the sync bits,
 * fixes the rate at 44100 and picks a pulse template that matches codesLen. creatManshort then
 * fills the bit, boot and end buffers before CreatFileWav joins them, so Vshort must be set before
 * any bit shape is made.
 */
package com.pelsara.RemoteController.ghwav;

import com.pelsara.RemoteController.ghtools.FinalCons;
import com.pelsara.RemoteController.ghtools.StrUint;

public class ManchesterSender extends WaveCreater {
	private String bincodes ="";
	private double bootLen = 8d;
	private double codesLen = 2d;
	private double endlen = 5d;
	private short[] Vshort = FinalCons.ms2_0;
	private int bootfreq = 18000;
	private int codesfreq = 18000;
	
	private String syncode = "10101010";
	
	public short[] SendManchester(String inPutWords,int channel,boolean reverse){
		
		String s =  this.syncode +inPutWords ;
		
		PlayFreq = 44100;
		WriteFreq = 44100;
		nChannel = channel;
		// Only the exact values 2, 1 and 0.5 match; any other codesLen keeps the ms2_0 template
		// set at construction.
		if(this.codesLen==2){this.Vshort = FinalCons.ms2_0.clone();}
		else if(this.codesLen==1){this.Vshort = FinalCons.ms1_0.clone();}
		else if(this.codesLen==0.5){this.Vshort = FinalCons.ms0_5.clone();}
		
		this.reverses = reverse;
		this.bincodes = s;
		
		this.creatManshort();
		return Wavshort;
	
	}
	
	private  void creatManshort(){
		Code0Short = CreatMCShort(codesLen, codesfreq, 0);
		Code1Short =CreatMCShort(codesLen, codesfreq, 1);
		BootShort  = CreatMBhort(bootLen,bootfreq);
		EndShort = CreatMEShort(endlen,bootfreq);
		// CreatFileWav reads the four buffers filled above, so it must run last.
		Wavshort = CreatFileWav(bincodes, nChannel, reverses);

		
	}
	
	private short[] CreatMEShort(double Lens, int bootFreq) {
		int elens = this.ms2Slens(Lens);
		// The tail is all zeros: at 44100 Hz, 2 ms gives ceil(88.2) = 89 samples and the 5 ms
		// endlen gives ceil(220.5) = 221.
		short[] endMuteShort = new short[this.ms2Slens(2)];
		short[] endshort = new short[elens];
		short[] s = StrUint.concatAll(endMuteShort,endshort);
		return s;
		
	}
	/*
	 * 得到单个bit码形的short
	 */
	private short[] CreatMCShort(double codesLens,int codesFreq,int i){
		int HLens =  this.ms2Slens(codesLens);
		int LLens =  HLens-1;
		short[] MC=null;
		// A 0 bit is the template followed by silence, and a 1 bit is silence followed by the
		// template; with codesLen 2, HLens is 89 and LLens is 88. Any other i returns null.
		if(i==0){
			short[] HShort = this.Vshort.clone();
			short[] LShort =new short[LLens];
			 MC =StrUint.concatAll(HShort ,LShort);
		}else if(i==1){
			short[] HShort =new short[HLens];
			short[] LShort =this.Vshort.clone();
			 MC =StrUint.concatAll(HShort ,LShort);
		}
		return MC;
	}
	
	private short[] CreatMBhort(double bootLens,int bootFreq) {
		short[] bshort = null;
			// The boot pulse is a copy of FinalCons.ms8_0, whatever the arguments.
			bshort =FinalCons.ms8_0.clone();
		return bshort;
	}
	
	
}
