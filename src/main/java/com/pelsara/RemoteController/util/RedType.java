/*
 * Lists the infrared formats: NEC, RC5 and a catch-all for other formats.
 */
package com.pelsara.RemoteController.util;

/**
 * 红外格式枚举
 */
public enum RedType {
	NEC, RC5, OTHERS
}
