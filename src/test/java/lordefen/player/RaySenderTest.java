/*
 * Runs on the Robolectric runner so AudioTrack exists off-device, and compares RaySender's static
 * player before and after one SendARCRay call.
 */
package lordefen.player;

import static org.junit.Assert.assertEquals;

import android.media.AudioTrack;

import lordefen.uinit.arc_class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An air-conditioner send rebuilds the shared player and releases the one it replaces. */
@RunWith(RobolectricTestRunner.class)
public class RaySenderTest {

    @Test
    public void airConditionerSendReleasesThePlayerItReplaces() {
        arc_class.arc_keys_class arc = new arc_class.arc_keys_class(new byte[]{0, 0x11, 1, 0x22, 1, 0});
        RaySender sender = new RaySender(arc, true);
        // The old track is kept before the send because the call replaces the static field, so
        // reading the field afterwards gives the new player.
        AudioTrack before = RaySender.player;
        sender.SendARCRay(arc, 1, 0);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, before.getState());
        assertEquals(AudioTrack.STATE_INITIALIZED, RaySender.player.getState());
    }
}
