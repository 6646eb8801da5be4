package lordefen.creater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A NEC key (protocol byte 1) rendered by GetShortByBytes: boot, bit and end runs have the lengths
 * of redray.NecTypebyInt_44100 row 0, and the payload bits read back LSB first give the key's bytes.
 */
public class RedrayCreaterTest {

    @Test
    public void necKeyHasRowZeroTimingsAndItsBytes() {
        byte[] key = {0x01, 0x10, (byte) 0xEF, 0x33, 0x44, 0x05, (byte) 0xFA};
        short[] stereo = new RedrayCreater(true, null).GetShortByBytes(key);
        redray.NecTypebyInt_44100 nec = new redray.NecTypebyInt_44100();

        // Left channel; the reversed right channel is the same signal one sample ahead.
        short[] left = new short[stereo.length / 2];
        for (int i = 0; i < left.length; i++) {
            left[i] = stereo[i * 2];
            if (i + 1 < left.length) {
                assertEquals(stereo[(i + 1) * 2], stereo[i * 2 + 1]);
            }
        }

        // Runs of carrier (non-zero) and silence (zero), as {isCarrier, length}.
        List<int[]> runs = new ArrayList<int[]>();
        for (int i = 0; i < left.length; ) {
            boolean carrier = left[i] != 0;
            int j = i;
            while (j < left.length && (left[j] != 0) == carrier) {
                j++;
            }
            runs.add(new int[]{carrier ? 1 : 0, j - i});
            i = j;
        }

        int r = 0;
        while (!(runs.get(r)[0] == 1 && runs.get(r)[1] == nec.BootCode[0][0])) {
            r++;
        }
        assertEquals(nec.BootCode[0][1], runs.get(r + 1)[1]);
        r += 2;

        byte[] payload = new byte[4];
        for (int bit = 0; bit < 32; bit++, r += 2) {
            int silence = runs.get(r + 1)[1];
            assertTrue("bit " + bit + " silence " + silence,
                    silence == nec.Code0[0][1] || silence == nec.Code1[0][1]);
            boolean one = silence == nec.Code1[0][1];
            assertEquals((one ? nec.Code1 : nec.Code0)[0][0], runs.get(r)[1]);
            if (one) {
                payload[bit / 8] |= 1 << (bit % 8);
            }
        }
        assertArrayEquals(new byte[]{key[1], key[2], key[5], key[6]}, payload);

        // End block: a bit-1 carrier, then at least its silence before the trailing head.
        assertEquals(nec.EndCode[0][0], runs.get(r)[1]);
        assertTrue(runs.get(r + 1)[1] >= nec.EndCode[0][1]);
    }
}
