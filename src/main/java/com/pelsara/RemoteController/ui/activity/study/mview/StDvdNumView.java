/*
 * Number-pad view that inflates study_tv_num_view into itself and gives the digit keys 0 to 9 and
 * std_store_btn the OnClickListener passed in by its owner. Only the constructor taking a listener
 * gives the keys a listener; the XML constructor leaves clickListener null.
 */
package com.pelsara.RemoteController.ui.activity.study.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;

/*
自定义view播放器数字按键的view
 */
public class StDvdNumView extends LinearLayout {
    View mview;
    Context context;
    android.view.View.OnClickListener clickListener;

    public StDvdNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be assigned before intialView, which inflates with it.
        this.context = context;
        intialView();
    }

    public StDvdNumView(Context context, android.view.View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        // Both fields are set before intialView reads them.
        this.clickListener = clickListener;
        intialView();
    }

    public void intialView() {
        // With attachToRoot true, inflate returns this view, so mview is this layout; each id
        // below must exist in the inflated layout or findViewById returns null and the call
        // throws.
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

        // The store key shares the digit keys' listener, so the owner tells them apart by view id.
        mview.findViewById(R.id.std_store_btn).setOnClickListener(clickListener);

    }

}
