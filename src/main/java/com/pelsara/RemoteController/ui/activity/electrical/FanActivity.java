/*
 * Fan remote screen: it supplies its layout and shows the title bar, and leaves key setup and
 * every click to the base controller class.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.R;

public class FanActivity extends BaseControllerActivity {
    ImageView homeBack;

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fan;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
    }
}
