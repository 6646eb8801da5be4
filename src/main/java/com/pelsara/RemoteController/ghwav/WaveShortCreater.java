/*
 * Entry points that turn codes or text into mono Manchester sample arrays. The first two check
 * that the merchant code is 0–4194303 (22 bits) and the user code is 0–1023 (10 bits), take hex
 * from GhEncrypters, turn it into a bit string with StrUint.hex2bin and pass it to a new
 * ManchesterSender. A value out of range is logged and null is returned.
 */
package com.pelsara.RemoteController.ghwav;

import android.util.Log;

import com.pelsara.RemoteController.ghencrypt.GhEncrypters;
import com.pelsara.RemoteController.ghtools.StrUint;
import com.pelsara.RemoteController.ghtools.Words2GbCode;

public class WaveShortCreater {
	private final String tag ="WaveShortCreater";
	/**
	 * These fixed values keep every output mono, so the stereo copy in WaveCreater is never used
	 * here.
	 */
	private int channle =1 ;
	private boolean rever = false;
	public WaveShortCreater() {
		
	}
	public short[] getWaveShortsByCode0(int merchantCode,int userCode,String EncryptKey ){
		short[] ss = null;
		if(merchantCode<0||merchantCode>(4194303)){
			Log.e(tag, "商户码不对，应该在0-4194303之间");
		}else{
			if(userCode<0||userCode>(1023)){
				Log.e(tag, "用户码不对，应该在0-1023之间");
			}else{
				String binStr = GhEncrypters.GetHexCodeByFunCode0(merchantCode, userCode, EncryptKey) ;			  
				binStr = StrUint.hex2bin(binStr);
					ManchesterSender mser = new ManchesterSender();
				   ss = mser.SendManchester(binStr, channle, rever);
			}
			
		}
	
		
		return ss;
		
	}
	
	
public short[] getWaveShortsByCode1(int merchantCode,int userCode,int deviceCode,String EncryptKey ){
		
	short[] ss = null;
	if(merchantCode<0||merchantCode>(4194303)){
		Log.e(tag, "商户码不对，应该在0-4194303之间");
	}else{
		if(userCode<0||userCode>(1023)){
			Log.e(tag, "用户码不对，应该在0-1023之间");
		}else{
			// deviceCode has no range check at this level.
			String binStr =GhEncrypters.GetHexCodeByFunCode1(merchantCode, userCode, deviceCode, EncryptKey);
			binStr = StrUint.hex2bin(binStr);
			  ManchesterSender mser = new ManchesterSender();
			  ss = mser.SendManchester(binStr, channle, rever);
		}
	
		
	}
return ss;
		
	}
public short[] getWaveShortsByCode2(String Str,boolean isHex){
	// With isHex true the string is used as hex as it is; otherwise it is first turned into GB2312
	// hex. The result is passed to the sender directly, with no range checks and no hex2bin step.
	String binStr = GhEncrypters.GetBinCodeByFuncode2(isHex?Str:Words2GbCode.GetGbcode2hexCodes(Str));
	ManchesterSender mser = new ManchesterSender();
	  short[] ss = mser.SendManchester(binStr, channle, rever);
	  return ss;
}
}
