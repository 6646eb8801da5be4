/*
 * Lets the user pick buttons from a TV remote layout and from a pop-up number pad, and returns the
 * picks to the activity that started it. onCreate reads the "solution" and "checkid" extras before
 * calling super.onCreate, so both fields are set before any work the base class does there. The
 * layout click handler onClickEvent and the pop-up listener mclickListener share the buttonIds
 * map. A click toggles its view id in or out of the map, unless "solutionId_viewId" is already
 * listed in checkID; in that case a toast is shown and nothing changes. Tapping the confirm text
 * puts the map and the solution into the result intent with RESULT_OK and finishes the activity.
 */
package com.pelsara.RemoteController.ui.activity.diy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StSetTvActivity extends BaseActivity {
    ImageView powerBtn;
    MLRButton voiceBtn;
    MLRButton channelBtn;
    ImageView ok;
    ImageView backBtn;
    ImageView homeBtn;
    ImageView menueBtn;
    ImageView adapterMore;
    PopupWindow popupWindow;


    /**
     * Picked buttons keyed by view id. Each value copies the incoming solution's id and name and
     * adds the drawable chosen for that button. This map is what the confirm button sends back.
     */
    Map<Integer, LocalSolution> buttonIds;
    /**
     * Buttons already taken, as strings of the form "<solution id>_<view id>". When the extra is
     * absent this is null, and then no button is blocked.
     */
    List<String> checkID;
    LocalSolution solution;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        buttonIds = new HashMap<>();
        bundle = getIntent().getExtras();
        solution = (LocalSolution) bundle.get("solution");
        // Unchecked cast: the extra is assumed to hold strings, because the click handlers call
        // contains with a String built from the ids.
        checkID = (List<String>) bundle.get("checkid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(solution.getName());
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        // The "more" button uses its own listener, so it opens the number-pad pop-up and never
        // reaches onClickEvent's toggle logic.
        adapterMore = findview(R.id.btn_adaptor_more);
        adapterMore.setOnClickListener(clickListener);
        voiceBtn = findClickView(R.id.btn_adaptor_voc);
        channelBtn = findClickView(R.id.btn_adaptor_ch);
        powerBtn = findClickView(R.id.btn_adaptor_power);
        ok = findClickView(R.id.btn_adaptor_ok);
        backBtn = findClickView(R.id.btn_adaptor_back);
        homeBtn = findClickView(R.id.btn_adaptor_home);
        menueBtn = findClickView(R.id.btn_adaptor_menu);
        voiceBtn.setOnClick(getResources().getDrawable(R.drawable.voice_left),
                getResources().getDrawable(R.drawable.voice),
                getResources().getDrawable(R.drawable.voice_right), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
        channelBtn.setOnClick(getResources().getDrawable(R.drawable.channel_left),
                getResources().getDrawable(R.drawable.channel),
                getResources().getDrawable(R.drawable.channel_right)
                , new IMLRButtonClick() {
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
        return R.layout.activity_tv;
    }

    /**
     * Maps the clicked layout button to its drawable, blocks buttons already listed in checkID,
     * then toggles the button in buttonIds. Its pressed and selected states follow whether the
     * button is in the map.
     */
    @Override
    public void onClickEvent(View view) {
        // Stays 0 for any view id the switch does not list, and a LocalSolution with drawable 0 is
        // then stored for it.
        int drawbleId = 0;
        LocalSolution solutions = new LocalSolution();
        switch (view.getId()) {
            case R.id.btn_adaptor_power:
                drawbleId = R.drawable.switch_status;
                break;
            case R.id.btn_adaptor_ch:
                drawbleId = R.drawable.channel;
                break;
            case R.id.btn_adaptor_back:
                drawbleId = R.drawable.back_status;
                break;
            case R.id.btn_adaptor_home:
                drawbleId = R.drawable.home_status;
                break;
            case R.id.btn_adaptor_ok:
                drawbleId = R.drawable.ok;
                break;
            case R.id.btn_adaptor_menu:
                drawbleId = R.drawable.mute_status;
                break;
            case R.id.btn_adaptor_voc:
                drawbleId = R.drawable.voice;
                break;
            default:
                break;
        }
        // The view id serves both as the map key and as the second half of the checkID key.
        int buttonId = view.getId();
        solutions.setId(solution.getId());
        solutions.setName(solution.getName());
        solutions.setDrawbleId(drawbleId);
        View mView = view;
        if (checkID != null) {
            for (int i = 0; i < checkID.size(); i++) {
                Log.e("name", checkID.get(i));
            }
            Log.e("name", "----------" + solution.getId()+"_"+buttonId);
            // With solution id 3 and view id 100, the key is "3_100". A match shows a toast and
            // returns, so buttonIds and the view state stay unchanged.
            if (checkID.contains(solutions.getId() + "_" + buttonId)) {
                showToast("这个控件已经被选了");
                return;
            }
        }
        // A second click on the same button removes it again, so the map holds at most one entry
        // per view id.
        if (buttonIds.containsKey(buttonId)) {
            mView.setPressed(false);
            mView.setSelected(false);
            buttonIds.remove(buttonId);
        } else {
            mView.setPressed(true);
            mView.setSelected(true);
            buttonIds.put(buttonId, solutions);
        }


    }

    public void onClickView(View view) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            creatPopWindow();
        }
    };

    /**
     * 生产弹进来的PopupWindow
     */
    public void creatPopWindow() {
        // Each call inflates a fresh pop-up and overwrites popupWindow, so the delete button and
        // mclickListener act on the newest one.
        View mview = LayoutInflater.from(StSetTvActivity.this)
                .inflate(R.layout.set_up_popwindow, null);
        // Full width and content height. The final true makes the window focusable.
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mview.findViewById(R.id.set_up_d1).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d0).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d2).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d3).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d4).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d5).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d6).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d7).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d8).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_d9).setOnClickListener(mclickListener);
        mview.findViewById(R.id.set_up_mute).setOnClickListener(mclickListener);
        mview.findViewById(R.id.line_conversion_btn).setOnClickListener(mclickListener);
        // Anchored to the bottom of the window that holds adapterMore, with no offset.
        popupWindow.showAtLocation(adapterMore, Gravity.BOTTOM, 0, 0);
        // The TV section of the shared pop-up layout is shown only here.
        LinearLayout tvContent = mview.findViewById(R.id.set_up_popwindow_tv_content);
        tvContent.setVisibility(View.VISIBLE);
        ImageView deletBtn = mview.findViewById(R.id.set_up_popwindow_delet_btn);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Handles the pop-up keys the same way onClickEvent handles the layout, with two differences.
     * Unlisted ids fall back to pic_0_status rather than 0, and only the pressed state is toggled,
     * not selected.
     */
    View.OnClickListener mclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int drawbleId = R.drawable.pic_0_status;
            LocalSolution solutions = new LocalSolution();
            switch (view.getId()) {
                case R.id.set_up_d1:
                    drawbleId = R.drawable.pic_1_status;
                    break;
                case R.id.set_up_d2:
                    drawbleId = R.drawable.pic_2_status;
                    break;
                case R.id.set_up_d3:
                    drawbleId = R.drawable.pic_3_status;
                    break;
                case R.id.set_up_d4:
                    drawbleId = R.drawable.pic_4_status;
                    break;
                case R.id.set_up_d5:
                    drawbleId = R.drawable.pic_5_status;
                    break;
                case R.id.set_up_d6:
                    drawbleId = R.drawable.pic_6_status;
                    break;
                case R.id.set_up_d7:
                    drawbleId = R.drawable.pic_7_status;
                    break;
                case R.id.set_up_d8:
                    drawbleId = R.drawable.pic_8_status;
                    break;
                case R.id.set_up_d9:
                    drawbleId = R.drawable.pic_9_status;
                    break;
                case R.id.set_up_d0:
                    drawbleId = R.drawable.pic_0_status;
                    break;
                case R.id.set_up_mute:
                    drawbleId = R.drawable.mute_status;
                    break;
                case R.id.line_conversion_btn:
                    drawbleId = R.drawable.conversion_line_status;
                    break;
                default:
                    break;
            }
            int buttonId = view.getId();
            solutions.setId(solution.getId());
            solutions.setName(solution.getName());
            solutions.setDrawbleId(drawbleId);
            View mView = view;
            if (checkID != null) {
                for (int i = 0; i < checkID.size(); i++) {
                    Log.e("name", checkID.get(i));
                }
                Log.e("name", "----------" + solution.getId()+"_"+buttonId);
                // Builds the blocked-key string from solution, not from the solutions copy. The id
                // is the same, so the check matches onClickEvent's.
                if (checkID.contains(solution.getId() + "_" + buttonId)) {
                    showToast("这个控件已经被选了");
                    return;
                }
            }
            // Pop-up views are recreated on each open, so the pressed state set here is lost once
            // the pop-up is closed, while the map entry remains.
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
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so its original extras travel back too. putExtras
                // replaces its "solution" entry with the one here.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // The map is created as a HashMap, which is Serializable, so the cast holds.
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
