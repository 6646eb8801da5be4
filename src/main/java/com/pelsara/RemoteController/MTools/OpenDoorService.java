/*
 * Builds an audio tone for a door lock from lock codes and plays it. The regular path reads the
 * merchant and user codes from the lock preferences, while the temporary path takes merchant, user
 * and device codes as arguments. Each path parses the codes as integers, asks WaveShortCreater for
 * the sample array with the shared keyWord, and hands the samples to AudioTrackPlayer. Every
 * exception, such as a code that is empty or not a number, is swallowed, so nothing plays and the
 * caller is not told.
 */
package com.pelsara.RemoteController.MTools;

import android.content.Context;
import android.media.AudioManager;

import com.pelsara.RemoteController.ghtools.AudioTrackPlayer;
import com.pelsara.RemoteController.ghwav.WaveShortCreater;

public class OpenDoorService {
    String functionId = "";
    String devicodeID = "";
    String usercode = "";
    String merchantCode = "";
    int FunctionCode_0 = 0;
    int FunctionCode_1 = 1;
    // 生成开锁音频所用的密钥
    String keyWord = "0123456789abcdef0123456789abcdef";
    short[] mshort;
    GetLocalData data;


    public void startOpenDoorUsual(Context context, String EncryptKey) {
        try {

            data = new GetLocalData();
            // All four values come from the preferences file named by LockInfo.lockName; a missing
            // entry reads as an empty string, which makes the integer parse below throw.
            functionId = data.getSharePreference(LocalParam.LockInfo.functionId, context,
                    LocalParam.LockInfo.lockName);
            devicodeID = data.getSharePreference(LocalParam.LockInfo.deviceidd, context,
                    LocalParam.LockInfo.lockName);
            usercode = data.getSharePreference(LocalParam.LockInfo.usercode, context,
                    LocalParam.LockInfo.lockName);
            merchantCode = data.getSharePreference(LocalParam.LockInfo.merchantid, context,
                    LocalParam.LockInfo.lockName);
            // 发送
            WaveShortCreater waveShortCreater = new WaveShortCreater();
            mshort = waveShortCreater.getWaveShortsByCode0(Integer.parseInt(merchantCode),
                    Integer.parseInt(usercode), keyWord);
            AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // When a wired headset is plugged in, the speakerphone is turned on and communication
            // mode is set, so the tone is routed to the speaker instead of the headset.
            if (localAudioManager.isWiredHeadsetOn()) {
                AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audiomanage.setMicrophoneMute(false);
                audiomanage.setSpeakerphoneOn(true);
                audiomanage.setMode(AudioManager.MODE_IN_COMMUNICATION);

            }

            AudioTrackPlayer.Play(1, 16, 44100, mshort, context);
        } catch (Exception e) {
        }
    }

    public void startOpenDoorTemporary(Context context, String merchantcode,
                                       String usercode, String devivode) {

        data = new GetLocalData();
        try {

            // 发送
            WaveShortCreater waveShortCreater = new WaveShortCreater();
            // Unlike the regular path, the device code also shapes the tone, and no stored lock
            // values are read.
            mshort = waveShortCreater.getWaveShortsByCode1(Integer.parseInt(merchantcode),
                    Integer.parseInt(usercode), Integer.parseInt(devivode), keyWord);
            AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager.isWiredHeadsetOn()) {
                AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audiomanage.setMicrophoneMute(false);
                audiomanage.setSpeakerphoneOn(true);
                audiomanage.setMode(AudioManager.MODE_IN_COMMUNICATION);

            }

            AudioTrackPlayer.Play(1, 16, 44100, mshort, context);
        } catch (Exception e) {
        }


    }
}
