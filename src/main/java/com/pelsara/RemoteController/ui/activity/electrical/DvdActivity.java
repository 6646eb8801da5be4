/*
 * DVD remote screen built on the base controller. It hides the volume rocker and opens a bottom
 * pop-up of four extra keys when More is clicked. Every other click goes to the base handler. Each
 * extra key sends a fixed key index through the base class's infrared sender.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.MLRButton;

public class DvdActivity extends BaseControllerActivity {
    MLRButton voiceBtn;
    ImageView btnAdapterMore;// 更多
    PopupWindow popupWindow;

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        btnAdapterMore=findClickView(R.id.btn_adaptor_more);
        // The DVD key list has no volume key, so the volume rocker is not shown.
        voiceBtn = findview(R.id.btn_adaptor_voc);
        voiceBtn.setVisibility(View.GONE);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dvd;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_adaptor_more:
                // A More click ends here; all other ids keep the base behaviour.
                creatPopWindow();
                break;
            default:
                super.onClickEvent(view);
                break;
        }
    }
    public void creatPopWindow() {
        View mview = LayoutInflater.from(this).inflate(R.layout.set_dvd_popwindow, null);
        // Each call builds a new focusable pop-up and overwrites popupWindow, so the close button
        // dismisses whichever pop-up was opened last.
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(btnAdapterMore, Gravity.BOTTOM, 0, 0);
        ImageView btn_dvd_more1=mview.findViewById(R.id.btn_dvd_more1);
        ImageView btn_dvd_more2=mview.findViewById(R.id.btn_dvd_more2);
        ImageView btn_dvd_more3=mview.findViewById(R.id.btn_dvd_more3);
        ImageView btn_dvd_more4=mview.findViewById(R.id.btn_dvd_more4);
        ImageView deletBtn = mview.findViewById(R.id.set_dvd_pop_delet_btn);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check means a close tap on a pop-up already dismissed does nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The first, third and fourth extra keys all send index 0; only the second sends another
        // key, 13.
        btn_dvd_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infrared.send(0);
            }
        });
        btn_dvd_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infrared.send(13);
            }
        });
        btn_dvd_more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infrared.send(0);
            }
        });
        btn_dvd_more4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infrared.send(0);
            }
        });
    }
}
