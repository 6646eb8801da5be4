/*
 * Saves the music stream volume and raises it to the maximum; setDefVol later restores the saved
 * level. setDefVol does nothing unless getDefandSetMAXVol ran first.
 */
package lordefen.player;

import android.content.Context;
import android.media.AudioManager;

public class VolHelper {
    private static int defVolume = 5;
    private static int MaxVolume = 15;
    private static AudioManager Am;

    public static void getDefandSetMAXVol(Context C) {
        Am = (AudioManager) C.getSystemService(Context.AUDIO_SERVICE);
        defVolume = Am.getStreamVolume(AudioManager.STREAM_MUSIC);
        MaxVolume = Am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Am.setStreamVolume(AudioManager.STREAM_MUSIC, MaxVolume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    public static void setDefVol() {
        if (Am != null) {
            Am.setStreamVolume(AudioManager.STREAM_MUSIC, defVolume,
                    AudioManager.FLAG_PLAY_SOUND);
            // Clearing Am makes a second restore a no-op until the volume is raised again.
            Am = null;
        }
    }
}
