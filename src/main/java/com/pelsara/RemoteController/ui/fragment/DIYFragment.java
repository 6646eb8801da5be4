/*
 * Lets the user choose a remote type from the controller_type array, shows the name of the first
 * stored remote of that type, and starts the learning activity for it. buildTypeDialog sets
 * controllerType and calls getUserSolutions, which queries rows with status 0 whose type is
 * controllerType + 2. The next-step button builds a LocalSolution with a fixed id per type and
 * that same type, and passes it under "solution". tv_template is filled only after a type is
 * picked in the dialog; until then the label shows arrType[0] and controllerType stays 0.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.study.StdAirConditionActivity;
import com.pelsara.RemoteController.ui.activity.study.StdDvdActivity;
import com.pelsara.RemoteController.ui.activity.study.StdFanActivity;
import com.pelsara.RemoteController.ui.activity.study.StdFootBasin;
import com.pelsara.RemoteController.ui.activity.study.StdPowerAmplifier;
import com.pelsara.RemoteController.ui.activity.study.StdProjectorActivity;
import com.pelsara.RemoteController.ui.activity.study.StdTvActivity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DIYFragment extends BaseFragment {
    /**
     * Index into arrType, starting at 0. The database type is this index + 2 (see
     * getUserSolutions).
     */
    int controllerType = 0;
    TextView tv_template;
    TextView tv_controller_type;
    String[] arrType;
    DbManager db;
    List<LocalSolution> userSolutions;
    TextView tv_base_activity_title;
    ImageView base_activity_back_btn;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_diy;
    }

    @Override
    public void getFragmentView(View mview) {
        db = x.getDb(CustomApplication.getInstance().getDaoConfig());


        tv_template = findClickView(R.id.tv_template);
        tv_controller_type = findClickView(R.id.tv_controller_type);
        // The order of this array decides which learning activity and id each index gets in
        // OnclickEvent.
        arrType = getResources().getStringArray(R.array.controller_type);
        findClickView(R.id.fragment_div_next_step);
        View header = findview(R.id.include_header);
        tv_base_activity_title = header.findViewById(R.id.base_activity_title);
        tv_base_activity_title.setText("学一学");
        base_activity_back_btn = header.findViewById(R.id.base_activity_back_btn);
        // The back button sits inside the included header view, so it is registered with
        // clickListener here by hand.
        base_activity_back_btn.setOnClickListener(clickListener);
        setData();

    }

    private void setData() {
        // Matches controllerType's starting value of 0, so the label and the next-step target
        // agree before any dialog choice.
        tv_controller_type.setText(arrType[0]);
    }


    private void buildTypeDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择遥控器类型")
                .setIcon(R.mipmap.ic_launcher)
                .setItems(arrType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's position in arrType.
                        controllerType = which;
                        tv_controller_type.setText(arrType[which]);
                        getUserSolutions();
                    }
                }).show();
    }

    private void getUserSolutions() {

        try {
            // Index 0 (TV) queries type 2, index 6 (foot basin) queries type 8. On DbException
            // tv_template keeps its previous text.
            userSolutions = db.selector(LocalSolution.class).where("type", "=", controllerType + 2).and("status", "=", "0").findAll();
            if (userSolutions != null && userSolutions.size() > 0) {

                // Only the first matching row's name is shown, even when several are stored.
                tv_template.setText(userSolutions.get(0).getName());
            } else {
                tv_template.setText("没有遥控器方案，请先添加遥控器");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.base_activity_back_btn:
                getActivity().getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content, new ChooseTvTypeFragment()).commit();
                break;
            case R.id.tv_controller_type:
                buildTypeDialog();
                break;
            case R.id.fragment_div_next_step:
                // Index to id and activity: 0 gives 11 and TV, 1 gives 11 and DVD, 2 gives 10 and
                // air conditioner, 3 gives 12 and fan, 4 gives 15 and projector, 5 gives 14 and
                // amplifier, 6 gives 13 and foot basin. Any other index keeps id 0 and sets no
                // class.
                int currentID = 0;
                Intent intent = new Intent();
                if (controllerType == 1) {
                    currentID = 11;
                    intent.setClass(getActivity(), StdDvdActivity.class);
                } else if (controllerType == 0) {
                    currentID = 11;
                    intent.setClass(getActivity(), StdTvActivity.class);
                } else if (controllerType == 2) {
                    currentID = 10;
                    intent.setClass(getActivity(), StdAirConditionActivity.class);
                } else if (controllerType == 3) {
                    currentID=12;
                    intent.setClass(getActivity(), StdFanActivity.class);
                } else if (controllerType == 4) {
                    currentID = 15;
                    intent.setClass(getActivity(), StdProjectorActivity.class);
                }else if(controllerType == 6){
                    currentID = 13;
                    intent.setClass(getActivity(), StdFootBasin.class);
                }else if(controllerType == 5){
                    currentID = 14;
                    intent.setClass(getActivity(), StdPowerAmplifier.class);
                }
                Bundle bundle = new Bundle();
                // This is a new, unsaved LocalSolution carrying only the id chosen above, the type
                // name and the type the learnt remote is saved with. It is not the database row
                // shown in tv_template.
                LocalSolution solution = new LocalSolution();
                solution.setId(currentID);
                solution.setName(arrType[controllerType]);
                solution.setType(controllerType + 2);
                // Logs the chosen type name at error level.
                Log.e("name","-----------"+arrType[controllerType]);
                bundle.putSerializable("solution",solution);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
