/*
 * Player keypad view that inflates activity_dvd into itself and gives its eleven keys (mute,
 * power, ok, back, menu, volume, more, previous, next, rewind, forward) the OnClickListener passed
 * in by its owner. The volume key is wired like the rest and then hidden. The XML constructor sets
 * no listener, so the keys get a null one.
 */
package com.pelsara.RemoteController.ui.activity.study.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.MLRButton;

/*
自定义view播放器的view
 */
public class StdDvdView extends LinearLayout {

    MLRButton voiceBtn;
    View mview;
    Context context;
    android.view.View.OnClickListener clickListener;

    public StdDvdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is set before intialView because the inflater is built from it.
        this.context = context;
        intialView();
    }

    public StdDvdView(Context context,  android.view.View.OnClickListener clickListener) {
        super(context);
        // Listener and context are both assigned before intialView, which reads them.
        this.clickListener=clickListener;
        this.context=context;
        intialView();
    }

    public void intialView() {
        // attachToRoot true makes inflate return this view, so mview is this layout; every id
        // looked up below must be in activity_dvd, since findViewById returns null for a missing
        // id and the call would throw.
        mview = LayoutInflater.from(context).inflate(R.layout.activity_dvd, this, true);

        mview.findViewById(R.id.btn_adaptor_mute).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_ok).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_back).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_menu).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_voc).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_more).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_previous).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_next).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_rewind).setOnClickListener(clickListener);
        mview.findViewById(R.id.btn_adaptor_forward).setOnClickListener(clickListener);
        // The DVD key list has no volume key, so the rocker is not shown (as on DvdActivity).
        mview.findViewById(R.id.btn_adaptor_voc).setVisibility(View.GONE);


    }
}
