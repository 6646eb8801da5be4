/*
 * Door-opening screen that sends an open-door signal through OpenDoorService, with a wave
 * animation and optional vibration, and can resend on shake. getFragmentView wires the views,
 * reads the shake and scrool preferences and sends once. onResume fetches the key list and unread
 * message count from NovaHttpClient and starts shake listening. The selected door lives in shared
 * preferences: getKeyList and onActivityResult write the same lockName keys that showOneKeysInfo
 * reads. devecodeId carries the stored device id from showOneKeysInfo into getKeyList's door
 * match.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.MTools.OpenDoorService;
import com.pelsara.RemoteController.MTools.SysVolHelper;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.mHolderView.SeismicWaveView;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.LockInfoBean;
import com.pelsara.RemoteController.net.bean.MessageCountBean;
import com.pelsara.RemoteController.shake.ShakeListener;
import com.pelsara.RemoteController.ui.activity.lock.LockListActivity;
import com.pelsara.RemoteController.ui.activity.lock.MsgCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LockFragment extends BaseFragment {

    /**
     * Filled by ViewUtils.inject in getFragmentView; the code itself draws through
     * seismicWaveView, which is looked up by findViewById on the same id.
     */
    @ViewInject(R.id.seismicwaveview)
    SeismicWaveView seismicwaveview;

    @ViewInject(R.id.iv_lock)
    ImageView iv_lock;

    RelativeLayout LockInfoContent;
    TextView applayBtn;
    ShakeListener mShakeListener = null;
    LockInfoBean mBean;
    TextView commnunityName;
    /**
     * Device id last read from preferences by showOneKeysInfo; getKeyList keeps the door whose id
     * equals it.
     */
    String devecodeId = null;
    boolean isService;
    Vibrator mVibrator;
    TextView commDes;
    TextView mShake;
    OpenDoorService openDoor;
    CustomApplication application;
    GetLocalData data;
    MessageCountBean mCountBean;
    SeismicWaveView seismicWaveView;
    View view;
    boolean isFromSeclect = false;
    /**
     * mshake turns on vibration for each send; mScrool turns on shake-to-send. Both are read once
     * when the view is built.
     */
    boolean mshake, mScrool;
    boolean isTrue = false;
    /**
     * Request code for LockListActivity; onActivityResult only handles results carrying it.
     */
    final int REQUESCODE = 1;
    /**
     * Bound to the looper of the thread that builds the fragment; used to stop the wave animation
     * one second after a send.
     */
    Handler handler = new Handler();

    @Override
    public int getViewLayout() {
        return R.layout.activity_fragement2;
    }

    @Override
    public void getFragmentView(View view) {
        application = (CustomApplication) getActivity().getApplication();
        LockInfoContent = view.findViewById(R.id.lock_fragment_lock_info_content);
        applayBtn = view.findViewById(R.id.base_fragment_apply);
        commnunityName = view.findViewById(R.id.lock_fragment_community_name);
        commDes = view.findViewById(R.id.lock_fragment_description);
        mShake = view.findViewById(R.id.lock_fragment_shake);
        seismicWaveView = view.findViewById(R.id.seismicwaveview);
        data = new GetLocalData();
        applayBtn.setOnClickListener(clickListener);
        applayBtn.setText("消息中心");
        mVibrator = (Vibrator) getActivity().getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        mShake.setOnClickListener(clickListener);
        LockInfoContent.setOnClickListener(clickListener);
        seismicWaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //annotation初始化框架
        ViewUtils.inject(this, view);
        // Each flag is read from a preference file named the same as its key.
        mshake = data.getBooleanSharePreference("shake", getActivity(), "shake");
        mScrool = data.getBooleanSharePreference("scrool", getActivity(), "scrool");

        SysVolHelper.getDefandSetMAXVol(getActivity());
        // Sends the open signal as soon as the view is built.
        showOneKeysInfo();
        isService = data.getBooleanSharePreference(LocalParam.IsSeeting.isService, getActivity(), LocalParam.IsSeeting.isService);
        Log.e("name", isService + "------------" + mScrool);
        // Shake handling exists only when the "scrool" preference is set. The listener is stopped
        // for the 1000 ms delay and the send, then restarted, so one shake gives one send. A screen
        // left in the meantime sends nothing and listens again on resume.
        if (mScrool) {
            mShakeListener = new ShakeListener(getActivity());
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    mShakeListener.stop();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed()) {
                                showOneKeysInfo();
                                mShakeListener.start();
                            }
                        }
                    }, 1000);
                }
            });
        }
    }


    /**
     * Handles the door-info area, which opens LockListActivity for a result, and the
     * message-center button. mShake is also given this listener but has no case, so its taps do
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.lock_fragment_lock_info_content:
                    Intent intent = new Intent(getActivity(), LockListActivity.class);
                    startActivityForResult(intent, REQUESCODE);
                    break;
                case R.id.base_fragment_apply:
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                    break;

            }
        }
    };


    /**
     * Asks the server for the unread count of the stored login user and shows it on the
     * message-center button. A count of 3 gives 消息中心(3) and 0 gives the plain label; a result that
     * is not successful leaves the label unchanged.
     */
    public void getMsgCount() {
        String phoneNum = data.getSharePreference(LocalParam.LoginParam.loginUsername, getActivity(), LocalParam.LoginParam.loginTableName);
        NovaHttpClient httpClient = NovaHttpClient.Instance();
        httpClient.getMsgCount(phoneNum, new NovaCallback<MessageCountBean>() {
            @Override
            public void onSuccess(MessageCountBean result) {
                super.onSuccess(result);
                mCountBean = result;
                if (mCountBean.isSuccess()) {
                    if (mCountBean.getCount() == 0) {
                        applayBtn.setText("消息中心");
                    } else {
                        applayBtn.setText("消息中心(" + mCountBean.getCount() + ")");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * The stored door is kept when it is still in the list, otherwise the first door is used. An
     * empty door list blanks description, name, device id, function id and user code. Any
     * exception is swallowed, and showOneKeysInfo runs afterwards either way.
     */
    public void getKeyList() {
        String phoneNum = data.getSharePreference(LocalParam.LoginParam.loginUsername, getActivity(), LocalParam.LoginParam.loginTableName);
        NovaHttpClient httpClient = NovaHttpClient.Instance();
        httpClient.getLockKeyList(phoneNum, new NovaCallback<LockInfoBean>() {
            @Override
            public void onSuccess(LockInfoBean result) {
                super.onSuccess(result);
                try {
                    mBean = result;
                    //保存名字
                    Log.e("name", (mBean == null) + "---------" + mBean.isSuccess());
                    if (mBean.isSuccess()) {
                        if(mBean.getDoors().size()==0){
                            data.comitSharePreference(LocalParam.LockInfo.description, "", getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.CommunityName, "", getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.deviceidd, "", getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.functionId, "", getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.usercode, "", getActivity(), LocalParam.LockInfo.lockName);
                        }else{
                            // The first door is the default; the loop replaces it with any door
                            // whose device id equals devecodeId, so with duplicate ids the last
                            // match wins. If no door matches, the first one is kept.
                            LockInfoBean.MLockData door = mBean.getDoors().get(0);
                            for (LockInfoBean.MLockData each : mBean.getDoors()) {
                                if (each.getDeviceId().equals(devecodeId)) {
                                    door = each;
                                }
                            }
                            data.comitSharePreference(LocalParam.LockInfo.description, door.getEstateAddress(), getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.CommunityName, door.getEstateName(), getActivity(), LocalParam.LockInfo.lockName);
                            // Merchant, function and user codes come from the bean, not the door,
                            // so they are the same whatever door is picked.
                            data.comitSharePreference(LocalParam.LockInfo.merchantid, mBean.getMerchantCode(), getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.functionId, mBean.getFunctionCode(), getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.usercode, mBean.getUserCode(), getActivity(), LocalParam.LockInfo.lockName);
                            data.comitSharePreference(LocalParam.LockInfo.deviceidd, door.getDeviceId(), getActivity(), LocalParam.LockInfo.lockName);
                            //显示小区名和地址
                            commnunityName.setText(door.getEstateName());
                            commDes.setText(door.getEstateAddress());
                        }

                    }
                } catch (Exception e) {
                }
                // Because onResume calls getKeyList, every return to this screen ends in an
                // open-door send once the request succeeds.
                showOneKeysInfo();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    @Override
    public void OnclickEvent(View view) {
    }

    @OnClick(R.id.iv_lock)
    public void toLock(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an Intent comes back. The extras must hold a door
        // under "info" and its lock bean under "lock". The same keys as getKeyList are written,
        // then a send is made with the new door.
        if (data != null && requestCode == REQUESCODE) {
            Bundle bundle = data.getExtras();
            LockInfoBean.MLockData bean = (LockInfoBean.MLockData) bundle.getSerializable("info");
            LockInfoBean lockBean = (LockInfoBean) bundle.getSerializable("lock");
            this.data.comitSharePreference(LocalParam.LockInfo.description, bean.getEstateAddress(), getActivity(), LocalParam.LockInfo.lockName);
            this.data.comitSharePreference(LocalParam.LockInfo.CommunityName, bean.getEstateName(), getActivity(), LocalParam.LockInfo.lockName);
            this.data.comitSharePreference(LocalParam.LockInfo.deviceidd, bean.getDeviceId(), getActivity(), LocalParam.LockInfo.lockName);
            this.data.comitSharePreference(LocalParam.LockInfo.merchantid, lockBean.getMerchantCode(), getActivity(), LocalParam.LockInfo.lockName);
            this.data.comitSharePreference(LocalParam.LockInfo.functionId, lockBean.getFunctionCode(), getActivity(), LocalParam.LockInfo.lockName);
            this.data.comitSharePreference(LocalParam.LockInfo.usercode, lockBean.getUserCode(), getActivity(), LocalParam.LockInfo.lockName);
            // showOneKeysInfo also reloads devecodeId from the new device id, so the next
            // getKeyList keeps this door instead of falling back to the first.
            showOneKeysInfo();
        }
    }

    /**
     * 读取锁信息并发送开门信号*
     */
    public void showOneKeysInfo() {
        // The values read here do not affect the send, apart from devecodeId being stored for
        // getKeyList.
        String name = data.getSharePreference(LocalParam.LockInfo.CommunityName, getActivity(), LocalParam.LockInfo.lockName);
        data.getSharePreference(LocalParam.LockInfo.description, getActivity(), LocalParam.LockInfo.lockName);
        devecodeId = data.getSharePreference(LocalParam.LockInfo.deviceidd, getActivity(), LocalParam.LockInfo.lockName);
        if (name != null && name.equals("sd")) {
        }
        //开门
        for (int i = 0; i < 2; i++) {
            openDoor = new OpenDoorService();
            openDoor.startOpenDoorUsual(getActivity(), "");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        seismicWaveView.start();
        if (mshake) {
            // Pattern {1000, 400} with repeat -1: wait 1000 ms, vibrate 400 ms, once.
            mVibrator.vibrate(new long[]{1000, 400}, -1);
        }
        // Stops the wave one second after it starts; the isStarting check skips the stop if it has
        // already ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seismicWaveView.isStarting()) {
                    seismicWaveView.stop();
                }
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads doors and unread count each time the screen is shown, including the first time,
        // right after getFragmentView's own send.
        getKeyList();
        getMsgCount();
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    @Override
    public void onPause() {
        // Away from this screen a shake opens no door; onResume listens again.
        super.onPause();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // The shake listener is made with the view, so it stops listening with it.
        super.onDestroyView();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }
}
