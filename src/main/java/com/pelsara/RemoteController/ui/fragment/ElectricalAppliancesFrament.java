/*
 * Drives two on/off switch images and an all-on button that control a Lighter. getFragmentView
 * binds the three clickable views and draws each switch from its flag. OnclickEvent flips the
 * flags and images, and each switch or button click ends in openLight. openLight picks a center,
 * left or right send, or stops sending, from left_on and right_on. The Lighter is made on first
 * use and kept for the fragment's life.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.R;

import lordefen.player.Lighter;

public class ElectricalAppliancesFrament extends BaseFragment {
    /**
     * Image state of each switch: true shows the off picture. These fields outlive the view, so a
     * rebuilt view redraws from them.
     */
    boolean isLeftOff = false,        //左右开关状态
            isRightOff = false;
    /**
     * What openLight actually sends. Both start false while the off flags also start false, so the
     * switches first show the on picture with nothing sent, and a first tap on a switch turns it
     * to off and stops sending.
     */
    boolean left_on, right_on;
    Lighter lighter;
    ImageView electricalBtn;
    ImageView switchLeftBtn;
    ImageView swutchRightBtn;
    /**
     * Timing passed to StartSendLight. With ontime 0, openLight makes no send call, and makes no
     * stop call unless both sides are off.
     */
    int ontime = 500,offtime = 500;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_electrical_appliances;
    }

    @Override
    public void getFragmentView(View mview) {
        switchLeftBtn=findClickView(R.id.fra_left_switch_btn);
        swutchRightBtn=findClickView(R.id.fra_right_switch_btn);
        electricalBtn=findClickView( R.id.fragment_electraical_appliance_btn);
        if (isRightOff) {
            swutchRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_off_uncheck));
        } else {
            swutchRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));

        }
        if (isLeftOff) {
            switchLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_off_uncheck));
        } else {
            switchLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));
        }

    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.fra_left_switch_btn:
                if (isLeftOff) {
                    left_on = true;
                    isLeftOff = false;
                    switchLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));

                } else {
                    left_on = false;
                    isLeftOff = true;
                    switchLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_off_uncheck));

                }
                openLight();
                break;
            case R.id.fra_right_switch_btn:

                if (isRightOff) {
                    right_on = true;
                    isRightOff = false;
                    swutchRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));

                } else {
                    right_on = false;
                    isRightOff = true;
                    swutchRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_off_uncheck));

                }
                openLight();
                break;
            // Turns both sides on whatever their current state, so openLight sends center.
            case R.id.fragment_electraical_appliance_btn:
                isRightOff = false;
                swutchRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));
                isLeftOff = false;
                switchLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.fra_on_uncheck));
                left_on = true;
                right_on = true;
                openLight();
                break;
            default:
                break;
        }

    }

    private void openLight() {
        if(lighter==null){
            lighter=new Lighter(null,true);
        }
        if(!left_on&&!right_on){
            //左右都关闭时停止发送
            lighter.StopSending();
        }else{
            // Both-on must be tested before the single-side cases, or left would win when both
            // sides are on.
            if(left_on&&right_on&&ontime!=0){
                lighter.StartSendLight(Lighter.LightDrection.center,ontime,offtime);
            }else if(left_on&&ontime!=0){
                lighter.StartSendLight(Lighter.LightDrection.left,ontime,offtime);
            }else if(right_on&&ontime!=0){
                lighter.StartSendLight(Lighter.LightDrection.right,ontime,offtime);
            }
        }

    }
}
