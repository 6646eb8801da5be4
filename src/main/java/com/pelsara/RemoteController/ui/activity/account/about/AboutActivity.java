/*
 * Static About screen: it sets the title to the Chinese for "About", shows the activity_about
 * layout, makes the title content visible on setup and does nothing on any click.
 */
package com.pelsara.RemoteController.ui.activity.account.about;

import android.view.View;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("关于");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
    }

    @Override
    public void onClickEvent(View v) {
    }

}
