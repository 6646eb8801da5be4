/*
 * Keeps one shared instance that sends key codes through a Sender chosen for the current
 * LocalSolution's buttons. setSolution must run first, because it stores the context and creates
 * the sender that send uses. Each send first runs isEquipment, which checks for a wired headset.
 * If a headset is plugged in, it unmutes the microphone, turns on the speakerphone, switches to
 * communication mode and vibrates when the "shake" preference is on. If none is found, it shows a
 * dialog whose four images each open a browser page.
 */
package com.pelsara.RemoteController.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;

/**
 * 红外遥控
 */
public class Infrared {
    private static String TAG = Infrared.class.getSimpleName();

    /**
     * Created when the class loads; Instance returns this one object.
     */
    private static final Infrared singleton = new Infrared();
    private AlertDialog dialog;
    GetLocalData data;
    private Sender sender;
    private LocalSolution solution;
    private boolean mshake;
    private Vibrator mVibrator;
    private Context context;

    private Infrared() {
    }

    public int send(int keyCode) {
        // Short-circuit means isEquipment, with its audio, vibration or dialog side effects, runs
        // only for key codes above -1.
        if (keyCode > -1 && isEquipment(context)) {
            // Returns the sender's result; returns 0 for key -1 (none in the list) or when no
            // wired headset is plugged in.
            return sender.Send(keyCode);
        } else {
            return 0;
        }
    }

    public static Infrared Instance() {
        return singleton;
    }

    public void setSolution(LocalSolution solution, Context context) {
        this.context = context;
        this.solution = solution;
        // solution must be non-null, since getButtons is called on it.
        this.sender = SolutionUtil.getInstance().getSender(solution.getButtons());
    }

    public boolean isEquipment(Context context) {
        AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Audio routing is changed only while a headset is plugged in.
        if (localAudioManager.isWiredHeadsetOn()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMicrophoneMute(false);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        boolean is;
        // Without a headset the user gets the dialog and send returns 0; with one, a vibration may
        // follow.
        if (!localAudioManager.isWiredHeadsetOn()) {
            is = false;
            creatMDialog(context);
        } else {
            is = true;
            creatVibrator();
        }
        return is;
    }

    /**
     * Replaces the stored context; the shown dialog is kept so the image click can dismiss it.
     */
    public void creatMDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mview = LayoutInflater.from(context).inflate(R.layout.pop_window_infrared_equipment, null);
        builder.setView(mview);
        dialog = builder.show();
        ImageView lv1 = mview.findViewById(R.id.lv_1);
        ImageView lv2 = mview.findViewById(R.id.lv_2);
        ImageView lv3 = mview.findViewById(R.id.lv_3);
        ImageView lv4 = mview.findViewById(R.id.lv_4);
        lv1.setOnClickListener(clickListener);
        lv2.setOnClickListener(clickListener);
        lv3.setOnClickListener(clickListener);
        lv4.setOnClickListener(clickListener);

    }


    /**
     * Starts the browser activity by explicit class name; if that activity isn't installed,
     * startActivity throws ActivityNotFoundException.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri CONTENT_URI_BROWSERS = Uri.parse("content://com.android.htmlfileprovider/sdcard/123.html");
            intent.setData(CONTENT_URI_BROWSERS);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            context.startActivity(intent);
        }
    };

    public void creatVibrator() {
        data = new GetLocalData();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mshake = data.getBooleanSharePreference("shake", context, "shake");
        if (mshake) {
            // With vibrate(long[], -1), this waits 1000 ms and then vibrates for 400 ms, once.
            long[] patter = {1000, 400};
            mVibrator.vibrate(patter, -1);
        }
    }

}
