/*
 * Drives the adaptation screen, where the user steps through the IR schemes of a Solution to find
 * one their device answers to. While the top button is held, a background thread moves to the next
 * scheme once a second, sends its signal through a Sender and posts message 1, so that the
 * main-thread handler can update the 30-cell progress grid and the counter. Releasing stops the
 * loop and shows the button area chosen by path. The add and reduce buttons move only the counter;
 * OK and NO step through buttons and schemes. Saving stores the current scheme in the local
 * database and opens the screen for the controller type. isPress, demo, mCurrentNum, currentModel
 * and sender are shared between the UI thread and the demo thread.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.SeekBarBean;
import com.pelsara.RemoteController.net.bean.Solution;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.AdaptationActivity;
import com.pelsara.RemoteController.ui.adapter.MBaseAdapter;
import com.pelsara.RemoteController.ui.adapter.ViewHolder;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;
import com.pelsara.RemoteController.util.Sender;
import com.pelsara.RemoteController.util.SolutionUtil;
import com.orhanobut.logger.Logger;

import lordefen.uinit.arc_class;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AdaptionButtonsFragment extends BaseFragment {

    /**
     * 是否按下按钮
     */
    boolean isPress = true;
    /**
     * 按下时的循环是否因松开而停止
     */
    boolean isClick = false;
    /**
     * The demo thread of the latest press; an earlier one stops at its next check.
     */
    Thread demo;
    /**
     * Runs on the thread that created the fragment. The demo thread only posts message 1, so all
     * view updates happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The number of lit cells is mCurrentNum * 30 / size, truncated. For example,
                    // with 12 schemes and mCurrentNum 5 this gives 12.5, which becomes 12 cells.
                    setSeekBar((int) (mCurrentNum * (30.00 / (currentSolution.getData().size()))));
                    currentTxtNum.setText(mCurrentNum + "");
                    break;

            }
        }
    };
    /**
     * The cast in getFragmentView requires that this fragment be hosted by AdaptationActivity,
     * which supplies the solution, the path and the controller type.
     */
    AdaptationActivity activity;
    /**
     * 得到当前演示需要的数据
     */
    Solution currentSolution;
    /**
     * 当前遥控器类型，保存方案后用于打开对应的界面
     */
    ControllerType type;
    /**
     * Chooses which device button area LinearLayoutShow reveals; when it is null, nothing is
     * revealed.
     */
    String path;
    /**
     * 当前正在使用的配置方案方案
     */
    Solution.InnerData currentModel;
    /**
     * 最上面的设备（也就是当前的配置的按钮）
     */
    ImageView currentButton;
    /**
     * 增加进度
     */
    ImageView mAdd;
    /**
     * 减小进度
     */
    ImageView mReduce;
    /**
     * 保存方案的按钮
     */
    ImageView saveBtn;
    /**
     * process, 当前方案修改到第几个。
     */
    int mCurrentNum = 0;
    /**
     * 当前进度数字
     */
    TextView currentTxtNum;
    /**
     * 方案总数
     */
    TextView maxTxtNum;
    /**
     * 当前配置的设备
     */
    int currentModelIndex = 0;
    /**
     * 当前配置的按钮
     */
    int currentButtonIndex = 0;
    /**
     * 当前选择的按钮都有
     */
    String[] buttonNames;
    /**
     * 不同的遥控的按钮信息
     */
    Map<Integer, String[]> mapButton;
    Resources res;
    /**
     * 中间的进度
     */
    GridView seekBar;
    MBaseAdapter seekBarAdapter;
    List<SeekBarBean> mSeekBarList;
    int averageNum;
    MLRButton channelBtn, tv_vocie;
    MLRButton elect_fan_windshired;
    MLRButton air_condition_btn;
    MLRButton basin_temp;
    LinearLayout startTopContent;
    LinearLayout tvContent;
    LinearLayout dvdContent;
    LinearLayout projectContent;
    LinearLayout airContent;
    LinearLayout amplierPowerContent;
    LinearLayout airConditionContent;
    LinearLayout basinContent;
    Sender sender;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_adaption_start;
    }

    @Override
    public void getFragmentView(View mview) {
        type = CustomApplication.getInstance().getControllerType();
        activity = (AdaptationActivity) getActivity();
        currentButton = findview(R.id.btn_power);
        startTopContent = findview(R.id.adaption_start_top_common_content);
        dvdContent = findview(R.id.dvd_content);
        tvContent = findview(R.id.tv_content);
        saveBtn = findClickView(R.id.adaption_save_btn);
        basinContent = findview(R.id.m_basin_content);
        amplierPowerContent = findview(R.id.power_amplifier_content);
        airContent = findview(R.id.electric_fan_content);
        projectContent = findview(R.id.m_project_content);
        airConditionContent = findview(R.id.air_condition_content);
        channelBtn = findview(R.id.tv_m_channel);
        tv_vocie = findview(R.id.tv_m_voice);
        seekBar = findview(R.id.adaption_start_seekbar);
        basin_temp = findview(R.id.m_basin_temperature_status_btn);
        air_condition_btn = findview(R.id.air_condition_temp_btn);
        elect_fan_windshired = findview(R.id.electric_fan_windshiele_btn);
        maxTxtNum = findview(R.id.fragment_adaption_start_max_num);
        currentTxtNum = findview(R.id.fragment_adaption_start_cuurent_num);
        findClickView(R.id.btn_ok);
        findClickView(R.id.btn_cancel);
        findClickView(R.id.adaption_start_reduction);
        findClickView(R.id.adaption_start_add);
        // On a press, starts a new demo thread and stores it in demo. Because each pass compares
        // demo with its own thread, an older thread still running quits on its next pass. On
        // release or cancel, isPress becomes false, which ends the loop. Returning true consumes
        // every event, so the view keeps receiving the UP event.
        currentButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isPress = true;
                isClick = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    //按下后每秒依次演示下一个方案，直到松开
                    if (!isClick) {
                        isPress = true;
                        currentModelIndex++;
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Resumes at the scheme the counter shows, so that scheme is sent
                                // again before moving on. For example, mCurrentNum 4 starts at
                                // index 3, which is scheme 4; mCurrentNum 0 starts at the first
                                // scheme.
                                for (int i = (mCurrentNum == 0 ? 0 : mCurrentNum - 1); i < currentSolution.getData().size(); i++) {
                                    // Checked once per pass, so a release or a new press takes
                                    // effect within about one second.
                                    if (!isPress || demo != Thread.currentThread()) {
                                        isClick = true;
                                        break;
                                    }
                                    // The state is updated before the message is posted, so the
                                    // handler reads the new count. mCurrentNum is 1-based and
                                    // currentModelIndex is 0-based.
                                    currentModelIndex = i;
                                    mCurrentNum = i + 1;
                                    currentModel = currentSolution.getData().get(currentModelIndex);
                                    handler.sendEmptyMessage(1);
                                    int buttonIndex = 0;
                                    // Schemes of category 2 or 3 send button index 5; every other
                                    // category sends index 0.
                                    switch (currentModel.getCategoryId()) {
                                        case 2:
                                        case 3:
                                        {
                                            buttonIndex = 5;
                                            break;
                                        }
                                    }
                                    // A new Sender is built from each scheme's button string, so
                                    // the signal sent always belongs to the scheme just shown.
                                    sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
                                    sender.Send(buttonIndex);
                                    try {
                                        // Sets the pace to about one scheme per second.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        demo = thread;
                        thread.start();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    isPress = false;
                    LinearLayoutShow();
                }
                return true;
            }
        });
        /**
         * 电风扇摇头按钮
         */
        elect_fan_windshired.setOnClick(getActivity().getResources().getDrawable(R.drawable.windshield_left_btn), getActivity().getResources()
                        .getDrawable(R.drawable.windshield),
                getActivity().getResources().getDrawable(R.drawable.windshield_right_btn), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        air_condition_btn.setOnClick(getActivity().getResources().getDrawable(R.drawable.temperature_left_btn), getActivity().getResources()
                        .getDrawable(R.drawable.temperature_btn),
                getActivity().getResources().getDrawable(R.drawable.temperature_right_btn), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        basin_temp.setOnClick(getActivity().getResources().getDrawable(R.drawable.temperature_left_btn), getActivity().getResources()
                        .getDrawable(R.drawable.temperature_btn),
                getActivity().getResources().getDrawable(R.drawable.temperature_right_btn), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        tv_vocie.setOnClick(getActivity().getResources().getDrawable(R.drawable.voice_left), getActivity().getResources()
                        .getDrawable(R.drawable.voice),
                getActivity().getResources().getDrawable(R.drawable.voice_right), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {//降低

                    }

                    @Override
                    public void onRightClick() {//提高
                    }
                });
        channelBtn.setOnClick(getActivity().getResources().getDrawable(R.drawable.channel_left), getActivity().getResources()
                        .getDrawable(R.drawable.channel),
                getActivity().getResources().getDrawable(R.drawable.channel_right), new IMLRButtonClick() {
                    @Override
                    public void onLeftClick() {//降低

                    }

                    @Override
                    public void onRightClick() {//提高
                    }
                });

        // Both values come from the host activity at view creation; the click handlers below read
        // currentSolution without checking it for null.
        currentSolution = activity.getSolution();
        path = activity.getPath();
        // With no solution (a restored fragment before the activity has loaded it) or an empty
        // data list, currentModel and sender stay null.
        if (currentSolution != null) {
            if (currentSolution.getData().size() > 0) {
                currentModel = currentSolution.getData().get(0);
                sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
                // getMapButtons reads currentModel, so it needs at least one scheme.
                getMapButtons();
            }
            // The maximum counter shows the total number of schemes, including when that number is
            // 0.
            maxTxtNum.setText(currentSolution.getData().size() + "");
        }
        // The grid is built even without a solution, so setSeekBar always has a list and an
        // adapter to work with.
        setGridview();
    }

    /**
     * Entry k of controller_buttons, split on commas, becomes the button name list for category id
     * k, so category ids index that array by position. It then resolves which of those buttons the
     * current scheme supports.
     */
    private void getMapButtons() {
        res = getResources();
        String[] arrButtons = res.getStringArray(R.array.controller_buttons);
        mapButton = new HashMap<Integer, String[]>();
        int i = 0;
        for (String btns : arrButtons) {
            mapButton.put(i, btns.split(","));
            i++;
        }
        buttonNames = getValidateButtonByIndex(currentModel.getValidateButtonIndexes());
    }

    /**
     * indexString is a comma list of positions within the category's button names. For example,
     * "0,2" against {a, b, c} gives {a, c}. A null or blank string gives an empty array. Each
     * entry must be a plain integer: Integer.valueOf throws on anything else, including a leading
     * space, and a position past the end throws ArrayIndexOutOfBoundsException.
     */
    private String[] getValidateButtonByIndex(String indexString) {
        if ((indexString == null) || (indexString.trim().length() == 0)) {
            return new String[0];
        }
        List<String> buttons = new ArrayList<String>();
        String[] typeButtons = mapButton.get(currentModel.getCategoryId());  //某类型遥控的所有按钮
        for (String idx : indexString.split(",")) {
            buttons.add(typeButtons[Integer.valueOf(idx)]);
        }
        return buttons.toArray(new String[buttons.size()]);
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.adaption_start_reduction: {  //减小进度
                // Lowers the counter only while it is between 2 and size, so it never drops below
                // 1. For example, with 10 schemes and a counter of 1, nothing changes.
                if (mCurrentNum > 1 && mCurrentNum < (currentSolution.getData().size() + 1)) {
                    mCurrentNum--;
                    setSeekBar((int) (mCurrentNum * (30.00 / (currentSolution.getData().size()))));
                    currentTxtNum.setText(mCurrentNum + "");
                }
                break;
            }
            case R.id.adaption_start_add: {  //增加进度
                // Raises the counter up to size. Add and reduce change only the counter and the
                // grid; the next press of the top button then starts from scheme mCurrentNum.
                if (mCurrentNum < currentSolution.getData().size()) {
                    mCurrentNum++;
                    setSeekBar((int) (mCurrentNum * (30.00 / (currentSolution.getData().size()))));
                    currentTxtNum.setText(mCurrentNum + "");
                }

                break;
            }
            case R.id.btn_ok: {  //确认按钮，模拟OK
                nextButton();
                break;
            }
            case R.id.btn_cancel: { //NO 按钮，模拟下一个设备的演示
                nextSoulution();
                break;
            }
            case R.id.adaption_save_btn: {   //保存用户遥控方案
                saveSoulution();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 发送当前的红外信号
     */
    private void sendInfrared() {
        // For category 3, the air-conditioner state held by the sender is changed and written back
        // instead of being sent by button index.
        if (currentModel.getCategoryId() == 3) {
            arc_class.arc_keys_class arc = sender.getArc();
            arc.Change_air_quantity();
            sender.setArc(arc);
        } else {
            sender.Send(currentButtonIndex);
        }
    }

    /**
     * 显示下一个方案
     */
    private void nextSoulution() {
        // After the last scheme it starts again from the first.
        currentModelIndex++;
        currentButtonIndex = 0;
        // Wraps to the first scheme after the last one. For example, with 3 schemes, index 2
        // becomes 3 and then resets to 0. The button index restarts at 0, and the activity is told
        // the new index.
        if (currentModelIndex >= currentSolution.getData().size()) { //用户遥控演示结束，则从头开始
            currentModelIndex = 0;
        }
        currentModel = currentSolution.getData().get(currentModelIndex);
        activity.setSolutionIndex(currentModelIndex);
        buttonNames = getValidateButtonByIndex(currentModel.getValidateButtonIndexes());
    }

    /**
     * 点击OK按钮的效果，显示下一个按钮的图片
     */
    private void nextButton() {
        currentButtonIndex++;  //下一个按钮
        // After the last supported button, both indices reset to 0 while currentModel and the
        // button image stay as they are.
        if (currentButtonIndex >= buttonNames.length) { //当前设备的按钮演示结束，返回到第一个并返回第一个设备的演示
            currentModelIndex = 0;
            currentButtonIndex = 0;
        } else {
            //显示当期设备的下一个按钮
            int drawableId = 0;
            // Looks up a drawable named "btn_adaptor_" plus the trimmed button name in the app
            // package. getIdentifier returns 0 when no such drawable exists, and
            // setBackgroundResource(0) then clears the background.
            drawableId = getResources().getIdentifier("btn_adaptor_" + buttonNames[currentButtonIndex].trim(), "drawable",
                    "com.pelsara.RemoteController");
            Logger.d("nextButton", drawableId + "");
            currentButton.setBackgroundResource(drawableId);
        }
    }

    /**
     * 打开保存方案的对话框，并写入到sqlite数据库里。
     */
    private void saveSoulution() {
        // The dialog field is prefilled with the scheme's name, and whatever the user leaves there
        // becomes the saved name.
        final EditText tv = new EditText(activity);
        tv.setText(currentModel.getName());
        new AlertDialog.Builder(activity).setTitle("请输入标题")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(tv)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The LocalSolution copies currentModel, then has its name, status 0,
                            // type and button string set. After a successful save it is passed as
                            // "solution" to the activity for the current controller type, and this
                            // activity finishes. On any exception the error is logged and the user
                            // stays on this screen.
                            DbManager db = x.getDb(CustomApplication.getDaoConfig());
                            //根据选择当前的SolutionData封装成用户方案UserSolution
                            LocalSolution userSolution = new LocalSolution();
                            userSolution.fromInnerData(currentModel);
                            userSolution.setName(tv.getText().toString());
                            userSolution.setStatus(0);
                            userSolution.setType(activity.getControllerType());
                            userSolution.setButtons(currentModel.getButtons());
                            db.save(userSolution);
                            Intent intent = new Intent(getActivity(), type.getCls());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("solution", userSolution);
                            intent.putExtras(bundle);
                            Logger.json("保存方案：", JSON.toJSONString(userSolution));
                            getActivity().startActivity(intent);
                            activity.finish();
                        } catch (DbException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            Logger.e("saveSoulution", ex);
                        }


                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Runs on release of the top button and only when path is set. It shows the save button and
     * the common top area, then at most one device area chosen by the exact path string; an
     * unknown path shows only the common parts. Areas shown by earlier calls are not hidden again.
     */
    public void LinearLayoutShow() {
        if (path != null) {
            bindData();
            saveBtn.setVisibility(View.VISIBLE);
            startTopContent.setVisibility(View.VISIBLE);
            if (path.equals("set_up_top") || path.equals("choose_tv")) {        // 电视按钮区
                tvContent.setVisibility(View.VISIBLE);
            } else if (path.equals("air_condition")) {
                airConditionContent.setVisibility(View.VISIBLE);
            } else if (path.equals("choose_amplier")) {                           //功率放大器
                amplierPowerContent.setVisibility(View.VISIBLE);
            } else if (path.equals("DVD")) {
                dvdContent.setVisibility(View.VISIBLE);
            } else if (path.equals("foot_basin")) {
                basinContent.setVisibility(View.VISIBLE);
            } else if (path.equals("projector")) {
                projectContent.setVisibility(View.VISIBLE);
            } else if (path.equals("choose_fan")) {
                airContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化 GridView 进度条
     */
    public void setGridview() {
        // Always builds 30 cells, which is the scale used by the handler and the add and reduce
        // buttons.
        mSeekBarList = new ArrayList<>();
        int i;
        for (i = 0; i < 30; i++) {
            SeekBarBean bean = new SeekBarBean();
            bean.setId(i);
            bean.setIsChecked(false);
            mSeekBarList.add(bean);
        }
        int size = mSeekBarList.size();
        int length = 7;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each cell takes length + 3 dp in total width. For example, at density 2 the grid is 30 *
        // 10 * 2 = 600 px wide, with 14 px columns.
        int gridviewWidth = (int) (size * (length + 3) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        seekBar.setLayoutParams(params);
        seekBar.setColumnWidth(itemWidth);
        seekBar.setHorizontalSpacing(5);
        seekBar.setStretchMode(GridView.NO_STRETCH);
        seekBar.setNumColumns(size);
        seekBarAdapter = new MBaseAdapter<SeekBarBean>(getActivity(), mSeekBarList, R.layout.m_seekbar_pic) {
            @Override
            public void convert(ViewHolder helper, SeekBarBean item) {
                if (item.isChecked()) {
                    helper.setImageDrawble(R.id.m_seekbar_item_pic, getResources().getDrawable(R.drawable.seek_bar_checked));
                } else {
                    helper.setImageDrawble(R.id.m_seekbar_item_pic, getResources().getDrawable(R.drawable.seek_bar_uncheck));
                }
            }
        };
        seekBar.setAdapter(seekBarAdapter);
        seekBar.setClickable(false);
        // Consuming every touch stops the user from changing the progress grid directly.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //false 是向下传递，在传递的过程中触发事件
            }
        });
    }

    /**
     * 根据进度设置对应的演示小图片
     *
     * @param count 进度
     */
    public void setSeekBar(int count) {
        // Lights the first count cells and clears the rest. A count of 0 clears them all, and 30
        // or more lights them all.
        for (int i = 0; i < mSeekBarList.size(); i++) {
            if (i < count) {
                mSeekBarList.get(i).setIsChecked(true);
            } else {
                mSeekBarList.get(i).setIsChecked(false);
            }
        }
        seekBarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets only the counter, so the next press replays from the first scheme; the counter
        // text and the grid keep their last display until the next update.
        mCurrentNum = 0;
    }

    /**
     * Returns a LocalSolution with only its type set when a solution is loaded; otherwise it
     * returns an empty one.
     */
    public LocalSolution bindData() {
        LocalSolution solution = new LocalSolution();
        if (currentSolution != null) {
            List<String> mList = new ArrayList<String>();
            String[] mstr = currentModel.getButtons().split(",");
            mList = Arrays.asList(mstr);
            solution.setType(activity.getControllerType());
        }
        return solution;
    }
}
