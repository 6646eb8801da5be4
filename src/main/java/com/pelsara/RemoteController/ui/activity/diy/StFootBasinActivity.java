/*
 * Foot-basin version of the button picker. Six buttons share clickListener, one of them a
 * three-part temperature button. The listener toggles each button's entry in buttonIds unless the
 * button's solution-id_view-id key is listed in checkID. onClickEvent only hands clicks to the
 * base class. Save returns buttonIds and the incoming solution as the activity result.
 */
package com.pelsara.RemoteController.ui.activity.diy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StFootBasinActivity extends BaseControllerActivity {
    MLRButton footTemp;
    ImageView vibrationBtn;
    ImageView heatingBtn;
    ImageView tempBtn;
    ImageView timeBtn;
    ImageView powerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so they exist if creation calls setTitleMsg or a click
        // arrives. The extras must exist and carry "solution", because a null bundle makes
        // bundle.get throw.
        buttonIds = new HashMap<>();
        bundle = getIntent().getExtras();
        solution = (LocalSolution) bundle.get("solution");
        checkID = (List<String>) bundle.get("checkid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(solution.getName());
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_foot_basin;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        footTemp = findview(R.id.foot_basin_temp_btn);
        footTemp.setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_time).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_heating).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_vibration).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_temperature).setOnClickListener(clickListener);
        // The left and right callbacks are empty; the temperature button is recorded only through
        // clickListener, set above, with temperature_btn as its drawable.
        footTemp.setOnClick(getResources().getDrawable(R.drawable.temperature_left_btn), getResources().getDrawable(R.drawable.temperature_btn), getResources().getDrawable(R.drawable.temperature_right_btn), new IMLRButtonClick() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    LocalSolution solution;
    Bundle bundle;
    /**
     * Maps a view id to a copy of the solution that carries the button's drawable; the keys allow
     * at most one entry per button.
     */
    Map<Integer, LocalSolution> buttonIds;
    List<String> checkID;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A fresh copy on every click, holding the incoming solution's id and name, so map
            // entries share no object with it.
            LocalSolution solutions = new LocalSolution();
            // Left at 0 when the view id has no case below.
            int drawbleId = 0;
            switch (v.getId()) {
                case R.id.btn_adaptor_power:
                    drawbleId = R.drawable.btn_adaptor_power;
                    break;
                case R.id.btn_adaptor_heating:
                    drawbleId = R.drawable.surfing_heating_status;
                    break;
                case R.id.btn_adaptor_vibration:
                    drawbleId = R.drawable.shock_status;
                    break;
                case R.id.btn_adaptor_time:
                    drawbleId = R.drawable.btn_adaptor_time;
                    break;
                case R.id.btn_adaptor_temperature:
                    drawbleId = R.drawable.gas_wave_status;
                    break;
                case R.id.foot_basin_temp_btn:
                    drawbleId = R.drawable.temperature_btn;
                    break;
            }
            int buttonId = v.getId();
            solutions.setId(solution.getId());
            solutions.setName(solution.getName());
            solutions.setDrawbleId(drawbleId);
            View mView = v;
            // A taken key, e.g. "5_42" for solution id 5 and view id 42, stops the click with the
            // toast ("this control is already selected") and leaves the map and pressed state as
            // they were. A null checkID skips this test.
            if (checkID != null) {
                // Logging only; it changes no state.
                for (int i = 0; i < checkID.size(); i++) {
                    Log.e("name", checkID.get(i));
                }
                Log.e("name", "----------" + solutions.getId() + "_" + buttonId);
                if (checkID.contains(solutions.getId() + "_" + buttonId)) {
                    showToast("这个控件已经被选了");
                    return;
                }
            }
            // Toggle per button: the first tap adds the copy and shows the button pressed, and a
            // second tap removes it. For example, tapping power twice leaves the map empty if
            // nothing else was picked.
            if (buttonIds.containsKey(buttonId)) {
                mView.setPressed(false);
                buttonIds.remove(buttonId);
            } else {
                mView.setPressed(true);
                buttonIds.put(buttonId, solutions);
            }
        }
    };

    /**
     * Nothing is handled here; the picker buttons go through clickListener instead.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public View getConfirmView(TextView textView) {
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused, so putExtras adds "buttons" and "solution" to
                // its existing extras. The cast to Serializable works because buttonIds was
                // created as a HashMap.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                //把Map中的所有数据传回
                bundle.putSerializable("buttons", (Serializable) buttonIds);
                bundle.putSerializable("solution", solution);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return super.getConfirmView(textView);
    }
}
