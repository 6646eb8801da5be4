/*
 * Power-amplifier remote screen built on the base controller. It binds a three-part volume button,
 * finishes the activity on the title-bar back button and passes every other click to the base
 * handler.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

/**
 * Power amplifier remote whose volume halves send vol1 and vol2 of its key list; the list has
 * neither, so they send nothing.
 */
public class PowerAmplierActivity extends BaseControllerActivity {

    ImageView backView;
    MLRButton voiceBtn;

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        voiceBtn = findview(R.id.power_amplifier_voice);
        voiceBtn.setOnClick(getResources().getDrawable(
                R.drawable.voice_left), getResources().getDrawable(
                R.drawable.voice), getResources().getDrawable(
                R.drawable.voice_right), new IMLRButtonClick() {

            @Override
            public void onLeftClick() {
                infrared.send(currentButtons.indexOf("vol1"));
            }

            @Override
            public void onRightClick() {
                infrared.send(currentButtons.indexOf("vol2"));
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_power_amplifier;
    }

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        switch (id) {
            // The back button is handled here and never reaches the base handler.
            case R.id.base_activity_back_btn:
                finish();
                break;
            default:
                super.onClickEvent(view);
                break;
        }
    }

    public void onClickView(View view) {
        // Hands the view straight to the base click handling, skipping the back-button case in
        // onClickEvent.
        super.onClickEvent(view);
    }
}
