/*
 * Base activity for remote-control panels. It reads the LocalSolution passed as the "solution"
 * extra, looks up the key-name list for the solution's type, and maps each panel key's resource
 * name to its position in that list; clicks pass that position to infrared.send. Volume, channel
 * and ok keys have a touch listener that stores the last touch point in touchX and touchY, which
 * the click handlers then read to pick a half, the centre or a direction. A second path learns
 * codes: clicking a view opens a popup, holding its test button records audio, and stopRecord
 * turns the recording into a timing code and plays it. Confirming adds a DIYButton to
 * mArrayButtons, and saving stores a new LocalSolution built from mArrayButtons.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.SeekBarBean;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.activity.AudioLearnActivity;
import com.pelsara.RemoteController.ui.adapter.MBaseAdapter;
import com.pelsara.RemoteController.ui.adapter.ViewHolder;
import com.pelsara.RemoteController.ui.fragment.ControllerType;
import com.pelsara.RemoteController.ui.fragment.MenuFragment;
import com.pelsara.RemoteController.util.ByteChange;
import com.pelsara.RemoteController.util.Infrared;
import com.pelsara.RemoteController.util.Recorder;
import com.orhanobut.logger.Logger;

import lordefen.study.redrayStudyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * BaseControllerActivity
 * <p/>
 * 所有面板的基类，获取一些基本属性
 */
public class BaseControllerActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener {
    /**
     * Set in initialControl from the current solution. stopRecord later gives it a one-key
     * solution holding only the learnt code.
     */
    public Infrared infrared;
    Intent intent;
    // 初始化map保存红外按钮通道
    int buttonIndex = 1;
    /**
     * Maps each solution type to a comma list of key names, filled by initMapButton. A name's
     * position in its list is the index sent for that key.
     */
    Map<Integer, String> mapButton = new HashMap<Integer, String>();
    public LocalSolution currentSolution;
    /**
     * The solution's buttons string split at commas, set in initialControl.
     */
    public String[] mData;
    /**
     * Maps a key name to its index in currentButtons. Group keys whose name is absent are stored
     * as -1.
     */
    HashMap<String, Integer> currentBtnMap;

    boolean isClick = false;
    /**
     * The key-name list of the current solution's type, in the same order as mapButton's string.
     */
    public List<String> currentButtons;
    /**
     * The last touch point inside a group key, in view-local pixels, or -1 when the touch left the
     * view. touchListener writes these, and leftAndRightButtonGroupClicked and
     * plusButtonGroupClicked read them.
     */
    float touchX, touchY;
    MediaRecorder records;
    private File storeFile = null;

    // 弹窗
    PopupWindow popupWindow;
    View view;
    // 手机录音
    Recorder recorder;
    /**
     * Learnt keys confirmed in the popup. saveButtonsInfo serialises them and also spreads their
     * codes into the saved buttons list.
     */
    List<DIYButton> mArrayButtons;
    //diy时学习面板时当前被点击的按钮的ID
    String currentButtonCode;
    /**
     * The code learnt by the last stopRecord, waiting for confirmation. It is null when nothing
     * was learnt.
     */
    DIYButton diyBtn;
    //测试时的进度条
    GridView seekBar;
    /**
     * Twenty cells backing the progress grid. Cells are checked up to currentNum.
     */
    List<SeekBarBean> mSeekBarList;
    MBaseAdapter seekBarAdapter;

    //当前进度条变化的进度
    int currentNum = 0;
    //判断是滑动条音量和频率
    boolean isVoice = true;

    @Override
    public void setTitleMsg(TextView title) {
        // The extras must carry a LocalSolution under "solution".
        currentSolution = (LocalSolution) this.getIntent().getExtras().getSerializable("solution");
        if (currentSolution != null) {
            title.setText(currentSolution.getName());
        }
        Log.e("name", currentSolution.getName() + "-------------");

    }

    @Override
    public void initialControl() {
        // Runs initMapButton before currentButtons is looked up by type, because that lookup reads
        // mapButton.
        mArrayButtons = new ArrayList<>();
        initMapButton();
        intent = getIntent();
        infrared = Infrared.Instance();
        // Binding runs unless setTitleMsg already loaded a solution whose buttons field is null.
        if (currentSolution == null || currentSolution.getButtons() != null) {
            currentSolution = (LocalSolution) intent.getSerializableExtra("solution");
            infrared.setSolution(currentSolution, this);
            pageTitle = findViewById(R.id.include_header).findViewById(R.id.base_activity_title);
            pageTitle.setText(currentSolution.getName());
            mData = currentSolution.getButtons().split(",");
            // The type must be one of the keys 1 to 8 put by initMapButton. For example, type 3
            // gives "left,up,ok,...", so "ok" has index 2.
            currentButtons = Arrays.asList(mapButton.get(currentSolution.getType()).split(","));
            initAllControllerButtons();
        }
    }

    /**
     * Fixes the order of key names per type. Changing the order of any list changes the index sent
     * for every later key of that type.
     */
    void initMapButton() {
        mapButton.put(1,
                "sleep,d1,d2,d3,d4,d5,d6,d7,d8,d9,home,d0,back,up,left,ok,right,down,vol2,vol1,ch2,ch1,menu");
        mapButton.put(
                2,
                "vol1,ch2,menu,ch1,vol2,power,mute,d1,d2,d3,d4,d5,d6,d7,d8,d9,line,d0,av,back,ok,up,left,right,down");
        mapButton.put(3,
                "left,up,ok,down,right,power,mute,rewind,play,forward,previous,stop,next,model,pause,title,open,menu,back");
        mapButton
                .put(4,
                        "power,off,c30,c29,c28,c27,c26,c25,c24,c23,c22,c21,c20,c19,c18,c17,c16,h16,h17,h18,h19,h20,h21,h22,h23,h24,h25,h26,h27,h28,h29,h30,auto");
        mapButton
                .put(5,
                        "power,speed,shake_head,model,time,light,anion,d1,d2,d3,d4,d5,d6,d7,d8,d9,sleep,cool,air,low,middle,height");
        mapButton
                .put(6,
                        "on,off,pc,av,signal,zoom2,zoom1,screen2,screen1,menu,ok,up,left,right,down,back,vol2,vol1,mute,auto,pause,light");
        mapButton.put(7, "power,play,previous,next");
        mapButton.put(8, "power,shake,temperature1,temperature2,time");
    }

    /**
     * 返回当前导航和功能型按钮的名字
     *
     * @param resourceId 当前按钮的资源id
     * @return 按钮的控制板名字
     */
    String getResourceButtonName(int resourceId) {
        return getResourceButtonName(resourceId, 0);
    }

    /**
     * Splits the full resource name at "btn_adaptor_" and keeps the part after it, so an id named
     * btn_adaptor_vol gives "vol". A name without that marker, or with it more than once, gives an
     * empty string. child plays no part in the result.
     */
    private String getResourceButtonName(int resourceId, int child) {
        String[] names = getResources().getResourceName(resourceId).split("btn_adaptor_");
        return names.length == 2 ? names[1] : "";
    }

    /**
     * 绑定帮定所有按钮的事件
     */
    private void initAllControllerButtons() {
        // Keys with a single action. Each key found in the layout gets its list index recorded
        // when its name is in currentButtons.
        int[] panelButtons = {
                R.id.btn_adaptor_back,
                R.id.btn_adaptor_digit,
                R.id.btn_adaptor_home,
                R.id.btn_adaptor_menu,
                R.id.btn_adaptor_mute,
                R.id.btn_adaptor_more,
                R.id.btn_adaptor_ok,
                R.id.btn_adaptor_power,
            R.id.btn_adaptor_model,
            R.id.btn_adaptor_swing,
            R.id.btn_adaptor_signal,
            R.id.btn_adaptor_previous,
            R.id.btn_adaptor_next,
            R.id.btn_adaptor_forward,
            R.id.btn_adaptor_rewind,
            R.id.btn_adaptor_clock,
            R.id.btn_adaptor_shift,
            R.id.btn_adaptor_classification,
            R.id.btn_adaptor_shake_head,

            R.id.btn_adaptor_fan,
            R.id.btn_adaptor_wave,
            R.id.btn_adaptor_heating,
            R.id.btn_adaptor_vibration,
            R.id.btn_adaptor_time,
            R.id.btn_adaptor_temperature,

            R.id.btn_adaptor_minus,

            R.id.btn_adaptor_plus,
        };
        int[] groupButtons = {R.id.btn_adaptor_ch, R.id.btn_adaptor_vol};
        currentBtnMap = new HashMap<>();

        //只有一个点击事件的虚拟按键
        for (int btnId : panelButtons) {
            // When findClickView returns null for an id, that id is skipped and nothing is stored
            // for it.
            View view = findClickView(btnId);
            if (view != null) {
                String btnName = getCurrentButtonName(btnId);
                int btnIndex = currentButtons.indexOf(btnName);
                if (currentSolution.getType() == 4 && btnName == "model") {
                }
                // A name missing from the list is not stored, so a later lookup gives -1, or 0 for
                // "power".
                if (btnIndex > -1) {
                    currentBtnMap.put(btnName, btnIndex);
                }
            }
        }
        //音量键和频道键的事件
        for (int btnId : groupButtons) {
            // Volume and channel keys use the names with "1" and "2" appended. For type 1, "vol1"
            // has index 19 and "vol2" has index 18.
            View view = findClickView(btnId);
            if (view != null) {
                String btnName = getCurrentButtonName(btnId);
                int btnIndex1 = currentButtons.indexOf(btnName + "1");
                int btnIndex2 = currentButtons.indexOf(btnName + "2");
                // When neither half exists in the list, the key is made unclickable. Otherwise
                // both indices are stored, even if one is -1, and the touch listener is attached
                // so the click can tell the halves apart.
                if (btnIndex1 == -1 && btnIndex2 == -1) {
                    view.setClickable(false);
                } else {
                    view.setOnTouchListener(touchListener);
                    currentBtnMap.put(btnName + "1", btnIndex1);
                    currentBtnMap.put(btnName + "2", btnIndex2);
                    buttonIndex++;
                }
            }
        }

        //方向键和ok键
        int[] groupBButtons = {R.id.btn_adaptor_ok, R.id.btn_adaptor_play};
        // Each ring key found stores its own index and the four direction indices. With type 3
        // that is ok 2, up 1, down 3, left 0 and right 4. Play writes the same direction values
        // again, and absent names are stored as -1.
        for (int btnId : groupBButtons) {
            View view = findClickView(btnId);
            if (view != null) {
                String btnName = getCurrentButtonName(btnId);
                int btnMain = currentButtons.indexOf(btnName);
                int btnUp = currentButtons.indexOf("up");
                int btnDown = currentButtons.indexOf("down");
                int btnLeft = currentButtons.indexOf("left");
                int btnRight = currentButtons.indexOf("right");
                view.setOnTouchListener(touchListener);

                currentBtnMap.put(btnName, btnMain);
                currentBtnMap.put("up", btnUp);
                currentBtnMap.put("right", btnRight);
                currentBtnMap.put("down", btnDown);
                currentBtnMap.put("left", btnLeft);
                buttonIndex++;
            }
        }
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void onClickEvent(View view) {
        int btnId = view.getId();
        switch (btnId) {
            case R.id.base_activity_back_btn:
                finish();
                break;
            case R.id.btn_adaptor_ok:
               plusButtonGroupClicked(currentSolution,view);
                break;
            case R.id.btn_adaptor_vol:
                isVoice = true;
                leftAndRightButtonGroupClicked(view);
                break;
            case R.id.btn_adaptor_ch:
                isVoice = false;
                leftAndRightButtonGroupClicked(view);
                break;
            // Digit and back_btn_pic send nothing here. Every other id falls to default and sends
            // its mapped index.
            case R.id.btn_adaptor_digit:

            case R.id.back_btn_pic:
                break;

            default:
                infrared.send(getCurrentButtonIndex(btnId));
                break;
        }
    }


    //返回按钮在当前面板中的索引
    private int getCurrentButtonIndex(int resourceId) {
        String btnString = getResourceButtonName(resourceId);
        return getCurrentButtonIndex(btnString);
    }

    /**
     * 这是精确获取左右点击键
     *
     * @param resourceId 资源子的id
     * @param child      child    0-不处理直接返回resourceId对应的path索引 1- 上 2-下 3-右 4-左
     * @return button的path索引
     */
    private int getCurrentButtonIndex(int resourceId, int child) {
        // btnString is only used by the default branch. The direction branches look up fixed
        // names, so they work for any ring key.
        String btnString = getResourceButtonName(resourceId);
        int currentButtonIndex;
        switch (child) {
            case 1:
                currentButtonIndex = getCurrentButtonIndex("up");
                break;
            case 2:
                Log.e("name", "2");
                currentButtonIndex = getCurrentButtonIndex("down");
                break;
            case 3:
                Log.e("name", "3");
                currentButtonIndex = getCurrentButtonIndex("right");
                break;
            case 4:
                Log.e("name", "4");
                currentButtonIndex = getCurrentButtonIndex("left");
                break;
            default:
                Log.e("name", "5");
                currentButtonIndex = getCurrentButtonIndex(btnString);
                break;
        }

        return currentButtonIndex;
    }

    private int getCurrentButtonIndex(String btnName) {
        // A name missing from the type's list gives -1, which sends nothing. Power keeps key 0:
        // the set-top box list has no power, its key 0 is the standby key.
        int index = btnName.equals("power") ? 0 : -1;
        try {
            // Unboxing a missing key throws NullPointerException, which is swallowed here. Group
            // keys stored as -1 come back as -1.
            index = currentBtnMap.get(btnName);
        } catch (Exception e) {
        }
        return index;
    }

    //处理音量键和频道键，根据点击位置发送左/右键
    public void leftAndRightButtonGroupClicked(View view) {
        // The half is chosen from the last touch x. For example, with width 300 a touch at x 120
        // is below 150, so the left half sends "vol1", which is 19 for type 1. When the touch
        // ended outside the view, touchX is -1 and nothing is sent.
        float width = view.getWidth();
        ImageView picView = (ImageView) view;
        int btnId = view.getId();
        if (touchX > -1 && touchY > -1) {
            // The left half of the volume or channel key sends its name+"1" key (vol1, ch1) and
            // the right half its name+"2" key.
            if (touchX < width / 2) {
                if (isVoice) {
                    picView.setImageDrawable(getResources().getDrawable(R.drawable.voice_left));
                } else {
                    picView.setImageDrawable(getResources().getDrawable(R.drawable.channel_left));
                }
                infrared.send(getCurrentButtonIndex(getResourceButtonName(btnId) + "1"));
            } else {
                if (isVoice) {
                    picView.setImageDrawable(getResources().getDrawable(R.drawable.voice_right));
                } else {
                    picView.setImageDrawable(getResources().getDrawable(R.drawable.channel_right));
                }
                infrared.send(getCurrentButtonIndex(getResourceButtonName(btnId) + "2"));
            }
        }
    }

    //生成附加按钮的索引
    private int getAdditionalButton(int btnId, int index) {
        // Offsets a resource id by index plus 100000. For example, an id plus index 2 gives the id
        // plus 100002.
        return btnId + index + 100000;
    }

    //ok键处理，点击事件变成圆环点击，控制方向
    /**
     * 要处理加圆环按钮的点击
     * @param currentSolution 当前面板信息
     */
    public void plusButtonGroupClicked(LocalSolution currentSolution,View view) {
        // Ok becomes a ring. The touch point is moved to the view centre with y flipped, so that
        // up is positive. A distance under 60 px sends ok, under 200 px sends a direction, and
        // anything farther sends nothing. For example, on a 400 by 400 view a touch at (300,100)
        // gives (100,100), about 141 px from the centre, so it is in the upper right and sends up.
        // A touch at (250,210) gives (50,-10), about 51 px, so it sends ok.
        ImageView mview = (ImageView) view;
        float width = view.getWidth();
        float height = view.getHeight();
        float centerX = width / 2;
        float centerY = height / 2;
        //最大方向键范围
        float maxCheckRadius = 200;
        //中心按键范围
        float centerRange = 60;
        float positionX = touchX - centerX;
        float positionY = centerY - touchY;
        float pointPositionX = StrictMath.abs(positionX);
        float pointPositionY = StrictMath.abs(positionY);
        boolean isInCircle = false;
        double distanceSquared = pointPositionX * pointPositionX + pointPositionY * pointPositionY;
        if (StrictMath.sqrt(distanceSquared) < centerRange) {
            isInCircle = true;
        }
        boolean isInOuterCircle = false;
        if (StrictMath.sqrt(distanceSquared) < maxCheckRadius) {
            isInOuterCircle = true;
        }

        view.getId();
        if (touchX > -1 && touchY > -1) {
            if (isInCircle) {
                mview.setImageDrawable(getResources().getDrawable(R.drawable.ok_center_selected));
                infrared.send(getCurrentButtonIndex(view.getId(), 0));
            } else if (isInOuterCircle) {
                // The quadrants map to directions as follows: upper right sends up, lower right
                // sends right, lower left sends down, and upper left sends left. A point with x
                // exactly 0 counts as left, and a point with y exactly 0 counts as lower.
                int quadrant = 0;
                if (positionX > 0){
                    if (positionY > 0) {//右上角
                        quadrant = 0;
                    } else {//右下角
                        quadrant = 1;
                    }
                }else {
                    if (positionY > 0){//左上角
                        quadrant = 3;
                    }else {
                        quadrant = 2;
                    }
                }

                switch (quadrant) {
                    case 0:
                        mview.setImageDrawable(getResources().getDrawable(R.drawable.ok_top_checked));
                        infrared.send(getCurrentButtonIndex(view.getId(), 1));
                        break;
                    case 1:
                        mview.setImageDrawable(getResources().getDrawable(R.drawable.ok_right_checked));
                        infrared.send(getCurrentButtonIndex(view.getId(), 3));
                        break;
                    case 2:
                        mview.setImageDrawable(getResources().getDrawable(R.drawable.ok_buttom_checked));
                        infrared.send(getCurrentButtonIndex(view.getId(), 2));
                        break;
                    case 3:
                        mview.setImageDrawable(getResources().getDrawable(R.drawable.ok_left_checked));
                        infrared.send(getCurrentButtonIndex(view.getId(), 4));
                        break;
                }
            }
        }
    }

    //获取按钮索引字符串并去除一些无用信息
    private String getCurrentButtonName(int resourceId) {
        // Drops the first 44 characters of the full resource name. A name shorter than 45
        // characters gives an empty string. These names are the keys stored in currentBtnMap by
        // initAllControllerButtons.
        String buttonName = getResources().getResourceName(resourceId);
        return buttonName.length() < 45 ? "" : buttonName.substring(44);
    }

    public void creatTestPopWindow(View view) {
        // The clicked view is kept in the field, and stopRecord later reads its id and tag to
        // build the DIYButton.
        this.view = view;
        //1 创建popupWindow   并且加载popupwindow显示
        View mview = LayoutInflater.from(this).inflate(R.layout.pop_learn_common_view,null);
        // The popup is focusable and is shown at the bottom over the whole width. setGridview then
        // rebuilds the twenty empty progress cells each time the popup opens.
        popupWindow = new PopupWindow(mview, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation( view,Gravity.BOTTOM,0,0);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        //初始化 id
        seekBar = mview.findViewById(R.id.pop_learn_common_view_mgrid);
        TextView deletBtn = mview.findViewById(R.id.pop_learn_common_view_delet_btn);
        ImageView testBtn = mview.findViewById(R.id.pop_learn_common_view_test_btn);
        ImageView reStudy = mview.findViewById(R.id.pop_learn_common_view_re_study);
        ImageView studySucess = mview.findViewById(R.id.pop_learn_common_view_study_success);
        TextView vidioStudy = mview.findViewById(R.id.pop_learn_common_view_vedio_study);
        vidioStudy.setOnClickListener(clickListener);
        setGridview(seekBar);
        seekBar.setClickable(false);
        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        testBtn.setOnClickListener(clickListener);
        reStudy.setOnClickListener(clickListener);
        studySucess.setOnClickListener(clickListener);
        testBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPrees = true;
                // Recording runs while the button is held: press starts it, release or cancel
                // stops it. Returning false below keeps the button's own touch handling. On press,
                // a worker thread advances currentNum once a second up to 20 and posts message 1,
                // so the grid is redrawn on the main thread by handler.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    isPrees = true;
                    AudioManager localAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // Recording starts only when a wired headset is plugged in; otherwise only a
                    // toast is shown. The progress thread below starts in either case.
                    if (!localAudioManager.isWiredHeadsetOn()) {
                        showToast("请插入设备");
                    } else {
                        creatMeadiPlayer(view);
                    }
                    // 开始进度计时
                    currentNum = 0;
                    int finalIsPrees = isPrees ? 1 : 0;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop ends only when currentNum reaches 20. Releasing the button
                            // does not end it, because finalIsPrees is fixed at 1 when the thread
                            // is created.
                            while (currentNum < 20) {
                                currentNum++;
                                try {
                                    if (finalIsPrees == 1) {
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        break;
                                    }

                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }).start();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    isPrees = false;
                    // Release or cancel ends phone recording, which then learns the code of the
                    // button that opened the popup and plays it as a test.
                    stopRecord();
                    // 结束录音
                }
                return false;
            }
        });
    }

    /**
     * 初始条滑动
     *
     */
    public void setGridview(GridView seekBar) {
        // 设置参数
        mSeekBarList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SeekBarBean bean = new SeekBarBean();
            bean.setId(i);
            bean.setIsChecked(false);
            mSeekBarList.add(bean);
        }
        // 获取gridview的宽度
        int size = mSeekBarList.size();
        int length = 5;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 格子的比例和距离
        int gridviewWidth = (int) (size * (length + 3) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(params);
        seekBar.setColumnWidth(itemWidth);
        seekBar.setHorizontalSpacing(5);
        seekBar.setStretchMode(GridView.NO_STRETCH);
        seekBar.setNumColumns(size);
        seekBarAdapter = new MBaseAdapter<SeekBarBean>(this, mSeekBarList, R.layout.m_seekbar_pic) {
            @Override
            public void convert(ViewHolder helper,SeekBarBean item) {
                if (item.isChecked()) {
                    helper.setImageDrawble(R.id.m_seekbar_item_pic, BaseControllerActivity.this.getResources().getDrawable(R.drawable.seek_bar_checked));
                } else {
                    helper.setImageDrawble(R.id.m_seekbar_item_pic, BaseControllerActivity.this.getResources().getDrawable(R.drawable.seek_bar_uncheck));
                }
            }
        };
        seekBar.setAdapter(seekBarAdapter);
        seekBar.setClickable(false);
    }

    /**
     * 设定滑动条
     */
    public void setSeekBar(int count) {
        // Checks the first count cells and clears the rest. For example, count 7 checks cells 0 to
        // 6, and a count of 20 or more checks all of them. setGridview must have run first, and
        // the call must be made on the main thread because it notifies the adapter.
        for (int i = 0; i < mSeekBarList.size(); i++) {
            if (i < count) {
                mSeekBarList.get(i).setIsChecked(true);
            } else {
                mSeekBarList.get(i).setIsChecked(false);
            }
        }
        seekBarAdapter.notifyDataSetChanged();
    }

    /**音频的初始化录音
     */
    public void creatMeadiPlayer(View view) {
        // The handler passed to Recorder only performs default handling. Any earlier recorder
        // reference is replaced by the new one.
        recorder = new Recorder(new Handler() {

            @Override

            public void handleMessage(Message msg) {


                super.handleMessage(msg);

            }

        }, true);
        recorder.startRecording();
    }

    /**
     * 手机音频录音保存并且生成数据
     */
    public void stopRecord() {
        // With no recorder, because of no headset or an earlier stop, nothing happens. Clearing
        // recorder makes a second release a no-op. diyBtn is cleared first, so a failed learn
        // leaves no stale button to confirm.
        if (recorder != null) {
            byte[] recordInfo = recorder.stopRecording();
            recorder = null;
            ByteChange change = new ByteChange();
            lordefen.study.redrayStudyHelper redrayStudyHelper = new redrayStudyHelper(true);
            // The learnt timing code, "H L H L ... H" in microseconds; null when nothing was
            // recorded or the recording holds too few edges.
            String code = recordInfo == null ? null
                    : redrayStudyHelper.GetStudyResult(change.Bytes2Shorts(recordInfo)).HLdataToString();
            diyBtn = null;
            if (code != null) {
                diyBtn = new DIYButton();
                //btn id
                diyBtn.setButtonId(view.getId());
                // A learning grid tile carries its key name as a tag under its own id; other
                // keys are named by their resource name.
                Object key = view.getTag(R.id.study_page_gridview_item_pic);
                diyBtn.setButtonKey(key != null ? (String) key : getResourceButtonName(view.getId()));
                diyBtn.setButtonValue(code);
                // The test plays the learnt code alone.
                LocalSolution learnt = new LocalSolution();
                learnt.setButtons(code);
                infrared.setSolution(learnt, this);
                //发送数据
                infrared.send(0);
            }
        }
    }


    /**
     * 获取页面中所有的view
     */
    public List<View> getAllChildViews() {
        // Starts from the window's decor view, which is not included in the result itself.
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    //递归查看所有view
    private List<View> getAllChildViews(View view) {
        // Depth-first and in order: each child is added and then its descendants. back_btn_pic and
        // everything below it are left out.
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if (viewchild.getId()==R.id.back_btn_pic){

                }else {
                    allchildren.add(viewchild);
                    allchildren.addAll(getAllChildViews(viewchild));
                }
            }
        }
        return allchildren;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    //记录触摸点坐标，超出按钮范围时置为-1
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The bounds are inclusive of the edges. Returning false lets the view still raise its
            // click, and that click then reads the coordinates of the last event, normally the
            // release.
            if (motionEvent.getY() >= 0 && motionEvent.getX() >= 0 &&
                    motionEvent.getX() <= view.getWidth() && motionEvent.getY() <= view.getHeight()) {
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
            } else {
                touchX = -1;
                touchY = -1;
            }
            return false;
        }
    };
    /**
     * Handles clicks from the popup. Video study opens AudioLearnActivity, and re-study resets the
     * progress display to zero. The test button has no case here, so a click on it does nothing in
     * this listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_learn_common_view_vedio_study:
                    startActivity(new Intent(BaseControllerActivity.this, AudioLearnActivity.class));
                    break;
                case R.id.pop_learn_common_view_re_study:
                    currentNum = 0;
                    setSeekBar(currentNum);
                    break;
                case R.id.pop_learn_common_view_study_success:
                    // diyBtn exists only after stopRecord learnt a code, so confirming before
                    // that leaves the list and the popup unchanged.
                    if (diyBtn != null) {
                        mArrayButtons.add(diyBtn);
                        popupWindow.dismiss();
                    }
                    break;
            }
        }


    };
    //当前进度条的设置
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setSeekBar(currentNum);
        }
    };


    /**
     * 点击保存按钮时保存方案，否则弹窗开始学习
     */
    @Override
    public void onClick(View v) {
        // The store button saves. Any other view routed here opens the learning popup for that
        // view.
        if (v.getId() == R.id.std_store_btn) {
            saveButtonsInfo();
        } else {
            //弹窗开始学习
            currentNum = 0;
            this.creatTestPopWindow(v);
        }
    }


    //获取弹窗输入的内容开始生成json串并保存
    public void saveButtonsInfo() {
        // The text entered in the dialog becomes the saved solution's name. Cancel closes the
        // dialog without saving.
        final EditText tv = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入标题").setIcon(android.R.drawable.ic_dialog_info)
                .setView(tv).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Gson gson = new Gson();
                    // The JSON of the learned buttons goes into mdiyButtons. The id and type are
                    // taken from currentSolution, so that solution must be set before saving.
                    String jsonStr = gson.toJson(mArrayButtons);
                    // buttons holds the learnt codes the way Infrared reads them: one comma list
                    // in the order of the type's key names, empty for keys not learnt.
                    List<String> names = Arrays.asList(mapButton.get(currentSolution.getType()).split(","));
                    // For example, with type 7 ("power,play,previous,next") and play learnt as
                    // "900 450 900", the codes array is ["", "900 450 900", "", ""]. It is saved
                    // as ",900 450 900,,". When a key was learnt twice, the later entry in
                    // mArrayButtons wins. Keys missing from the list appear only in the JSON.
                    String[] codes = new String[names.size()];
                    Arrays.fill(codes, "");
                    for (DIYButton btn : mArrayButtons) {
                        if (names.indexOf(btn.getButtonKey()) > -1) {
                            codes[names.indexOf(btn.getButtonKey())] = btn.getButtonValue();
                        }
                    }
                    DbManager db = x.getDb(CustomApplication.getInstance().getDaoConfig());
                    LocalSolution userSolution =new LocalSolution();
                    userSolution.setName(tv.getText().toString());
                    userSolution.setButtons(TextUtils.join(",", codes));
                    // The new record takes the id and type from currentSolution. So the saved type
                    // picks which controller activity is opened next.
                    userSolution.setId(currentSolution.getId());
                    userSolution.setType(currentSolution.getType());
                    userSolution.setMdiyButtons(jsonStr);
                    db.save(userSolution);
                    ControllerType controllerType = MenuFragment.getControllerType(userSolution.getType());

                    // After saving, the controller activity for the saved type is opened with the
                    // saved solution and this one is finished. Any failure is only logged, and the
                    // dialog closes either way.
                    Intent min = new Intent(BaseControllerActivity.this, controllerType.getCls());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("solution", userSolution);
                    min.putExtras(bundle);
                    Logger.json("保存方案：", JSON.toJSONString(userSolution));
                    startActivity(min);
                    finish();
                } catch (DbException e) {
                    e.printStackTrace();
                }   catch (Exception e){
                    Logger.e("saveSoulution",e);

                }
            }
        }).setNegativeButton("取消", null).show();

    }



}
