/*
 * TV number-pad view that inflates study_tv_num_view into itself and gives the digit keys 0 to 9
 * and std_store_btn the OnClickListener passed in by its owner. The XML constructor leaves
 * clickListener null, so only the listener constructor makes the keys respond.
 */
package com.pelsara.RemoteController.ui.activity.study.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;

/*
自定义view TV数字按键的view
 */
public class StdTvNumView extends LinearLayout {
    View mview;
    Context context;
    android.view.View.OnClickListener clickListener;

    public StdTvNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context has to be set before intialView, which inflates with it.
        this.context = context;
        intialView();
    }

    public StdTvNumView(Context context,  android.view.View.OnClickListener clickListener) {
        super(context);
        this.context=context;
        // The listener must be stored before intialView hands it to the keys.
        this.clickListener = clickListener;
        intialView();
    }

    public void intialView() {
        // inflate with attachToRoot true returns this view, so mview is this layout; every id
        // below must exist in study_tv_num_view or findViewById returns null and the call throws.
        mview = LayoutInflater.from(context).inflate(R.layout.study_tv_num_view, this, true);

        mview.findViewById(R.id.study_tv_num_view_pic_0).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_1).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_2).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_3).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_4).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_5).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_6).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_7).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_8).setOnClickListener(clickListener);
        mview.findViewById(R.id.study_tv_num_view_pic_9).setOnClickListener(clickListener);

        // The store key uses the same listener as the digits, so the owner distinguishes keys by
        // view id.
        mview.findViewById(R.id.std_store_btn).setOnClickListener(clickListener);

    }
}
