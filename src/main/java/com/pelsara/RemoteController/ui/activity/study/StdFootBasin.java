/*
 * Activity that titles itself with the name of the LocalSolution in its launching intent and makes
 * itself the click listener of each ImageView that getAllChildViews returns, over the layout
 * activity_std_foot_basin.
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;

import java.util.List;

public class StdFootBasin extends BaseControllerActivity {


    @Override
    public void setTitleMsg(TextView textView) {

        // The launching intent must carry extras holding a LocalSolution under "solution";
        // getExtras returns null when there are none and the next line would throw.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        currentSolution = (LocalSolution) bundle.getSerializable("solution");

        textView.setText(currentSolution.getName());

    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);

        List<View> viewList = getAllChildViews();
        for (View view : viewList) {
            // Casting a view that is not an ImageView throws, and the catch skips that view, so
            // only ImageViews get this activity as click listener.
            try {
                ((ImageView) view).setOnClickListener(this);
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_std_foot_basin;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
