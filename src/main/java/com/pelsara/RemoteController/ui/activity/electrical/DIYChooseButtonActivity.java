/*
 * Lets the user pick keys from an existing remote's screen to build a custom remote. The remote's
 * LocalSolution arrives in the intent, and its type chooses which layout is shown. initialControl
 * puts a touch listener on every ImageView in the window, and each touch release toggles one key
 * in buttonIds. The save button returns that map and the solution to the caller with RESULT_OK.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DIYChooseButtonActivity extends BaseActivity implements View.OnTouchListener {

    LocalSolution solution;
    /**
     * Maps a chosen key's view id to the drawable id found for it; releasing a key adds or removes
     * its entry.
     */
    Map<Integer,Integer> buttonIds;
    Bundle bundle;
    TextView pageTitle;
    TextView tvOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        buttonIds = new HashMap<Integer, Integer>();
        bundle = getIntent().getExtras();
        // Read before super.onCreate so that setLayoutId and setTitleMsg, which both read the
        // solution, find it set.
        solution = (LocalSolution)bundle.get("solution");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getConfirmView(TextView textView) {
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so the result carries the caller's extras with
                // buttons added and solution replaced.
                Intent intent=getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buttons", (Serializable) buttonIds);
                bundle.putSerializable("solution", solution);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return super.getConfirmView(textView);
    }

    public List<View> getAllChildViews() {
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    private List<View> getAllChildViews(View view) {
        // Depth-first pre-order: each child comes just before its own descendants, and the
        // starting view is left out.
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(solution.getName());
    }

    @Override
    public void initialControl() {
        this.setTitleContentVisible(View.VISIBLE);
        pageTitle=findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
        tvOK=findViewById(R.id.include_header).findViewById(R.id.base_activity_right_btn);
        tvOK.setVisibility(View.VISIBLE);
        tvOK.setText("确定");
        tvOK.setOnClickListener(clickListener);
        pageTitle.setText(solution.getName());
        for (View view : this.getAllChildViews()) {

            try {
                // A view that is not an ImageView fails this cast and is skipped by the empty
                // catch, so only image keys get the listener.
                ImageView mView =(ImageView) view;
                mView.setOnTouchListener(this);
            }
            catch (Exception e) {
            }
        }
    }

    @Override
    public int setLayoutId() {
        return getLayoutId(solution.getType());
    }

    @Override
    public void onClickEvent(View view) {

        int buttonId = view.getId();
        switch (buttonId) {
            case R.id.base_activity_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private int getLayoutId(int type){
        // Types 1 to 8 each pick a remote layout; any other type leaves 0.
        int layoutId = 0;
        switch (type) {
            case 1:
                layoutId= R.layout.activity_set_top_box;
                break;
            case 2:
                layoutId= R.layout.activity_tv;
                break;
            case 3:
                layoutId= R.layout.activity_dvd;
                break;
            case 4:
                layoutId= R.layout.activity_air_condtioning;
                break;
            case 5:
                layoutId= R.layout.activity_fan;
                break;
            case 6:
                layoutId= R.layout.activity_projector;
                break;
            case 7:
                layoutId= R.layout.activity_power_amplifier;
                break;
            case 8:
                layoutId= R.layout.activity_foot_basin;
                break;
        }
        return layoutId;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = true;
        // ACTION_DOWN is consumed without action so that the gesture's ACTION_UP reaches this
        // listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            int buttonId=view.getId();
            Log.e("name","当前获取的btn的id--------"+buttonId);
            ImageView mView = (ImageView) view;
            // Returning true keeps the view's own touch handling from running, so the pressed
            // state set here stays on as the mark of a chosen key.
            if (buttonIds.containsKey(buttonId))
            {
                mView.setPressed(false);
                buttonIds.remove(buttonId);
            }
            else
            {
                mView.setPressed(true);
                String buttonName= getResources().getResourceName(buttonId);
                // Looks up the drawable named by the view's full resource name minus its first 32
                // characters; if none exists getIdentifier gives 0, and 0 is stored.
                int drawableId =getResources().getIdentifier(buttonName.substring(32),"drawable",getPackageName());
                buttonIds.put(buttonId, drawableId);
            }
        }
        else {
            // Moves, cancels and other actions are not consumed.
            result = false;
        }
        return result;
    }
}
