/*
 * Maps a function code to its settings. The constructor picks the code length, and for code 2 only
 * it turns off the time-code, final-length and encryption flags; the getters expose the result.
 */
package com.pelsara.RemoteController.ghencrypt;

import android.util.Log;

public class FuCodeLength {
	private int codelength = 8;
	private int funcode = 0;
	private boolean isFinallength = true;

	public final int getCodelength() {
		return codelength;
	}

	public final int getFuncode() {
		return funcode;
	}

	public final boolean isFinallength() {
		return isFinallength;
	}

	public final boolean isHasTimeCode() {
		return isHasTimeCode;
	}

	public final boolean isEncrypt() {
		return isEncrypt;
	}

	private boolean isHasTimeCode = true;
	private boolean isEncrypt = true;
	private final static int LEN000 = 8;
	private final static int LEN001 = 12;
	private final static int LEN010 = 1;
	private final static int LEN110 = 13;
	private final static int LEN111 = 13;
	private final static String tag = "fucodelength_err";

	public FuCodeLength(int Index) {
		funcode = Index;
		switch (Index) {
		case 0:
			codelength = LEN000;
			break;
		case 1:
			codelength = LEN001;
			break;
		case 2:
			codelength = LEN010;
			isHasTimeCode = false;
			isFinallength = false;
			isEncrypt = false;
			break;
		case 6:
			codelength = LEN110;
			break;
		case 7:
			codelength = LEN111;
			break;
		// Codes 3, 4 and 5, and any value outside the cases, end up here: funcode becomes 0, while
		// length 8 and all flags keep their defaults.
		default:
			funcode = 0;
			Log.e(tag, "功能码只能是0-7内！-----------------------------dev");
			break;
		}

	}



}
