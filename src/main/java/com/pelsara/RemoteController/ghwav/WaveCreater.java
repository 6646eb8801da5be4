/*
 * Assembles the final sample array from the buffers in CreaterInfo. It converts millisecond
 * timings to sample counts at WriteFreq and can widen the result to interleaved stereo.
 * CreatFileWav needs BootShort, Code0Short, Code1Short and EndShort set before it is called.
 */
package com.pelsara.RemoteController.ghwav;

import com.pelsara.RemoteController.ghtools.StrUint;

public class WaveCreater extends CreaterInfo {
	public short[] CreatFileWav(String Datastr,int nChannel,boolean rev){

		
		short[] FileWav = BootShort.clone();
		for(int i=0;i<Datastr.length();i++){
			// Any character other than '1' is sent as a 0 bit.
			if((""+Datastr.charAt(i)).equals("1")){
				FileWav =StrUint.concatAll(FileWav,Code1Short);
			}else{
				FileWav =StrUint.concatAll(FileWav,Code0Short);
			}
		}
					
		FileWav =StrUint.concatAll(FileWav, EndShort);
		FileWav =StrUint.concatAll(FileWav,MuteEndShort);
		
		// For two channels, each sample is interleaved with its negation, or with a copy of itself
		// when rev is true.
		if(nChannel ==2){
			FileWav = copyofthis(FileWav,rev);
		}
		return FileWav;
	}
	
	protected  int codeLength(String datacode){
		int reVal =0;
		for(int i=0;i<datacode.length();i++){
			if((""+datacode.charAt(i)).equals("1")){
				// At 44100 Hz a '1' adds ceil(24.696) = 25 high samples plus ceil(74.529) = 75 low
				// samples, which is 100.
				reVal += GetLens(Code1, 0)+GetLens(Code1, 1);
			}else{
				reVal += GetLens(Code0, 0)+GetLens(Code0, 1);
			}
		}
		
		return reVal;
	}
	
	private short[] copyofthis(short[] tempshort,boolean revers) {
		short[] newof2chan = new short[tempshort.length*2];
		for(int i=0;i<(tempshort.length-1)*2;i+=2){
			newof2chan[i] = tempshort[i/2];
			if(revers ==false){
				newof2chan[i+1] = (short) (-1*tempshort[i/2]);
			}else{
				newof2chan[i+1] = tempshort[i/2];
			}
		}
		return  newof2chan;
	}
	protected void 	CheckCOdes(double[] TheBootCode,double[] TheCode0,double[] TheCode1){
		// Each timing array is copied only if it is non-null and has exactly two entries;
		// otherwise the default stays and a message is printed.
		if(TheBootCode != null && TheBootCode.length==2)BootCode =TheBootCode.clone();
		else System.out.println("传入数据BOOTcode有误，使用Defalt");
		if(TheCode0 != null && TheCode0.length==2)Code0 =TheCode0.clone();
		else System.out.println("传入数据CODE0有误，使用Defalt");
		if(TheCode1 != null && TheCode1.length==2)Code1 =TheCode1.clone();
		else System.out.println("传入数据CODE1有误，使用Defalt!");
		
	}
	protected int GetLens(double[] codes,int x) {
		
		int reVal =ms2Slens(codes[x]);
		return reVal;
	}
	protected int ms2Slens(double ms) {
		// The count rounds up, so 0.565 ms at 44100 Hz, which is 24.92 samples, becomes 25.
		int lens = (int)Math.ceil((WriteFreq*ms/1000));
		
		return lens;
	}
	
	
}
