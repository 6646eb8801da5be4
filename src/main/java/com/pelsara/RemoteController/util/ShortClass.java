/*
 * Holds the boot, 0-bit, 1-bit and end sample pieces of one encoding.
 */
package com.pelsara.RemoteController.util;

/**
 * 导引码、数据、结束码的波形数据
 */
public class ShortClass {
    public short data0[];
    public short data1[];
    public short bootdata[];
    public short enddata[];
}
