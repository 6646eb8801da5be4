package lordefen.study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import lordefen.creater.redray;

/**
 * Decoding a capture into bytes (the helpers built without ARC), in both copies of the helper: an
 * NEC key (address 0x10, command 0x05) at the lengths of redray.NecTypebyInt row 0 gives byte 0
 * (the row's low bit) and its four code bytes, whichever way up the microphone hears it.
 */
public class RedrayStudyHelperTest {

    static final byte[] KEY = {0, 0x10, (byte) 0xEF, 0x05, (byte) 0xFA};

    @Test
    public void necFrameDecodesToItsBytes() {
        for (short level : new short[]{8000, -8000}) {
            short[] heard = heard(level, 0);
            StudyResult one = new redrayStudyHelper(false).GetStudyResult(heard);
            StudyResult two = new com.pelsara.RemoteController.lordefen.study.redrayStudyHelper(false).GetStudyResult(heard);
            assertArrayEquals("level " + level, KEY, one.getData());
            assertArrayEquals("level " + level, KEY, two.getData());
            assertTrue(one.isIsGetbyteSuc() && two.isIsGetbyteSuc());
            // the other copies find the same edges
            assertArrayEquals(one.getHLdataFromStart(), new CopyOfredrayStudyHelperback(false).GetStudyResult(heard).getHLdataFromStart());
            assertArrayEquals(one.getHLdataFromStart(), new com.pelsara.RemoteController.lordefen.study.CopyOfredrayStudyHelperback(false).GetStudyResult(heard).getHLdataFromStart());
        }
    }

    /** A helper used again reports each capture alone; a frame heard from its 13th bit on gives no bytes. */
    @Test
    public void failedCaptureReportsNoBytes() {
        redrayStudyHelper one = new redrayStudyHelper(false);
        com.pelsara.RemoteController.lordefen.study.redrayStudyHelper two = new com.pelsara.RemoteController.lordefen.study.redrayStudyHelper(false);
        assertTrue(one.GetStudyResult(heard((short) 8000, 0)).isIsGetbyteSuc());
        assertTrue(two.GetStudyResult(heard((short) 8000, 0)).isIsGetbyteSuc());
        for (short[] heard : new short[][]{new short[4410], heard((short) 8000, 12)}) {
            StudyResult a = one.GetStudyResult(heard);
            StudyResult b = two.GetStudyResult(heard);
            assertFalse(a.isIsGetbyteSuc() || b.isIsGetbyteSuc());
            assertNull(a.getData());
            assertNull(b.getData());
        }
    }

    /** Each edge of a long capture gives one span of the timing code, in both copies of StudyResult. */
    @Test
    public void everyEdgeGivesASpan() {
        for (int edges = 121; edges <= 122; edges++) {
            int[][] rows = new int[edges][2];
            for (int i = 0; i < edges; i++) {
                rows[i][0] = 100 * (i + 1);
            }
            StudyResult one = new StudyResult();
            one.setHLdataFromStart(rows);
            com.pelsara.RemoteController.lordefen.study.StudyResult two = new com.pelsara.RemoteController.lordefen.study.StudyResult();
            two.setHLdataFromStart(rows);
            assertEquals(edges, one.HLdataToString().trim().split(" ").length);
            assertEquals(one.HLdataToString(), two.HLdataToString());
        }
    }

    /** The key's frame from bit {@code from} on, marks at {@code level}, between quiet. */
    static short[] heard(short level, int from) {
        List<Integer> runs = new ArrayList<>();
        if (from == 0) {
            runs.add(redray.NecTypebyInt.BootCode[0][0]);
            runs.add(redray.NecTypebyInt.BootCode[0][1]);
        }
        for (int bit = from; bit < 32; bit++) {
            int[] code = (KEY[1 + bit / 8] >> bit % 8 & 1) == 1 ? redray.NecTypebyInt.Code1[0] : redray.NecTypebyInt.Code0[0];
            runs.add(code[0]);
            runs.add(code[1]);
        }
        runs.add(redray.NecTypebyInt.EndCode[0][0]);
        short[] heard = new short[200 + runs.stream().mapToInt(Integer::intValue).sum()];
        int at = 100;
        for (int i = 0; i < runs.size(); i++) {
            if (i % 2 == 0) {
                Arrays.fill(heard, at, at + runs.get(i), level);
            }
            at += runs.get(i);
        }
        return heard;
    }
}
