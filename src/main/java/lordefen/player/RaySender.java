/*
 * Plays infrared waveforms as audio through one AudioTrack held in static fields, so every
 * instance shares the player and its settings. Text in H_/L_ form, microsecond lists and raw bytes
 * are turned into shorts by RedrayCreater, and ARC keys by ArcRedRayCreater. playerShort writes
 * the result. Each constructor call builds a fresh player.
 */
package lordefen.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import lordefen.creater.ArcRedRayCreater;
import lordefen.creater.RedrayCreater;
import lordefen.uinit.arc_class;

public class RaySender {
    RedrayCreater m_shortcrater;
    ArcRedRayCreater m_arcshortcreater;
    public RaySender(arc_class.arc_keys_class arc,boolean isReverse) {
        m_shortcrater=new RedrayCreater(isReverse,arc);
        m_arcshortcreater=new ArcRedRayCreater(isReverse,arc);
        AudioBufSize = AudioTrack.getMinBufferSize(playFreq, ChannelConfig,
                BitRate);
        player = new AudioTrack(AudioType, playFreq, ChannelConfig, BitRate,
                AudioBufSize, AudioMODE);
    }

    public boolean SendRayByHLStrings(String HLstrings) {
        if(HLstrings.contains("H_") || HLstrings.contains("L_")){

            short[] hlshorts =m_shortcrater.GetShortByNormal(HLstrings);
            return playerShort(hlshorts, false);

        }else{
            // Tokens that fail to parse, such as empty ones left by runs of three or more spaces,
            // stay 0 in UsArray.
            String s = HLstrings.trim().replace("  ", " ");
            if (s.equals(""))
                return false;
            String[] temp = s.split(" ");
            int[] UsArray = new int[temp.length];
            for (int i = 0; i < temp.length; i++) {
                try {
                    UsArray[i] = Integer.parseInt(temp[i]);
                } catch (Exception e) {
                }
            }
            return SendRayByHLUsArray(UsArray);
        }

    }

    public boolean SendRayByHLUsArray(int[] UsArray) {
        short[] hlshorts = m_shortcrater.GetShortByUsArray(UsArray);
        return playerShort(hlshorts, false);

    }

    public boolean SendRay(byte[] data, int times, int waittimes) {
        short[] datashort = m_shortcrater.GetShortByBytes(data);
        return playerShort(datashort, false);

    }

    public boolean SendARCRay(arc_class.arc_keys_class arc, int times, int waittimes) {
        short[] datashort = m_arcshortcreater.GetArcShortBydataBytes(arc);
        // The shared player is rebuilt before every ARC send; the one it replaces is released.
        if (player != null)
            player.release();
        AudioBufSize = AudioTrack.getMinBufferSize(playFreq, ChannelConfig,
                BitRate);
        player = new AudioTrack(AudioType, playFreq, ChannelConfig, BitRate,
                AudioBufSize, AudioMODE);
        return playerShort(datashort, true);
    }

    private boolean playerShort(short[] datashort, boolean isARC) {
        boolean rtn = false;

        // The buffer size is static and only grows, so a long send raises it for later sends too.
        if (AudioBufSize < datashort.length)
            AudioBufSize = datashort.length;

        try {
            if (AudioMODE == AudioTrack.MODE_STATIC) {
                for (int i = 0; i < datashort.length; i += AudioBufSize) {
                    player.write(datashort, i, AudioBufSize);
                    player.play();
                }
            } else {
                player.play();
                player.write(datashort, 0, datashort.length);
                // 4410 zero shorts are 2205 stereo frames, 50 ms of silence at 44.1 kHz; ARC sends
                // skip it.
                if (!isARC)
                    player.write(new short[4410], 0, 4410);
            }
            rtn = true;

        } catch (Exception e) {
            rtn = false;
        }
        return rtn;
    }

    protected static int BitRate = AudioFormat.ENCODING_PCM_16BIT;
    protected static int AudioType = AudioManager.STREAM_MUSIC;
    protected static int AudioMODE = AudioTrack.MODE_STREAM;
    protected static int AudioBufSize = 0;
    protected static int ChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    protected static int playFreq = 44100;
    protected static AudioTrack player = null;


}
