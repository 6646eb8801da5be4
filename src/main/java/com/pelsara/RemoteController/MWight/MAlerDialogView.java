/*
 * Abstract custom dialog whose subclass supplies the three button callbacks. Either creat method
 * inflates a layout, attaches the one shared click listener to its buttons, shows an AlertDialog
 * and replaces its window content with the inflated view. The dialog lives in a field, so each new
 * create call overwrites it, and the listener dismisses whichever dialog was created last.
 */
package com.pelsara.RemoteController.MWight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

/**
 * 对话框
 */
public abstract class MAlerDialogView {
    TextView showMsg;
    TextView cancleBtn;
    TextView sureBtn;
    AlertDialog alertDialog;
    // 对话框的视图对象
    View mview;
public void creatDialog(Context context,String msg){
    // 解析视图 , 获取视图对象
    mview = LayoutInflater.from(context).inflate(R.layout.view_m_alerdialog, null);

    showMsg=mview.findViewById(R.id.view_m_alerdialog_msg);
    cancleBtn=mview.findViewById(R.id.view_alerdialog_cancle_btn);
    sureBtn=mview.findViewById(R.id.view_m_alerdialog_sure_btn);

    showMsg.setText(msg);
    cancleBtn.setOnClickListener(clickListener);
    sureBtn.setOnClickListener(clickListener);
    // 创建自定义样式的Dialog
    alertDialog = new AlertDialog.Builder(context).create();

    // show() comes before setContentView because the AlertDialog installs its own window content
    // when it is first shown, which would replace a view set earlier.
    alertDialog.show();

    Window window = alertDialog.getWindow();

    // 设置窗口里的内容
    window.setContentView(mview);
}

    public void creatSingleDialog(Context context,String msg){
        // 解析视图 , 获取视图对象
        mview = LayoutInflater.from(context).inflate(R.layout.view_m_single_choice, null);

        showMsg=mview.findViewById(R.id.view_m_single_choice_msg);
        sureBtn=mview.findViewById(R.id.view_m_single_choice_sure_btn);

        showMsg.setText(msg);
        sureBtn.setOnClickListener(clickListener);

        // 创建自定义样式的Dialog
        alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.show();

        Window window = alertDialog.getWindow();

        // 设置窗口里的内容
        window.setContentView(mview);
    }


    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch dismisses the dialog before running the subclass callback; clicks on ids
            // not listed here are ignored.
            switch (v.getId()){
                case R.id.view_m_alerdialog_sure_btn:
                    alertDialog.dismiss();
                    sureBtnClick();
                break;
                case R.id.view_alerdialog_cancle_btn:
                    alertDialog.dismiss();
                    cancleBtnClick();
                break;
                case R.id.view_m_single_choice_sure_btn:
                    alertDialog.dismiss();
                    singleSureBtn();
                break;
            }
        }
    };

    public abstract void sureBtnClick();
    public abstract void cancleBtnClick();
    public abstract void singleSureBtn();


}
