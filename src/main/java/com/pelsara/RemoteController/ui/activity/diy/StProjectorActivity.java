/*
 * Lets the user mark buttons on a projector remote layout, shows the solution's name as the title
 * and returns the marked set to the caller. onCreate takes the solution and the taken-key list
 * from the extras, and initialControl attaches clickListener to six buttons. Each tap toggles that
 * button's entry in buttonIds, unless its key is already taken. The save label from getConfirmView
 * returns buttonIds and the solution with RESULT_OK. onClickEvent runs separately and only flips
 * isPowerOn for the power id.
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

/**
 * 投影机
 */
public class StProjectorActivity extends BaseControllerActivity {
    private ImageView powerBtn, menuBtn, backBtn,
            lineSwitch;
    private MLRButton voiceBtn, channelBtn;
    private ImageView okBtn;
    /**
     * Copied from the "solution" extra. Its id and name are copied into every marked entry, and it
     * is sent back on save.
     */
    public LocalSolution solution;
    Bundle bundle;
    /**
     * Taken keys, each the solution id and a view id joined by "_". This is null when the extra is
     * missing, which turns the duplicate check off.
     */
    List<String> checkID;
    Map<Integer, LocalSolution> buttonIds;
    /**
     * Starts false and is flipped by onClickEvent on each power-button event.
     */
    boolean isPowerOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so they are filled if the base class reaches
        // setTitleMsg or initialControl during its own onCreate. The extras must be present or the
        // next line throws.
        buttonIds = new HashMap<>();
        bundle = getIntent().getExtras();
        solution = (LocalSolution) bundle.get("solution");
        checkID = (List) bundle.get("checkid");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleMsg(TextView title) {
        // Depends on solution already being read from the extras.
        title.setText(solution.getName());
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        voiceBtn = findview(R.id.btn_adaptor_voc);
        voiceBtn.setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_signal).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_ok).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_menu).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_back).setOnClickListener(clickListener);
        // The left and right handlers are empty, so the voice button's sides trigger nothing in
        // this screen.
        voiceBtn.setOnClick(getResources().getDrawable(R.drawable.voice_left), getResources().getDrawable(R.drawable.voice), getResources().getDrawable(R.drawable.voice_right), new IMLRButtonClick() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_projector;
    }

    @Override
    public void onClickEvent(View view) {
        // The power id toggles isPowerOn, the signal id is swallowed with no action, and every
        // other id is passed to the base class.
        if (R.id.btn_adaptor_power == view.getId()) {
            if (isPowerOn) {
                isPowerOn = false;
            } else {
                isPowerOn = true;
            }
        } else if (R.id.btn_adaptor_signal == view.getId()) {

        } else {
            super.onClickEvent(view);
        }
    }

    /**
     * Goes straight to the base handling, so the power flag is not toggled on this path.
     */
    public void onClickView(View view) {
        super.onClickEvent(view);
    }

    @Override
    public View getConfirmView(TextView textView) {
        textView.setText("保存");

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's own intent becomes the result, carrying "buttons" (the HashMap of
                // marked entries) and "solution" back.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buttons", (Serializable) buttonIds);
                bundle.putSerializable("solution", StProjectorActivity.this.solution);
                intent.putExtras(bundle);
                StProjectorActivity.this.setResult(RESULT_OK, intent);
                StProjectorActivity.this.finish();
            }
        });
        return super.getConfirmView(textView);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            LocalSolution solutions = new LocalSolution();
            int
                    drawbleId = 0;
            // Each wired view has a case, so the stored icon is never left at 0 for them.
            switch (view.getId()) {
                case R.id.btn_adaptor_power:
                    drawbleId = R.drawable.btn_adaptor_power;    //power
                    break;
                case R.id.btn_adaptor_ok:
                    drawbleId = R.drawable.ok;
                    break;
                case R.id.btn_adaptor_back:
                    drawbleId = R.drawable.back_status;
                    break;
                case R.id.btn_adaptor_menu:
                    drawbleId = R.drawable.menu_status;
                    break;
                case R.id.btn_adaptor_voc:
                    drawbleId = R.drawable.voice;
                    break;
                case R.id.btn_adaptor_signal:
                    drawbleId = R.drawable.conversion_line_status;
                    break;
            }

            int buttonId = view.getId();
            solutions.setId(StProjectorActivity.this.solution.getId());
            solutions.setName(StProjectorActivity.this.solution.getName());
            solutions.setDrawbleId(drawbleId);
            //如果选载了则选屏蔽
            View mView = view;
            // For example, with solution id 3 and view id 10, "3_10" is looked up. A hit shows a
            // toast and ends the tap before any toggle.
            if (checkID != null) {
                for (int i = 0; i < checkID.size(); i++) {
                    Log.e("name", checkID.get(i));
                }
                Log.e("name", "----------" + StProjectorActivity.this.solution.getId() + "_" + buttonId);

                if (checkID.contains(StProjectorActivity.this.solution.getId() + "_" + buttonId)) {
                    showToast("这个控件已经被选了");
                    return;
                }
            }
            // Tapping a marked button unmarks and removes it; tapping an unmarked one presses and
            // stores it.
            if (buttonIds.containsKey(buttonId)) {
                mView.setPressed(false);
                buttonIds.remove(buttonId);
            } else {
                mView.setPressed(true);
                buttonIds.put(buttonId, solutions);
            }

        }
    };
}
