/*
 * Settings screen with two on/off image toggles, one for keeping the screen on and one for
 * vibration. Each toggle's state is held only in a boolean field of this instance and starts off.
 * initialControl paints both icons with the off drawable to match. Each click flips the matching
 * flag and swaps the icon, so flag and icon stay in step.
 */
package com.pelsara.RemoteController.ui.activity.account.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("设置");
    }

    ImageView screenOnSwitch;
    ImageView vibrationSwitch;
    /**
     * Both flags start false, which is why initialControl paints both switches with the off image;
     * if you change a flag's starting value, change that switch's initial drawable with it.
     */
    boolean isScreenOn = false;
    boolean isVibrationOn = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        screenOnSwitch = findClickView(R.id.setting_screen_to_switch);
        vibrationSwitch = findClickView(R.id.setting_vibration_switch);
        screenOnSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_off_switch));
        vibrationSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_off_switch));
    }

    @Override
    public void onClickEvent(View v) {
        // Each case flips its flag and repaints its icon. An id other than the two switches
        // matches no case, so nothing changes.
        switch (v.getId()) {
            case R.id.setting_vibration_switch:
                //震动开关
                if (!isVibrationOn) {
                    //要打开
                    isVibrationOn = true;
                    vibrationSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_on_switch));
                } else {
                    //要关闭
                    vibrationSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_off_switch));
                    isVibrationOn = false;
                }
                break;
            case R.id.setting_screen_to_switch:
                //常亮开关
                if (!isScreenOn) {
                    screenOnSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_on_switch));
                    isScreenOn = true;
                } else {
                    screenOnSwitch.setImageDrawable(getResources().getDrawable(R.drawable.setting_off_switch));
                    isScreenOn = false;
                }
                break;
        }
    }

}
