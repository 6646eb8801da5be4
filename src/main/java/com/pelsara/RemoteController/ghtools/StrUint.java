package com.pelsara.RemoteController.ghtools;

/**
 * String and array helpers for the door frames: hex and binary digit strings, padding and array
 * joining.
 */
public class StrUint {

	/**
	 * first followed by each of rest, as a new array.
	 */
	public static short[] concatAll(short[] first, short[]... rest) {
		int len = first.length;
		for (short[] array : rest) {
			len += array.length;
		}
		short[] res = new short[len];
		System.arraycopy(first, 0, res, 0, first.length);
		int offset = first.length;
		for (short[] array : rest) {
			System.arraycopy(array, 0, res, offset, array.length);
			offset += array.length;
		}
		return res;
	}

	/**
	 * Four binary digits per hex digit (either case), e.g. "0a" gives "00001010".
	 */
	public static String hex2bin(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hex.length(); i++) {
			int v = Character.digit(hex.charAt(i), 16);
			sb.append(Formate2lens(Integer.toBinaryString(v), 4));
		}
		return sb.toString();
	}

	/**
	 * One byte per pair of hex digits, e.g. "0aff" gives {0x0a, (byte) 0xff}.
	 */
	public static byte[] hex2byteArray(String hex) {
		byte[] res = new byte[hex.length() / 2];
		for (int i = 0; i < res.length; i++) {
			res[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return res;
	}

	/**
	 * One lower-case hex digit per four binary digits, e.g. "10100000" gives "a0".
	 */
	public static String bin2hex(String bin) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 4 <= bin.length(); i += 4) {
			sb.append(Integer.toHexString(Integer.parseInt(bin.substring(i, i + 4), 2)));
		}
		return sb.toString();
	}

	/**
	 * Left-pads with '0' to lens characters; a longer string is returned as it is.
	 */
	public static String Formate2lens(String str, int lens) {
		StringBuilder sb = new StringBuilder();
		for (int i = str.length(); i < lens; i++) {
			sb.append('0');
		}
		return sb.append(str).toString();
	}

	public static String Ten2Bin(int num) {
		return Integer.toBinaryString(num);
	}

	/**
	 * Left-pads a binary string with '0' to 8 digits; a longer one is returned as it is.
	 */
	public static String Add28bit(String bin) {
		return Formate2lens(bin, 8);
	}
}
