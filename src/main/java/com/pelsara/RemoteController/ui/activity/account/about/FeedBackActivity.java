/*
 * Static help-and-feedback screen: it titles itself "Help and feedback" in Chinese, shows the
 * activity_help_and_feedback layout, makes the title content visible on setup and does nothing on
 * any click.
 */
package com.pelsara.RemoteController.ui.activity.account.about;

import android.view.View;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("帮助与反馈");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
    }

    @Override
    public void onClickEvent(View v) {
    }

}
