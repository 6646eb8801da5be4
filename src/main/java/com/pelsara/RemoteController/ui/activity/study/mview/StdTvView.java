/*
 * TV keypad view that inflates activity_tv into itself and sets up the volume and channel rocker
 * buttons (MLRButton) with three drawables and an IMLRButtonClick callback each. It then gives the
 * more, power, ok, home, back and menu keys, plus both rockers, the OnClickListener passed in by
 * its owner. The XML constructor leaves that listener null.
 */
package com.pelsara.RemoteController.ui.activity.study.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

/*
自定义view TV播放器的view
 */
public class StdTvView extends LinearLayout {
    MLRButton voiceBtn;
    MLRButton channelBtn;
    View mview;
    Context context;
    android.view.View.OnClickListener clickListener;

    public StdTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is set first because intialView inflates with it.
        this.context = context;
        intialView();
    }

    public StdTvView(Context context,  android.view.View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        // Both fields must be in place before intialView reads them.
        this.clickListener = clickListener;
        intialView();
    }


    public void intialView() {
        // With attachToRoot true, inflate returns this view, so mview is this layout.
        mview = LayoutInflater.from(context).inflate(R.layout.activity_tv, this, true);
        // The activity_tv views with these ids must be MLRButton instances, or the casts throw.
        voiceBtn = (MLRButton)mview. findViewById(R.id.btn_adaptor_voc);
        channelBtn = (MLRButton)mview. findViewById(R.id.btn_adaptor_ch);

        // The three drawables go in the order left, centre, right: voice_left, voice, voice_right
        // here, and channel_left, channel, channel_right for the channel rocker below.
        voiceBtn.setOnClick(getResources().getDrawable(R.drawable.voice_left),getResources().getDrawable(R.drawable.voice), getResources().getDrawable(R.drawable.voice_right), new IMLRButtonClick() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        channelBtn.setOnClick(getResources().getDrawable(R.drawable.channel_left), getResources().getDrawable(R.drawable.channel),
                getResources().getDrawable(R.drawable.channel_right), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
        mview.findViewById(R.id.btn_adaptor_more).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_ok).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_home).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_back).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_menu).setOnClickListener(clickListener);
        // The two rockers get the plain click listener as well as their IMLRButtonClick callbacks.
        mview.findViewById(R.id.btn_adaptor_voc).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_ch).setOnClickListener(clickListener);



    }
}
