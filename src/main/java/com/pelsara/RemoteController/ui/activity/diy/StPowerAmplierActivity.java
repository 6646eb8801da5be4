/*
 * Lets the user mark buttons on a power-amplifier remote layout and hands the marked set back to
 * the calling screen. onCreate reads the target LocalSolution and the "checkid" list of
 * already-taken keys from the intent extras. initialControl wires each layout button to
 * clickListener, and each tap toggles that button's entry in buttonIds. Tapping the label set up
 * in getConfirmView puts buttonIds and the solution into the result intent and finishes with
 * RESULT_OK. buttonIds is the state shared between the taps and that save step.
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

public class StPowerAmplierActivity extends BaseControllerActivity
{

    ImageView
        rewindBtn,
        forwordBtn,
        muteBtn,
        backView,
        powerBtn,
            playBtn,
    minusBtn,
    plusBtn;

    MLRButton voiceBtn;
    LocalSolution solution;
    /**
     * Keys already taken, in the form solutionId_viewId; a tap whose key is listed here is
     * refused. It is null when the extra is absent, and then no tap is refused.
     */
    List<String> checkID;
    /**
     * Marked buttons keyed by view id. Each value holds the solution's id and name plus the icon
     * resource for that button. The map starts empty each time the activity is created.
     */
    Map<Integer, LocalSolution> buttonIds;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that solution, checkID and buttonIds are
        // already set if the base class calls overrides during its own onCreate. The intent must
        // carry extras, because getExtras returns null otherwise and the next line would throw.
        buttonIds = new HashMap<>();
        bundle = getIntent().getExtras();
        solution = (LocalSolution) bundle.get("solution");
        checkID = (List) bundle.get("checkid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        voiceBtn = findview(R.id.power_amplifier_voice);
        voiceBtn.setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_mute).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_play).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_minus).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_plus).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_rewind).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_forward).setOnClickListener(clickListener);
        // Both side callbacks are empty, so the voice button's left and right regions do nothing
        // here; selection of this button goes through clickListener.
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
        return R.layout.activity_power_amplifier;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A new LocalSolution is built for each tap, so every map entry has its own object.
            LocalSolution solutions = new LocalSolution();
            int
                    drawbleId = 0;
            // Picks the icon stored with the selection. Every view wired in initialControl has a
            // case; any other id would keep drawbleId 0.
            switch (view.getId()) {
                case R.id.btn_adaptor_power:
                    drawbleId = R.drawable.btn_adaptor_power;    //power
                    break;
                case R.id.btn_adaptor_mute:
                    drawbleId = R.drawable.mute_status;
                    break;
                case R.id.btn_adaptor_rewind:
                    drawbleId = R.drawable.rewind_status;
                    break;
                case R.id.btn_adaptor_forward:
                    drawbleId = R.drawable.fast_forward_status;
                    break;
                case R.id.btn_adaptor_play:
                    drawbleId = R.drawable.play_status;
                    break;
                case R.id.power_amplifier_voice:
                    drawbleId = R.drawable.voice;
                    break;
                case R.id.btn_adaptor_minus:
                    drawbleId = R.drawable.last_one_status;
                    break;
                case R.id.btn_adaptor_plus:
                    drawbleId = R.drawable.next_one_status;
                    break;
            }

            int buttonId = view.getId();
            solutions.setId(solution.getId());
            solutions.setName(solution.getName());
            solutions.setDrawbleId(drawbleId);
            //如果选载了则选屏蔽
            View mView = view;
            // For example, with solution id 7 and view id 42 the key is "7_42". If checkID holds
            // it, a toast is shown and buttonIds is left unchanged.
            if (checkID != null) {
                for (int i = 0; i < checkID.size(); i++) {
                   Log.e("name",checkID.get(i));
                }
                Log.e("name","----------"+solution.getId()+"_"+buttonId);

                if (checkID.contains(solutions.getId()+"_"+buttonId)) {
                    showToast("这个控件已经被选了");
                    return;
                }
            }
          // The first tap marks the button pressed and stores it, and a second tap clears both, so
          // a view id is held at most once.
          if (buttonIds.containsKey(buttonId)) {
                mView.setPressed(false);
                buttonIds.remove(buttonId);
            } else {
                mView.setPressed(true);
                buttonIds.put(buttonId, solutions);
            }

        }
    };

    @Override
    public void onClickEvent(View view) {
        // Back closes the screen without setting a result, so the caller gets no marked buttons;
        // other ids go to the base handling.
        switch (view.getId()) {
            case R.id.base_activity_back_btn:
                finish();
                break;
            default:
                super.onClickEvent(view);
                break;
        }
    }

    /**
     * Calls the base handling directly, skipping the back-button branch above.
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
                // getIntent is reused as the result, so its incoming extras go back along with the
                // new "buttons" and "solution" entries. The cast holds because buttonIds is a
                // HashMap, and putSerializable needs LocalSolution to be Serializable.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buttons", (Serializable) buttonIds);
                bundle.putSerializable("solution", StPowerAmplierActivity.this.solution);
                intent.putExtras(bundle);
                StPowerAmplierActivity.this.setResult(RESULT_OK, intent);
                StPowerAmplierActivity.this.finish();
            }
        });
        return super.getConfirmView(textView);
    }
}
