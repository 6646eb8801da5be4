package com.pelsara.RemoteController.ghencrypt;

import com.pelsara.RemoteController.ghtools.StrUint;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesEncrypter {

	/**
	 * 3DES of a hex payload, keeping its length (DESede/ECB/NoPadding, so the payload must be a
	 * whole number of 8-byte blocks). The key is 32 hex digits, i.e. 16 bytes K1K2, used as
	 * K1K2K1.
	 *
	 * @return the cipher text as lower-case hex
	 */
	public static String EncryptBy3DES(String plainHex, String key) {
		byte[] k = StrUint.hex2byteArray(key);
		byte[] k3 = new byte[24];
		System.arraycopy(k, 0, k3, 0, 16);
		System.arraycopy(k, 0, k3, 16, 8);
		byte[] res;
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
			res = cipher.doFinal(StrUint.hex2byteArray(plainHex));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : res) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
