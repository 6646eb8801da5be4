/*
 * Lists the page hooks BaseActivity implements: view setup, inserting content, back and confirm
 * handling, header color and the confirm view.
 */
package com.pelsara.RemoteController.ui;

import android.view.View;
import android.widget.TextView;

public interface IBaseActivity {
    void initialView();
    void addLayoutId();
    <T extends View> void addMView(T view);
    void backBtnOnclick();
    void confirmOnclick();
    void setTitleContentBackground(int colorId);
    View getConfirmView(TextView textView);
}
