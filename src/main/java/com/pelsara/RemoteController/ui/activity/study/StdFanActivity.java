/*
 * Learning page for a fan remote whose keys come from the layout. initialControl makes this
 * activity the click listener of each ImageView among getAllChildViews, and the title is the name
 * of the LocalSolution passed in as "solution".
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;

import java.util.List;

public class StdFanActivity extends BaseControllerActivity {
    @Override
    public void setTitleMsg(TextView title) {
        currentSolution= (LocalSolution) getIntent().getExtras().getSerializable("solution");
        title.setText(currentSolution.getName());
    }

    @Override
    public void initialControl() {
        super.initialControl();
    setTitleContentVisible(View.VISIBLE);
         List<View> mlist=getAllChildViews();
        for(View mview:mlist){
            // The cast throws ClassCastException for views that are not ImageViews; these are
            // skipped, so only image views get the listener.
            try {
                ((ImageView)mview).setOnClickListener(this);
            }catch (Exception e){

            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_std_fan;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
