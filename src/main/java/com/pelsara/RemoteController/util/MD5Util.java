/*
 * Hashes text with MD5 and returns the digest as a hex string.
 */
package com.pelsara.RemoteController.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the UTF-8 text as 32 upper-case hex digits, e.g. "12345" gives
     * 827CCB0EEA8A706C4C34A16891F84E7B.
     */
    public static String MD5(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking gives 0 to 255, for example byte -1 becomes 255 and prints as FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
