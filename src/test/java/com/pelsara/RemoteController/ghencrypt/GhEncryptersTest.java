package com.pelsara.RemoteController.ghencrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelsara.RemoteController.ghtools.FinalCons;
import com.pelsara.RemoteController.ghtools.StrUint;
import com.pelsara.RemoteController.ghtools.Words2GbCode;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Door frames as OpenDoorService builds them (GhEncrypters logs through android.util.Log, hence
 * Robolectric): fc0 = "0" + CRC + 3DES(user code + time code), fc1 = "1" + CRC + device code +
 * 3DES(user code + time code). The payload is decrypted here to check the codes and the CRC digit.
 */
@RunWith(RobolectricTestRunner.class)
public class GhEncryptersTest {
    private static final String KEY = "0123456789abcdef0123456789abcdef";
    private static final int MERCHANT = 123456;
    private static final int USER = 789;

    @Test
    public void functionCode0FrameCarriesCodesAndCrc() throws Exception {
        long before = timeCode();
        String frame = GhEncrypters.GetHexCodeByFunCode0(MERCHANT, USER, KEY);
        assertEquals(18, frame.length());
        assertEquals('0', frame.charAt(0));
        checkPayload(frame.charAt(1), frame.substring(2), before);
    }

    @Test
    public void functionCode1FrameCarriesDeviceCodeInTheClear() throws Exception {
        long before = timeCode();
        String frame = GhEncrypters.GetHexCodeByFunCode1(MERCHANT, USER, 4321, KEY);
        assertEquals(26, frame.length());
        assertEquals('1', frame.charAt(0));
        assertEquals(4321, Integer.parseInt(frame.substring(2, 10), 16));
        checkPayload(frame.charAt(1), frame.substring(10), before);
    }

    @Test
    public void plainFrameShowsTheCodes() {
        String frame = GhEncrypters.GetHexCodeByFunCode0(MERCHANT, USER, null);
        int codes = Integer.parseInt(frame.substring(2, 10), 16);
        assertEquals(MERCHANT, codes >>> 10);
        assertEquals(USER, codes & 0x3ff);
        assertEquals(CRC4.gethexCrc4(frame.substring(2)), frame.substring(1, 2));
    }

    /**
     * Bytes from 0x80 count unsigned: the digit is the remainder over x^4 + x + 1 of the payload's
     * bits less its last four, and the check accepts the payload's 4-bit remainder.
     */
    @Test
    public void crcOfPayloadWithHighBytes() {
        assertEquals("f", CRC4.gethexCrc4("ff"));
        assertEquals("3", CRC4.gethexCrc4("07890315a5b6c7d8"));
        assertTrue(CRC4.checkCRC4("07890315a5b6c7d8", "0100"));
    }

    /** Text frames (function code 2) code letters and digits as GB2312 full-width characters. */
    @Test
    public void textCodesAsciiAsFullWidthGb() {
        assertEquals("D6D0A3C1A1A1A3B1", Words2GbCode.GetGbcode2hexCodes("中A 1"));
    }

    private void checkPayload(char crc, String cipherHex, long before) throws Exception {
        assertEquals(16, cipherHex.length());
        String plain = decrypt(cipherHex);
        int codes = (int) Long.parseLong(plain.substring(0, 8), 16);
        assertEquals(MERCHANT, codes >>> 10);
        assertEquals(USER, codes & 0x3ff);
        long time = Long.parseLong(plain.substring(8), 16);
        assertTrue(time >= before && time <= timeCode());
        assertEquals(CRC4.gethexCrc4(plain), String.valueOf(crc));
    }

    private static long timeCode() {
        return (System.currentTimeMillis() - Long.parseLong(FinalCons.initTimebyms)) / 3000L;
    }

    /** 2-key 3DES (K1K2K1), ECB, no padding. */
    private static String decrypt(String cipherHex) throws Exception {
        byte[] k = StrUint.hex2byteArray(KEY);
        byte[] k3 = new byte[24];
        System.arraycopy(k, 0, k3, 0, 16);
        System.arraycopy(k, 0, k3, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k3, "DESede"));
        byte[] plain = cipher.doFinal(StrUint.hex2byteArray(cipherHex));
        StringBuilder sb = new StringBuilder();
        for (byte b : plain) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
