/*
 * Lets the user pick DVD remote buttons to attach to a solution passed in by the launching intent,
 * then hands the picks back as the activity result. onCreate reads the solution and a list of keys
 * that may not be picked. Every button shares clickListener, including four extra buttons in a
 * bottom popup. That listener toggles the button's entry in buttonIds unless its key is in the
 * list. The Save view built in getConfirmView puts buttonIds and the solution into the result
 * intent and finishes.
 */
package com.pelsara.RemoteController.ui.activity.diy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

public class StDvdActivity extends BaseControllerActivity {

    MLRButton voiceBtn;
    ImageView btnAdapterMore;
    ImageView backBtn;
    ImageView forward;
    ImageView menuBtn;
    ImageView mute;
    ImageView next;
    ImageView ok;
    ImageView powerBtn;
    ImageView previous;
    ImageView rewind;
    ImageView volBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate so they are ready if the base creation
        // path calls the overrides below, which read solution and buttonIds. The intent must carry
        // extras with a "solution" entry, because getExtras returns null when there are none and
        // bundle.get would then throw. A missing "checkid" only leaves checkID null, which
        // clickListener accepts.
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
        return R.layout.activity_dvd;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        // btn_adaptor_more is the one id that onClickEvent handles itself, and it is not given
        // clickListener here, so pressing it opens the popup but never records a selection.
        btnAdapterMore = findClickView(R.id.btn_adaptor_more);
        voiceBtn = findview(R.id.btn_adaptor_voc);
        voiceBtn.setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_mute).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_power).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_ok).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_back).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_menu).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_previous).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_next).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_rewind).setOnClickListener(clickListener);
        findview(R.id.btn_adaptor_forward).setOnClickListener(clickListener);
        // The left and right callbacks do nothing; the voice button is recorded as a selection
        // only through clickListener, set above.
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
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_adaptor_more:
                creatPopWindow();
                break;
            default:
                super.onClickEvent(v);
                break;
        }
    }


    PopupWindow popupWindow;

    /**
     * Each call inflates a fresh popup view and replaces popupWindow, so the close button's
     * listener acts on the newest window. The window is focusable (last constructor argument) and
     * is shown at the bottom of the window that holds btnAdapterMore.
     */
    public void creatPopWindow() {
        View mview = LayoutInflater.from(this).inflate(R.layout.set_dvd_popwindow, null);
        popupWindow = new PopupWindow(mview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(btnAdapterMore, Gravity.BOTTOM, 0, 0);
        ImageView btn_dvd_more1 = mview.findViewById(R.id.btn_dvd_more1);
        ImageView btn_dvd_more2 = mview.findViewById(R.id.btn_dvd_more2);
        ImageView btn_dvd_more3 = mview.findViewById(R.id.btn_dvd_more3);
        ImageView btn_dvd_more4 = mview.findViewById(R.id.btn_dvd_more4);
        ImageView deletBtn = mview.findViewById(R.id.set_dvd_pop_delet_btn);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The four extra buttons share clickListener, so their picks go into the same buttonIds
        // map as the main panel and stay there after the popup is dismissed.
        btn_dvd_more1.setOnClickListener(clickListener);
        btn_dvd_more2.setOnClickListener(clickListener);
        btn_dvd_more3.setOnClickListener(clickListener);
        btn_dvd_more4.setOnClickListener(clickListener);
    }

    LocalSolution solution;
    Bundle bundle;
    /**
     * Selected buttons keyed by view id, each mapped to a copy of the solution's id and name plus
     * that button's drawable; the keys allow at most one entry per button.
     */
    Map<Integer, LocalSolution> buttonIds;
    /**
     * Keys that may not be picked, compared as solution id, underscore, view id; when null, the
     * check is skipped.
     */
    List<String> checkID;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A new LocalSolution on every click, so map entries never share an object and the
            // incoming solution is not modified.
            LocalSolution solutions = new LocalSolution();
            // Stays 0 for any view id that has no case below.
            int drawbleId = 0;
            switch (v.getId()) {
                case R.id.btn_adaptor_power:
                    drawbleId = R.drawable.btn_adaptor_power;
                    break;
                case R.id.btn_adaptor_mute:
                    drawbleId = R.drawable.mute_status;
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
                case R.id.btn_adaptor_previous:
                    drawbleId = R.drawable.last_one_status;
                    break;
                case R.id.btn_adaptor_next:
                    drawbleId = R.drawable.next_one_status;
                    break;
                case R.id.btn_adaptor_rewind:
                    drawbleId = R.drawable.rewind_status;
                    break;
                case R.id.btn_adaptor_forward:
                    drawbleId = R.drawable.fast_forward_status;
                    break;

                case R.id.btn_dvd_more1:
                    drawbleId = R.drawable.track_status;
                    break;
                case R.id.btn_dvd_more2:
                    drawbleId = R.drawable.standard_status;
                    break;
                case R.id.btn_dvd_more3:
                    drawbleId = R.drawable.subtitle_status;
                    break;
                case R.id.btn_dvd_more4:
                    drawbleId = R.drawable.language_status;
                    break;
            }
            int buttonId = v.getId();
            solutions.setId(solution.getId());
            solutions.setName(solution.getName());
            solutions.setDrawbleId(drawbleId);
            View mView = v;
            // If the key is in checkID, the click is refused with a toast ("this control is
            // already selected") and the map and pressed state stay as they were. Example:
            // solution id 5 and view id 42 give the key "5_42".
            if (checkID != null) {
                for (int i = 0; i < checkID.size(); i++) {
                    // Logging only; it changes no state.
                    Log.e("name", checkID.get(i));
                }
                Log.e("name", "----------" + solutions.getId() + "_" + buttonId);
                if (checkID.contains(solutions.getId() + "_" + buttonId)) {
                    showToast("这个控件已经被选了");
                    return;
                }
            }
            // Toggle: a first click adds the copy and shows the button pressed, and a second click
            // on the same button removes it and clears the pressed look. For example, tapping
            // power twice leaves buttonIds without power.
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
    public View getConfirmView(TextView textView) {
        // The confirm view becomes a "Save" button, labelled in Chinese.
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused, so putExtras adds to the extras it already has
                // and "checkid" goes back too. The cast to Serializable works because buttonIds
                // was created as a HashMap.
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
        // Returns whatever the base class builds from the configured text view.
        return super.getConfirmView(textView);
    }

}
