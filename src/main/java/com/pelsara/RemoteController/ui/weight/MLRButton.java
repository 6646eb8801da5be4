/*
 * A compound view holding one image and two clickable text labels. setOnClick supplies a default
 * drawable, a drawable for each label, and a callback. Tapping a label calls the matching callback
 * method, shows that label's drawable, and one second later the default drawable returns. The
 * listener calls imlrButtonClick directly, so setOnClick must run before the first tap.
 */
package com.pelsara.RemoteController.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

/**
 * 描述：可以有上下两个点击选择对应文字选择  和  1张图片
 */

public class MLRButton extends LinearLayout {
    private View mview;
    private ImageView btnImage;
    private TextView leftTxt, rightTxt;
    private Drawable leftDrawble, rightDrawble, drawable;

    /**
     * A no-argument Handler binds to the constructing thread's looper, so the delayed restore in
     * mHander runs on the UI thread.
     */
    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                        }
                    };

    IMLRButtonClick imlrButtonClick;

    public MLRButton(Context context) {
        super(context);
        intialView(context);
    }

    public MLRButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        intialView(context);
    }

    public MLRButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intialView(context);
    }

    public void intialView(Context context) {
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this view. Every constructor wires the two label listeners here.
        mview = LayoutInflater.from(context).inflate(R.layout.m_self_click_view_corner, this);
        btnImage = mview.findViewById(R.id.m_self_click_pic);
        leftTxt = mview.findViewById(R.id.m_self_left_click);
        rightTxt = mview.findViewById(R.id.m_self_right_click);
        leftTxt.setOnClickListener(clickListener);
        rightTxt.setOnClickListener(clickListener);
    }

    public void setOnClick(Drawable leftDrawble, Drawable drawable, Drawable rightDrawble, IMLRButtonClick imlrButtonClick) {
        this.leftDrawble = leftDrawble;
        this.rightDrawble = rightDrawble;
        this.drawable = drawable;
        this.imlrButtonClick = imlrButtonClick;
        // Only the default drawable is shown now; the two label drawables are held until a tap.
        btnImage.setImageDrawable(drawable);
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback fires before the image changes, so a callback that calls setOnClick
            // again changes which drawables are shown.
            switch (v.getId()) {
                case R.id.m_self_left_click:
                    imlrButtonClick.onLeftClick();
                    btnImage.setImageDrawable(leftDrawble);
                    mHander();
                    break;
                case R.id.m_self_right_click:
                    imlrButtonClick.onRightClick();
                    btnImage.setImageDrawable(rightDrawble);
                    mHander();
                    break;
            }
        }
    };

    /**
     * Each tap posts its own restore and none is cancelled. For taps at 0 ms and 600 ms, the
     * default comes back at 1000 ms and again at 1600 ms.
     */
    public void mHander() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnImage.setImageDrawable(drawable);
            }
        }, 1000);
    }

}
