package lordefen.creater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lordefen.uinit.arc_class;

import org.junit.Test;

/**
 * A NEC key (protocol byte 1) rendered by GetShortByBytes: boot, bit and end runs have the lengths
 * of redray.NecTypebyInt_44100 row 0, and the payload bits read back LSB first give the key's bytes.
 * Protocol 7 keys and segmented air-conditioner codes keep their frames' own boot and end blocks.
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

    /**
     * Protocol 7 sends its row 4 frame twice, 176 samples apart, with no boot or end around them
     * (both creater copies).
     */
    @Test
    public void protocol7KeyIsItsFrameTwice() {
        byte[] key = {0x07, 0x10, (byte) 0xEF, 0x33, 0x44, 0x05, (byte) 0xFA};
        redray.NecTypebyInt_44100 nec = new redray.NecTypebyInt_44100();
        for (short[] stereo : new short[][]{new RedrayCreater(true, null).GetShortByBytes(key),
                new com.pelsara.RemoteController.lordefen.creater.RedrayCreater(true, null).GetShortByBytes(key)}) {
            List<Integer> runs = runs(stereo);
            int first = runs.indexOf(nec.BootCode[4][0]);
            assertEquals(-nec.BootCode[4][1], (int) runs.get(first + 1));
            assertEquals(nec.Code0[4][0], (int) runs.get(first + 2));
            int second = runs.subList(first + 1, runs.size()).indexOf(nec.BootCode[4][0]) + first + 1;
            assertEquals(-nec.Code1[4][1] - 176, (int) runs.get(second - 1));
            assertEquals(runs.subList(first, second - 1), runs.subList(second, 2 * second - first - 1));
            assertEquals(-1, runs.subList(second + 1, runs.size()).indexOf(nec.BootCode[4][0]));
        }
    }

    /**
     * Segmented user bytes: each segment starts with 0x8D and its type byte ('p' row 1, 'q' row 0);
     * the last one is sent too, and only the segments before it end with the end block. A frame
     * marked 0x8D is left to the special path. Both copies of each class.
     */
    @Test
    public void segmentedAirConditionerCodeSendsEachSegmentByItsType() {
        byte[] user = {(byte) 0x8D, 'p', 0, 0x01, 0, 0, (byte) 0x8D, 'q', 0, 0x01, 0, 0};
        arc_class.arc_keys_class arc = new arc_class.arc_keys_class(user);
        // after the head: 'p' boot 198/198, bits 1000 0000, end 268 silence + 25 carrier, the
        // 198 gap 'p' sets, then 'q' boot 268/324 and its first bit
        List<Integer> want = new ArrayList<>(Arrays.asList(198, -198, 25, -75));
        for (int i = 0; i < 6; i++) {
            want.addAll(Arrays.asList(25, -25));
        }
        want.addAll(Arrays.asList(25, -293, 25, -198, 268, -324, 25, -150));
        for (short[] stereo : new short[][]{new ArcRedRayCreater(true, arc).GetArcShortBydataBytes(arc),
                new com.pelsara.RemoteController.lordefen.creater.ArcRedRayCreater(true, arc).GetArcShortBydataBytes(arc)}) {
            List<Integer> runs = runs(stereo);
            int at = runs.indexOf(198);
            assertEquals(want, runs.subList(at, at + want.size()));
        }

        byte[] on = {0x01, (byte) 0x8d, 0x3a, 0x31, 0x02, 0x02, (byte) 0x8d};
        assertEquals(null, arc_class.getArcKeyByBytes(on));
        assertEquals(null, com.pelsara.RemoteController.lordefen.uinit.arc_class.getArcKeyByBytes(on));
    }

    /** The left channel as runs: carrier lengths positive, silence lengths negative. */
    static List<Integer> runs(short[] stereo) {
        List<Integer> runs = new ArrayList<Integer>();
        for (int i = 0; i < stereo.length; ) {
            boolean carrier = stereo[i] != 0;
            int j = i;
            while (j < stereo.length && (stereo[j] != 0) == carrier) {
                j += 2;
            }
            runs.add(carrier ? (j - i) / 2 : -(j - i) / 2);
            i = j;
        }
        return runs;
    }
}
