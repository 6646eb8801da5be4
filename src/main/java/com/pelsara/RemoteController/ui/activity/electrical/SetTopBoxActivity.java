/*
 * Drives a set-top box remote screen on top of BaseControllerActivity, turning taps into calls to
 * the inherited infrared sender. The volume and channel rocker buttons send indices counted back
 * from the end of the inherited currentButtons list. The digit button opens a bottom popup whose
 * number and mute keys send fixed indices through one shared listener. The popup is rebuilt on
 * each open and kept in the popupWindow field so its close button can dismiss it.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

/**
 * 机顶盒控制界面
 */
public class SetTopBoxActivity extends BaseControllerActivity {

    private String path;
    private PopupWindow popupWindow;
    private TextView topTitle;
    private MLRButton voiceBtn, channelBtn;
    private ImageView digitBtn;

    @Override
    public void initialControl() {
        super.initialControl();
        //初始化ui控件
        setTitleContentVisible(View.VISIBLE);
        voiceBtn = findview(R.id.btn_adaptor_voc);
        channelBtn = findview(R.id.ch_status);
        // Taps on this button are handled in onClickEvent below, which opens the digit popup.
        digitBtn = findClickView(R.id.btn_adaptor_digit);
        // Each rocker takes left, middle and right images plus a left/right callback. The left
        // half of the volume rocker sends currentButtons.size() - 5 and the right half size() - 4,
        // so a 20-entry list sends 15 and 16. The list needs at least five entries for these
        // indices to be non-negative.
        voiceBtn.setOnClick(getResources().getDrawable(R.drawable.voice_left),
                getResources().getDrawable(R.drawable.voice),
                getResources().getDrawable(R.drawable.voice_right),
                new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {
                        infrared.send(currentButtons.size() - 5);
                    }

                    @Override
                    public void onRightClick() {
                        infrared.send(currentButtons.size() - 4);
                    }
                });

        // Channel indices sit right after the volume pair: size() - 3 and size() - 2, which is 17
        // and 18 for a 20-entry list. The final entry, size() - 1, is sent by neither rocker.
        channelBtn.setOnClick(getResources().getDrawable(R.drawable.channel_left),
                getResources().getDrawable(R.drawable.channel),
                getResources().getDrawable(R.drawable.channel_right),
                new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {
                        infrared.send(currentButtons.size() - 3);

                    }

                    @Override
                    public void onRightClick() {
                        infrared.send(currentButtons.size() - 2);

                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_set_top_box;
    }

    @Override
    public void onClickEvent(View view) {
        // The base handler runs for every click before the digit button is checked, so shared
        // controls keep their base behaviour.
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_adaptor_digit:
                //弹出启动popWindow
                creatPopWindow();
                break;
        }
    }

    /**
     * Calls the base handler directly and skips this class's override, so a view routed here never
     * opens the digit popup.
     */
    public void onClickView(View view) {
        super.onClickEvent(view);
    }

    /**
     * Digit codes are indices of the set-top box list: 1 to 9 send 1 to 9, and 0 sends 11. Mute
     * sends the fixed index 6.
     */
    View.OnClickListener mclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_up_mute:
                    infrared.send(6);
                    break;
                case R.id.set_up_d1:
                    infrared.send(1);
                    break;
                case R.id.set_up_d2:
                    infrared.send(2);
                    break;
                case R.id.set_up_d3:
                    infrared.send(3);
                    break;
                case R.id.set_up_d4:
                    infrared.send(4);
                    break;
                case R.id.set_up_d5:
                    infrared.send(5);
                    break;
                case R.id.set_up_d6:
                    infrared.send(6);
                    break;
                case R.id.set_up_d7:
                    infrared.send(7);
                    break;
                case R.id.set_up_d8:
                    infrared.send(8);
                    break;
                case R.id.set_up_d9:
                    infrared.send(9);
                    break;
                case R.id.set_up_d0:
                    infrared.send(11);
                    break;
            }
        }
    };

    public void creatPopWindow() {
        // A fresh view and PopupWindow are made on each call, and the field then points to the
        // newest one. The true flag makes the window focusable so it takes key input while shown.
        final View mview = LayoutInflater.from(this).inflate(R.layout.set_up_popwindow, null);
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置事件监听
        mview.findViewById(R.id.set_up_d1).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d0).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d2).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d3).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d4).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d5).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d6).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d7).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d8).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d9).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_mute).setOnClickListener(mclickListener);
        // Shown at the bottom of the window that holds digitBtn, full width and as tall as its
        // content.
        popupWindow.showAtLocation(digitBtn, Gravity.BOTTOM, 0, 0);

        //取消POPWINDOW
        ImageView deletBtn = mview.findViewById(R.id.set_up_popwindow_delet_btn);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check means a tap after the window has already closed does nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
