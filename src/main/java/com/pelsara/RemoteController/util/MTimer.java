/*
 * Runs a per-second countdown on a TextView. creatTimer stores the view, the start count and the
 * text to restore, then starts a thread that posts UPDATE_Time, sleeps one second and decrements
 * time, repeating this delayTime + 1 times. The Handler applies each message on the thread that
 * created the MTimer. UPDATE_Time makes the view unclickable and shows the remaining seconds.
 * FINISH restores the text and clickability once time drops below zero.
 */
package com.pelsara.RemoteController.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

public class MTimer {
    private final int UPDATE_Time = 21;
    private TextView mview;
    private Context context;
    private int delayTime = 0;
    private int time = 0;
    /**
     * Text put back on the view when the countdown ends.
     */
    private String iniliatString;

    public void creatTimer(Context context, TextView t, int delayTime, String iniliatString) {
        this.context = context;
        this.iniliatString = iniliatString;
        mview = t;
        this.delayTime = delayTime;
        time = delayTime;
        creatTimer();
    }

    /**
     * Relies on the fields set by the four-argument overload.
     */
    public void creatTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For delayTime 3, the view shows 3s, 2s, 1s and 0s; then time reaches -1 and
                // FINISH restores the text.
                for (int i = delayTime; i >= 0; i--) {
                    try {
                        handler.sendEmptyMessage(UPDATE_Time);
                        Thread.sleep(1000);
                        time--;
                        if (time < 0) {
                            handler.sendEmptyMessage(FINISH);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt only logs and skips to the next iteration.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private final int FINISH = 23;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_Time:
                    mview.setClickable(false);
                    mview.setText(time + "s");
                    mview.setBackground(context.getResources().getDrawable(R.drawable.veri_code_box));
                    break;
                case FINISH:
                    mview.setClickable(true);
                    mview.setText(iniliatString);
                    mview.setBackground(context.getResources().getDrawable(R.drawable.veri_code_box));
                    break;
            }
        }
    };
}
