/*
 * Saves the current media-stream volume and raises the stream to its maximum, then later restores
 * the saved level. getDefandSetMAXVol must run first: setDefVol acts only while the shared
 * AudioManager field is set, and it clears that field, so a second restore does nothing.
 */
package com.pelsara.RemoteController.MTools;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量调节
 */
public class SysVolHelper {
    private static int defVolume=5;
    private static int MaxVolume=15;
    private static AudioManager Am=null;

    /**
     * 记录当前媒体音量，并把媒体音量调到最大
     * @param context
     */
    public static void getDefandSetMAXVol(Context context){
        Am= (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        defVolume = Am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Am.setMicrophoneMute(false);
        Am.setSpeakerphoneOn(true);
        MaxVolume = Am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Am.setStreamVolume(AudioManager.STREAM_MUSIC,MaxVolume,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    public static void setDefVol(){
        if(Am!=null) {
            Am.setStreamVolume(AudioManager.STREAM_MUSIC, defVolume, AudioManager.FLAG_PLAY_SOUND);
            Am=null;
        }
    }

}
