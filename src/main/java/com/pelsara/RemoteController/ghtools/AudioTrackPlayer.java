/*
 * Plays 16-bit PCM sample arrays through one shared AudioTrack. Play waits out and releases any
 * earlier player, then stores the channel, bit and rate settings. AudioTrackInit then builds a new
 * track sized for the data, which is played and written.
 */
package com.pelsara.RemoteController.ghtools;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 *
 * AudioTrack播放器
 *
 */
public class AudioTrackPlayer {

    public static AudioTrack player = null;
    private static int BitRate = AudioFormat.ENCODING_PCM_16BIT;
    private static int AudioType = android.media.AudioManager.STREAM_MUSIC;
    private static int AudioMODE = AudioTrack.MODE_STREAM;
    private static int AudioBufSize = 0;
    private static int ChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    private static int nChannel = 1;
    private static int nBits = 16;
    private static int playFreq=44100;
    public static boolean isPlaying = false;
    private static void AudioTrackInit(int buffSize) {
        if(nChannel==1) {
            ChannelConfig=AudioFormat.CHANNEL_OUT_MONO;
        }
        if(nBits==8){
            BitRate=AudioFormat.ENCODING_PCM_8BIT;
        }
        // The buffer is the larger of the platform minimum and the requested size, so the whole
        // array fits.
        AudioBufSize = AudioTrack.getMinBufferSize(playFreq, ChannelConfig, BitRate);
        if(AudioBufSize < buffSize)
        {   AudioBufSize = buffSize;}
        player = new AudioTrack(AudioType,playFreq,ChannelConfig,BitRate, AudioBufSize,AudioMODE);

    }

    public static void Play(int nchannel, int nbits, int playfreq, short[] FileWav,Context context) {
        if(FileWav!=null) {
            // The wait estimate uses integer division at 44100 samples per second plus 300 ms:
            // 30000 samples give 300 ms, and 88200 give 2300 ms. The sleep blocks the calling
            // thread.
            int sltime=(FileWav.length)/44100*1000+300;
            if(player!=null) {
                //已有播放器时先等待，再释放
                System.out.println("正在發送！-----");
                try {
                    Thread.sleep(sltime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                player.release();  //释放
                player = null;
            }
            nChannel = nchannel;
            nBits = nbits;
            playFreq = playfreq;
            if (AudioMODE == AudioTrack.MODE_STATIC) {   //静态模式
                // The buffer takes two bytes per 16-bit sample.
                AudioTrackInit(FileWav.length * 2);
                player.write(FileWav, 0, FileWav.length);
                player.play();
            } else {  //流模式
                AudioTrackInit(FileWav.length * 2);
                // In stream mode the track is started first and write then feeds it samples;
                // static mode needs the data written before play.
                player.play();
                player.write(FileWav, 0, FileWav.length);
            }
        }

    }
}
