package com.pelsara.RemoteController.util;

/**
 * Turns recorded PCM bytes (16-bit little-endian) into samples. A null recording (nothing loud
 * was heard) gives no samples.
 */
public class ByteChange {

    // 学习时 redrayStudyHelper.GetStudyResult 需要 short[]
    public short[] Bytes2Shorts(byte[] data) {
        if (data == null) {
            return new short[0];
        }
        short[] res = new short[data.length / 2];
        for (int i = 0; i < res.length; i++) {
            res[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] << 8));
        }
        return res;
    }
}
