/*
 * Activity that titles itself with the name of the LocalSolution in its launching intent and makes
 * itself the click listener of each ImageView that getAllChildViews returns, over the layout
 * activity_std_project.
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

public class StdProjectorActivity extends BaseControllerActivity {


    @Override
    public void setTitleMsg(TextView textView) {
        Intent intent = getIntent();
        // The intent must carry extras with a LocalSolution under "solution"; getExtras returns
        // null otherwise and the next line throws.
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
            // A failed cast on a non-ImageView is caught and that view skipped, so only ImageViews
            // are wired.
            try {
                ((ImageView) view).setOnClickListener(this);
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_std_project;
    }

    @Override
    public void onClickEvent(View view) {


    }
}
