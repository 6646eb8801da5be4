/*
 * matches() must fit the whole string, so extra characters fail; null throws.
 */
package com.pelsara.RemoteController.util;

public class PhoneNumDetection {

    /**
     * 大陆手机号：11 位，以 13-19 开头
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
