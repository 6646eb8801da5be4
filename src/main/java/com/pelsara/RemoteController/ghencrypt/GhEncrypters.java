/*
 * Builds the frames for function codes 0, 1 and 2. Codes 0 and 1 join the merchant and user codes
 * and append a time code. They then prefix the function digit and a checksum taken before optional
 * 3DES encryption; code 1 also inserts the plain device code. Code 2 converts hex to binary and
 * prefixes a fixed header, check bits and a length code.
 */
package com.pelsara.RemoteController.ghencrypt;

import android.util.Log;

import com.pelsara.RemoteController.ghtools.FinalCons;
import com.pelsara.RemoteController.ghtools.StrUint;

public class GhEncrypters {
	private static final String tag="GhEncrypters";

	/**
	 * 功能码：0
	 * 
	 * @param merchantCode
	 *            商家码
	 * @param userCode
	 *            用户码
	 * @param Encryptkey
	 *            加密密钥，null为不加密
	 * @return 返回hex的编码
	 */
	public static String GetHexCodeByFunCode0(int merchantCode, int userCode,String Encryptkey) {
		String uCode = StrUint.Formate2lens(Integer
				.toHexString(getUsercode(merchantCode, userCode)), 8);
		uCode = uCode +getTimeCodeByHex();
		// The checksum covers the unencrypted user and time codes, so it matches the plain text
		// rather than the encrypted text that follows it.
		String funCode = "0"+ CRC4.gethexCrc4(uCode);
		if (Encryptkey != null) {
			uCode=DesEncrypter.EncryptBy3DES(uCode, Encryptkey);
		}
			String res=funCode + uCode;
			Log.i(tag,res);
			return res;

	}

	/**
	 * 功能码：1
	 * 
	 * @param merchantCode
	 *            商家码
	 * @param userCode
	 *            用户码
	 * @param deviceCode
	 *            设备码
	 * @param Encryptkey
	 *            加密密钥，null为不加密
	 * @return 返回hex的编码
	 */
	public static String GetHexCodeByFunCode1(int merchantCode, int userCode,
			int deviceCode, String Encryptkey) {
		String dCode = StrUint.Formate2lens(Integer.toHexString(deviceCode), 8);
		String uCode = StrUint.Formate2lens(Integer
				.toHexString(getUsercode(merchantCode, userCode)), 8);
		uCode = uCode +getTimeCodeByHex();
		String funCode = "1"+ CRC4.gethexCrc4(uCode);
		if (Encryptkey != null) {
			uCode=DesEncrypter.EncryptBy3DES(uCode, Encryptkey);
		}
			// The device code lies outside both the checksum and the encryption.
			String res=funCode + dCode + uCode;
			Log.i(tag,res);
			return res;
	}

	/**
	 * 功能码：2
	 * 
	 * @return 返回bin加长度码
	 */
	public static String GetBinCodeByFuncode2(String str) {
		String binStrs = StrUint.hex2bin(str);
		Log.i(tag,binStrs);
	    String crc4=CRC4.getBinCrc4(str);
		return "0010"+crc4+AddlensCode(binStrs);
	}


	/**
	 * 增加长度码
	 * @return 增加长度码bin
	 */
	private static String AddlensCode(String Words) {
		String binwords=Words;
		// The length is the number of whole 8-bit groups; for example, 24 bits give 3.
		String lenscode=StrUint.Ten2Bin(binwords.length()/8);
		lenscode=StrUint.Add28bit(lenscode);
		binwords=lenscode+binwords;
		Log.i(tag,binwords);
		return binwords;
	}

	// 商家码左移10位后与用户码合并
	private static int getUsercode(int merchantCode, int usercode) {

		// For merchant 3 and user 5, 3<<10 = 3072, and OR 5 gives 3077 (0xC05). User values of
		// 1024 or more share bits with the merchant part.
		return (merchantCode << 10) | usercode;
	}

	/**
	 * 得到系统时间戳的16进制编码
	 * 
	 * @return 返回hex
	 */
	private static String getTimeCodeByHex() {
		long nowTime = System.currentTimeMillis();
		long initTime =  Long.parseLong(FinalCons.initTimebyms);
		String TimeCodeForSendByHex = StrUint.Formate2lens(
				Long.toHexString((nowTime - initTime) / 3000L), 8);
		return TimeCodeForSendByHex;
	}

}
