package com.pelsara.RemoteController.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The 37910 Hz stereo builder: a gap of 60 ms (past the int range of µs × rate) gets its samples,
 * and the reversed right channel carries the square wave too. The gap in the 44100 Hz creater copy
 * that nothing sends from as well.
 */
public class RedrayCreaterTest {

    @Test
    public void longGapAndReversedSquareWave() {
        short[] s = new RedrayCreater(37910, Channel.Stereo, true).GetShortByNormal("H_560 L_60000 H_560");
        // 560 µs is 21 samples, 60000 µs 2274, all doubled as stereo
        assertEquals((21 + 2274 + 21) * 2, s.length);
        for (int i = 0; i < 20; i++) {
            assertTrue("right " + i + ": " + s[i * 2 + 1], (s[i * 2 + 1] > 0) == (s[i * 2] > 0));
        }
        // 24 + 2646 + 24 samples between two 5348-sample heads, doubled as stereo
        com.pelsara.RemoteController.lordefen.creater.RedrayCreater copy =
                new com.pelsara.RemoteController.lordefen.creater.RedrayCreater(true, null);
        assertEquals((2 * 5348 + 24 + 2646 + 24) * 2, copy.GetShortByUsArray(new int[]{560, 60000, 560}).length);
        assertEquals((2 * 5348 + 24 + 2646 + 24) * 2, copy.GetShortByNormal("H_560 L_60000 H_560").length);
    }
}
