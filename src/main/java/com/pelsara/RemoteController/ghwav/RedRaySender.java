/*
 * Builds stereo infrared carrier waves at 37910 Hz. Each timing pair becomes samples through
 * CreatRedRayShort, and CreatFileWav then lays them out bit by bit.
 */
package com.pelsara.RemoteController.ghwav;

public class RedRaySender extends WaveCreater {
	public void SendRedRay(String Bincodes,boolean reverse){		
		nChannel =2;
		PlayFreq =37910;
		WriteFreq =37910;
		BootShort  = CreatRedRayShort(BootCode);
		Code0Short = CreatRedRayShort(Code0);
		Code1Short =CreatRedRayShort(Code1);
		EndShort = CreatRedRayShort(EndCode);
		Wavshort = CreatFileWav(Bincodes, nChannel,reverse);
	}
	/*
	 * 根据{}double数据，创建红外波形数据
	 */
	protected short[] CreatRedRayShort(double[] codes) {
		int Hlens =GetLens(codes, 0);
		int Llens =GetLens(codes, 1);
		short[] TempWav = new short[Hlens+Llens];
		// The high part alternates the full positive and negative samples as a carrier and the low
		// part stays at MV; a 9 ms boot high gives ceil(341.19) = 342 samples.
		for(int i=0;i<Hlens-1;i+=2){
			TempWav[i] =HY;
			TempWav[i+1]=LY;
		}
		for(int i=Hlens;i<Hlens+Llens;i++){
			TempWav[i] =MV;
			
		}
		return TempWav;
		
	}
	
	
}
