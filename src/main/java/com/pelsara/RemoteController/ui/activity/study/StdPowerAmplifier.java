/*
 * Activity that titles itself from the LocalSolution in its launching intent, keeps the layout's
 * switch button in switchBtn, and makes itself the click listener of each ImageView that
 * getAllChildViews returns, over activity_std_power_amplifier.
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;

import java.util.List;

public class StdPowerAmplifier extends BaseControllerActivity {
    ImageView switchBtn;


    @Override
    public void setTitleMsg(TextView textView) {

        Intent intent = getIntent();
        // Requires extras holding a LocalSolution under "solution"; with no extras getExtras
        // returns null and the lookup throws.
        Bundle bundle = intent.getExtras();
        currentSolution = (LocalSolution) bundle.getSerializable("solution");

        textView.setText(currentSolution.getName());

    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        // findClickView is inherited; its result is only stored here.
        switchBtn = findClickView(R.id.std_power_amplifier_switch_btn);

        List<View> viewList = getAllChildViews();
        for (View view : viewList) {
            // Views that are not ImageViews throw on the cast and are skipped by the catch.
            try {
                ((ImageView) view).setOnClickListener(this);
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public int setLayoutId() {

        return R.layout.activity_std_power_amplifier;
    }

    @Override
    public void onClickEvent(View view) {


    }
}
