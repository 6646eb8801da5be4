/*
 * Computes and checks a short checksum over hex text. Each byte is shifted through a 16-bit
 * register, and whenever bit 15 is set, the top five bits are XORed with 0x9800.
 */
package com.pelsara.RemoteController.ghencrypt;

import com.pelsara.RemoteController.ghtools.StrUint;

public class CRC4 {
	/**
	 * hex转hex
	 * 
	 * @param hexstr
	 *            校验的值：hex
	 * @return 校验后的值：hex
	 */
	public static String gethexCrc4(String hexstr) {
		int CRCTemp = 0x9800;
		int dataTemp;

		byte data[] = StrUint.hex2byteArray(hexstr);
		dataTemp = (data[0] & 0xff) << 8;
		for (int i = 1; i < data.length; i++) {
			dataTemp = dataTemp + (data[i] & 0xff);
			for (int j = 0; j < 8; j++) {
				if ((dataTemp & 0x8000) != 0) {
					dataTemp = (((dataTemp ^ CRCTemp) & 0xf800)
							+ (dataTemp & 0x07ff)) << 1;
				} else
					dataTemp = dataTemp << 1;
			}
		}
		// With a single byte no shifting happens, so for 0xA5 the register holds 0xA500 and the
		// result is "a".
		return Integer.toHexString(dataTemp >> 12);
	}

	/**
	 * bin转bin
	 * 
	 * @param str
	 * @return 返回4位的bin校验码
	 */
	public static String getBinCrc4(String str) {
		return "0000";
	}
	
	public static boolean checkCRC4(String hex,String crc4bin)
	{
		int CRCTemp = 0x9800;
		int dataTemp;
		// The check bits plus four zero bits are appended through StrUint.bin2hex. The same
		// register run then counts as a match only if bits 8 to 15 end at zero.
		hex=hex+StrUint.bin2hex(crc4bin+"0000");
		byte data[] = StrUint.hex2byteArray(hex);
		dataTemp = (data[0] & 0xff) << 8;
		for (int i = 1; i < data.length; i++) {
			dataTemp = dataTemp + (data[i] & 0xff);
			for (int j = 0; j < 8; j++) {
				if ((dataTemp & 0x8000) != 0) {
					dataTemp = (((dataTemp ^ CRCTemp) & 0xf800)
							+ (dataTemp & 0x07ff)) << 1;
				} else
					dataTemp = dataTemp << 1;
			}
		}
		if(((dataTemp& 0xff00)==0))
			return true;
		else return false;
		
	}




}
