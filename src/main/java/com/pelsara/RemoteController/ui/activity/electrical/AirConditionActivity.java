/*
 * Air-conditioner remote screen built on BaseControllerActivity, using that class's
 * currentSolution and infrared sender. The power button flips isPowerOn and sends 0 when turning
 * on and 1 when turning off. The left and right keys move a temperature step between 1 and 15;
 * getDegree then updates the picture and label and sends the step's code. The direction, speed and
 * swing buttons all send 0 through clickListener. Every other click goes to super.onClickEvent.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

public class AirConditionActivity extends BaseControllerActivity {
    TextView left;
    TextView riht;
    TextView txtMsg;
    ImageView scrolPic;
    /**
     * Temperature step, starting at 1, which getDegree shows as 16℃. The picture and label are not
     * updated until the first left or right press.
     */
    int currentNum = 1;
    /**
     * Starts false, so the first power press sends 0 and sets it true.
     */
    boolean isPowerOn = false;
    ImageView mode;
    ImageView okBtn;
    ImageView swingArrow;
    ImageView swing;
    ImageView switchBtn;

    @Override
    public void initialControl() {
        // Runs the base controller setup before this screen binds its own views.
        super.initialControl();
        Log.e("name", "--------" + currentSolution.getButtonJson());
        setTitleContentVisible(View.VISIBLE);
        scrolPic = findview(R.id.btn_adaptor_air_conditioning);
        left = findClickView(R.id.air_condition_left);
        riht = findClickView(R.id.air_condition_right);
        txtMsg = findview(R.id.air_condition_txt);
        // The return value is not kept. The call is made only so that power clicks reach
        // onClickEvent.
        findClickView(R.id.btn_adaptor_power);
        // These three buttons use clickListener directly, so they never pass through onClickEvent
        // or the base handler.
        findview(R.id.btn_adapter_fengxiang).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_speed).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_swing).setOnClickListener(clickListener);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_air_condtioning;
    }

    @Override
    public void onClickEvent(View view) {
        // The power button and the temperature keys are handled entirely here. Every other id is
        // passed to super.onClickEvent.
        if (R.id.btn_adaptor_power == view.getId()) {
            if (isPowerOn) {
                isPowerOn = false;
                infrared.send(1);
            } else {
                isPowerOn = true;
                infrared.send(0);
            }
        } else {
            switch (view.getId()) {
                case R.id.air_condition_left:
                    // Lower bound: at step 1 a left press changes nothing and sends nothing.
                    if (currentNum > 1) {
                        currentNum = currentNum - 1;
                        getDegree(currentNum);
                    }
                    break;
                case R.id.air_condition_right:
                    // Upper bound: at step 15 a right press changes nothing and sends nothing.
                    if (currentNum < 15) {
                        currentNum = currentNum + 1;
                        getDegree(currentNum);
                    }
                    break;
                default:
                    super.onClickEvent(view);
                    break;
            }
        }

    }

    public void countDegree() {

    }


    // steps 1..15 stand for 16..30℃, sent as codes 16 down to 2
    public void getDegree(int countNum) {

        // The code sent is 17 minus the step. For example, step 10 shows ac_25 and "25℃" and sends
        // 7.
        switch (countNum) {
            case 1:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_16));
                txtMsg.setText("16℃");
                infrared.send(16);
                break;
            case 2:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_17));
                txtMsg.setText("17℃");
                infrared.send(15);
                break;
            case 3:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_18));
                txtMsg.setText("18℃");
                infrared.send(14);
                break;
            case 4:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_19));
                txtMsg.setText("19℃");
                infrared.send(13);
                break;
            case 5:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_20));
                txtMsg.setText("20℃");
                infrared.send(12);
                break;
            case 6:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_21));
                txtMsg.setText("21℃");
                infrared.send(11);
                break;
            case 7:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_22));
                txtMsg.setText("22℃");
                infrared.send(10);
                break;
            case 8:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_23));
                txtMsg.setText("23℃");
                infrared.send(9);
                break;
            case 9:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_24));
                txtMsg.setText("24℃");
                infrared.send(8);
                break;
            case 10:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_25));
                txtMsg.setText("25℃");
                infrared.send(7);
                break;
            case 11:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_26));
                txtMsg.setText("26℃");
                infrared.send(6);
                break;
            case 12:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_27));
                txtMsg.setText("27℃");
                infrared.send(5);
                break;
            case 13:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_28));
                txtMsg.setText("28℃");
                infrared.send(4);
                break;
            case 14:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_29));
                txtMsg.setText("29℃");
                infrared.send(3);
                break;
            case 15:
                scrolPic.setImageDrawable(getResources().getDrawable(R.drawable.ac_30));
                txtMsg.setText("30℃");
                infrared.send(2);
                break;
            // Steps outside 1..15 leave the picture and label as they are and send nothing. The
            // left/right bounds keep currentNum from getting here.
            default:
                break;
        }

    }

    /**
     * Sends 0 whichever button was pressed, the same code the power button sends when turning on.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            infrared.send(0);
        }
    };
}
