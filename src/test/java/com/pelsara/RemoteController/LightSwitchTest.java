package com.pelsara.RemoteController;

import android.app.Activity;

import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The light tab's switches play the light pattern on their channels until both are off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class LightSwitchTest {

    @Test
    public void switchesPlayTheirSidesAndBothOffStops() throws Exception {
        IrAudio.clear();
        Activity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.radio_c).performClick();
        StartTest.content(home);

        home.findViewById(R.id.fragment_electraical_appliance_btn).performClick();
        short[] both = nextBlock();
        assertTrue(carries(both, 0) && carries(both, 1));

        home.findViewById(R.id.fra_left_switch_btn).performClick();
        short[] right = nextBlock();
        assertFalse(carries(right, 0));
        assertTrue(carries(right, 1));

        home.findViewById(R.id.fra_right_switch_btn).performClick();
        assertStopped();

        // the tab is built anew when it comes back; its switches still stop the pattern playing
        home.findViewById(R.id.fragment_electraical_appliance_btn).performClick();
        nextBlock();
        home.findViewById(R.id.radio_a).performClick();
        home.findViewById(R.id.radio_c).performClick();
        StartTest.content(home);
        home.findViewById(R.id.fra_left_switch_btn).performClick();
        assertStopped();
    }

    static void assertStopped() throws InterruptedException {
        int stopped = IrAudio.count();
        Thread.sleep(300);
        assertEquals(stopped, IrAudio.count());
    }

    /** A block written after the last click (the pattern starts with its "on" half). */
    static short[] nextBlock() throws InterruptedException {
        int from = IrAudio.count();
        return IrAudio.waitWritten(from + 1).get(from);
    }

    /** Whether the left (0) or right (1) channel of the stereo block holds any sound. */
    static boolean carries(short[] block, int channel) {
        for (int i = channel; i < block.length; i += 2) {
            if (block[i] != 0) {
                return true;
            }
        }
        return false;
    }
}
