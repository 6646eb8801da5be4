/*
 * Fan version of the button picker. The five buttons are found with findClickView, and
 * onClickEvent handles the selection. It toggles the button's entry in buttonIds unless the
 * button's solution-id_view-id key is in checkID, then passes the click to the base class. Save
 * returns buttonIds and the incoming solution as the activity result.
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StFanActivity extends BaseControllerActivity {
    ImageView windsheild;
    ImageView shock;
    ImageView windClass;
    ImageView clockBtn;
    ImageView powerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so they exist if creation reaches setTitleMsg or a click. The
        // extras must not be null and must hold "solution", or bundle.get throws.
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
        return R.layout.activity_fan;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        findClickView(R.id.btn_adaptor_clock);
        findClickView(R.id.btn_adaptor_power);
        findClickView(R.id.btn_adaptor_fan);
        findClickView(R.id.btn_adaptor_shake_head);
        findClickView(R.id.btn_adaptor_classification);
    }

    Bundle bundle;
    LocalSolution solution;
    Map<Integer, LocalSolution> buttonIds;
    List<String> checkID;

    @Override
    public void onClickEvent(View v) {
        // This local hides the field of the same name; the incoming solution is reached as
        // this.solution below, and each click gets its own new copy.
        LocalSolution solution = new LocalSolution();
        // Stays 0 if the view id has no case below.
        int drawbleId = 0;
        switch (v.getId()) {
            case R.id.btn_adaptor_power:
                drawbleId = R.drawable.btn_adaptor_power;
                break;
            case R.id.btn_adaptor_clock:
                drawbleId = R.drawable.btn_adaptor_clock;
                break;
            case R.id.btn_adaptor_fan:
                drawbleId = R.drawable.windshield_btn;
                break;
            case R.id.btn_adaptor_shake_head:
                drawbleId = R.drawable.btn_adaptor_shake_head;
                break;
            case R.id.btn_adaptor_classification:
                drawbleId = R.drawable.windy_type_status;
                break;
        }
        int buttonId = v.getId();
        solution.setId(this.solution.getId());
        solution.setName(this.solution.getName());
        solution.setDrawbleId(drawbleId);
        View mView = v;
        // A key that is already taken, e.g. "5_42" for solution id 5 and view id 42, shows the
        // toast and returns before both the toggle and super.onClickEvent, so the base class never
        // receives that click.
        if (checkID != null) {
            for (int i = 0; i < checkID.size(); i++) {
                Log.e("name", checkID.get(i));
            }
            Log.e("name", "----------" + solution.getId() + "_" + buttonId);
            if (checkID.contains(solution.getId() + "_" + buttonId)) {
                showToast("这个控件已经被选了");
                return;
            }
        }
        // A first click stores the copy and marks the button pressed; the next click removes it
        // and clears the mark.
        if (buttonIds.containsKey(buttonId)) {
            mView.setPressed(false);
            buttonIds.remove(buttonId);
        } else {
            mView.setPressed(true);
            buttonIds.put(buttonId, solution);
        }
        // The base class receives the click only after the map has been updated.
        super.onClickEvent(v);
    }

    @Override
    public View getConfirmView(TextView textView) {
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                //把Map中的所有数据传回
                bundle.putSerializable("buttons", (Serializable) buttonIds);
                // Here solution is the field, not the local in onClickEvent, so the incoming
                // solution goes back with the picks. The launching intent is reused, so its other
                // extras remain in the result.
                bundle.putSerializable("solution", solution);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return super.getConfirmView(textView);
    }
}
