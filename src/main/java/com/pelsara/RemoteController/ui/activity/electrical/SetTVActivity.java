/*
 * TV remote screen built on the base controller. It binds three-part volume and channel buttons,
 * each half sending a fixed key index. The More key opens a bottom pop-up of digit, mute and
 * line-conversion keys, all handled by mclickListener. Each send goes through the infrared sender
 * held by the base class after super.initialControl.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

public class SetTVActivity extends BaseControllerActivity {
    ImageView adapterMore;// 更多
    MLRButton voiceBtn;//音量
    MLRButton channelBtn;//频道
    PopupWindow popupWindow;
    private String path;
    private TextView topTitle;

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        adapterMore = findview(R.id.btn_adaptor_more);
        // Gives More this class's own clickListener field, which opens the pop-up directly. The
        // field is already set here because field initialisers run when the activity is
        // constructed.
        adapterMore.setOnClickListener(clickListener);
        voiceBtn = findview(R.id.btn_adaptor_voc);
        channelBtn = findview(R.id.btn_adaptor_ch);
        // Its two halves send the channel keys below; the base class's image-button handling
        // must not take taps beside them.
        channelBtn.setOnClickListener(null);
        // Volume: the left half sends index 0 and the right half sends 4.
        voiceBtn.setOnClick(getResources().getDrawable(
                R.drawable.voice_left), getResources().getDrawable(
                R.drawable.voice), getResources().getDrawable(
                R.drawable.voice_right), new IMLRButtonClick() {

            @Override
            public void onLeftClick() {
                infrared.send(0);
            }

            @Override
            public void onRightClick() {
                infrared.send(4);

            }
        });

        // Channel: the left half sends index 1 and the right half sends 3.
        channelBtn.setOnClick(getResources().getDrawable(
                R.drawable.channel_left), getResources().getDrawable(
                R.drawable.channel), getResources().getDrawable(
                R.drawable.channel_right), new IMLRButtonClick() {

            @Override
            public void onLeftClick() {
                infrared.send(1);

            }

            @Override
            public void onRightClick() {
                infrared.send(3);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_tv;
    }

    @Override
    public void onClickEvent(View view) {
        // Every click first gets the base handling, and a click on More then also opens the
        // pop-up.
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_adaptor_more:
                creatPopWindow();
                break;
            default:
                break;
        }
    }

    public void onClickView(View view) {
        super.onClickEvent(view);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            creatPopWindow();
        }
    };

    public void creatPopWindow() {
        View mview = LayoutInflater.from(this).inflate(R.layout.set_up_popwindow, null);
        // Each call builds a new focusable pop-up and overwrites popupWindow, so the close button
        // below dismisses the most recent one.
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        mview.findViewById(R.id.line_conversion_btn).setOnClickListener(mclickListener);
        // The window is shown before the TV key row is looked up and made visible; both reach into
        // the same inflated view.
        popupWindow.showAtLocation(adapterMore, Gravity.BOTTOM, 0, 0);
        LinearLayout tvContent = mview.findViewById(R.id.set_up_popwindow_tv_content);
        // The shared pop-up layout keeps this key row hidden until a TV screen shows it.
        tvContent.setVisibility(View.VISIBLE);
        ImageView deletBtn = mview.findViewById(R.id.set_up_popwindow_delet_btn);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check means a close tap on a pop-up already dismissed does nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Digit keys send their digit plus 6, so d5 sends 11. The exceptions are d0, which sends 17,
     * mute, which sends 6, and line conversion, which sends 16 ("line").
     */
    View.OnClickListener mclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.line_conversion_btn:
                    infrared.send(16);
                    break;
                case R.id.set_up_mute:
                    infrared.send(6);
                    break;
                case R.id.set_up_d1:
                    infrared.send(7);
                    break;
                case R.id.set_up_d2:
                    infrared.send(8);
                    break;
                case R.id.set_up_d3:
                    infrared.send(9);
                    break;
                case R.id.set_up_d4:
                    infrared.send(10);
                    break;
                case R.id.set_up_d5:
                    infrared.send(11);
                    break;
                case R.id.set_up_d6:
                    infrared.send(12);
                    break;
                case R.id.set_up_d7:
                    infrared.send(13);
                    break;
                case R.id.set_up_d8:
                    infrared.send(14);
                    break;
                case R.id.set_up_d9:
                    infrared.send(15);
                    break;
                case R.id.set_up_d0:
                    infrared.send(17);
                    break;
                // Ids not listed send nothing.
                default:
                    break;
            }
        }
    };
}
