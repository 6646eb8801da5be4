/*
 * Static screen for buying an infrared emitter, going by its Chinese title: it shows the
 * activity_infrared layout, makes the title content visible on setup and does nothing on any
 * click.
 */
package com.pelsara.RemoteController.ui.activity.account.shop;

import android.view.View;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.BaseActivity;

public class InfraredActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("购买红外发射器");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_infrared;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

    }

    @Override
    public void onClickEvent(View v) {

    }
}
