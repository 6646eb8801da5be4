/*
 * Hosts the home screen: one frame container whose fragment is swapped by the bottom tab group, by
 * device-type buttons, by a DIY chooser and by the menu actions. On start it copies user info from
 * the launching intent into the shared CustomApplication, then shows RemoteControlFragment as the
 * first tab. Device-type clicks put a "path" argument on a new ChooseBranchFragment. The menu
 * hides the tab bar until onMenuBackHome shows it again, and the back key is taken over so the app
 * exits only on a second press within two seconds.
 */
package com.pelsara.RemoteController.ui.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.SaveUserInfoBean;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.fragment.ChooseBranchFragment;
import com.pelsara.RemoteController.ui.fragment.CombinationFragment;
import com.pelsara.RemoteController.ui.fragment.DIYFragment;
import com.pelsara.RemoteController.ui.fragment.ElectricalAppliancesFrament;
import com.pelsara.RemoteController.ui.fragment.LockFragment;
import com.pelsara.RemoteController.ui.fragment.MenuFragment;
import com.pelsara.RemoteController.ui.fragment.MoreFragment;
import com.pelsara.RemoteController.ui.fragment.RemoteControlFragment;
import com.pelsara.RemoteController.ui.weight.RadioGroupButton;

/**
 * 首页主界面
 */

public class HomeIndexActivity extends BaseActivity {
    private RadioGroupButton mgrouBtn;
    private FrameLayout mainTContent;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    CustomApplication application;
    @Override
    public void setTitleMsg(TextView textView) {

    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.GONE);
        //获得application对象

        application= (CustomApplication) getApplication();
        Intent intent = getIntent();
        // User info is saved only when the intent carries extras. If extras exist without an
        // "info" entry, null is passed to saveUserBaseInfo.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                SaveUserInfoBean userInfoBean = (SaveUserInfoBean) intent.getExtras().getSerializable("info");
                application.saveUserBaseInfo(userInfoBean);
            }
        }

        //左右选项卡
        mgrouBtn = findview(R.id.home_indext_mgroup_btn);
        mgrouBtn.setVisibility(View.VISIBLE);
        mainTContent = findview(R.id.home_indext_main_content);

        //对主内容容器进行布局加载
        getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                new RemoteControlFragment()).commit();

        // Tabs A to D map to remote control, lock, electrical appliances and more. Each tap builds
        // a new fragment instance rather than reusing the previous one.
        mgrouBtn.setOnItemClick(R.id.radio_a, new RadioGroupButton.IGetClick() {

            @Override
            public void onClick_A() {
                getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                        new RemoteControlFragment()).commit();
                Log.e("finish", "0");
            }

            @Override
            public void onClick_B() {
                //判断用户是否登录
                application.isLogin();

                getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                        new LockFragment()).commit();
                Log.e("finish", "1");
            }

            @Override
            public void onClick_C() {
                Log.e("finish", "2");
                getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                        new ElectricalAppliancesFrament()).commit();

            }

            @Override
            public void onClick_D() {
                Log.e("finish", "3");
                getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                        new MoreFragment()).commit();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_home_index;
    }

    @Override
    public void onClickEvent(View view) {
        // The chosen device type becomes a string key for ChooseBranchFragment. A view id that
        // matches no case leaves path null, so an unlisted button sends "failure" as the path.
        String path=null;
        switch (view.getId()){
                case R.id.choose_tv_type_set_top_box :
                        //机顶盒
                    path="set_up_top";
                        break;
                case R.id.choose_tv_type_tv:
                        //电视
                    path="choose_tv";
                        break;
                case R.id.choose_tv_type_dvd :
                        //DVD
                    path="DVD";
                        break;
                case R.id.choose_tv_type_air_condition :
                        //空调
                    path="air_condition";
                        break;
                case R.id.choose_tv_type_set_air_fan :
                    //风扇
                    path="choose_fan";
                        break;
                case R.id.choose_tv_type_projector :

                        //投影
                    path="projector";
                        break;
                case R.id.choose_tv_type_amplifier:
                        //功放
                    path="choose_amplier";
                        break;
                case R.id.choose_tv_type_foot_basin :

                        path="foot_basin";
                        break;
                case R.id.choose_tv_type_diy:
                        //DIY组合
                        showDIY();
                        // Returns before the fragment is built because the DIY dialog chooses its
                        // own fragment.
                        return;
        }
        ChooseBranchFragment fragment=new ChooseBranchFragment();
        Bundle bundle=new Bundle();
        if(path!=null&&!path.equals("")){
            bundle.putString("path", path);
        }else{
            bundle.putString("path","failure");
        }
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                fragment).commit();
    }
    private void showDIY() {
        new AlertDialog.Builder(this).setTitle("DIY类型").setIcon(
                R.mipmap.ic_launcher).setItems(//设置列表内容及点击事件监听
                new String[] { "组合遥控器", "红外学习" },  new DialogInterface.OnClickListener()
        {  public void onClick(DialogInterface dialog, int which) {
                     // which is the position in the item array: 0 opens CombinationFragment and 1
                     // opens DIYFragment. Dismissing the dialog without choosing swaps nothing.
                     switch (which) {
                         case 0 : {
                             CombinationFragment ft = new CombinationFragment();
                             getFragmentManager().beginTransaction().replace(
                                     R.id.home_indext_main_content, ft).commit();
                         }
                             break;
                         case 1 : {
                             DIYFragment fragment=new DIYFragment();
                             getFragmentManager().beginTransaction().replace(
                                     R.id.home_indext_main_content, fragment).commit();
                         }
                         break;
                     }
       } }).show();
    }

    /**
     * 菜单按钮点击事件
     * @param view
     */
    public void onMenuClick(View view) {
        // The tab bar is hidden while the menu shows; onMenuBackHome is the path that makes it
        // visible again.
        mgrouBtn.setVisibility(View.GONE);

        getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                new MenuFragment()).commit();
    }

    /**
     * 在菜单栏中进行跳转首页
     * @param view
     */
    public void onMenuBackHome(View view) {


        getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content,
                new RemoteControlFragment()).commit();
        mgrouBtn.setVisibility(View.VISIBLE);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back key-down events are taken over; any other key goes to the default handling at
        // the end.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // A press more than 2000 ms after the last hint shows the hint again and restarts the
            // window. With a hint at t, a press at t+1500 exits, while a press at t+2500 only
            // shows the hint again.
            if (( System.currentTimeMillis() - exitTime) > 2000) { Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast. LENGTH_SHORT) .show();
                exitTime = System. currentTimeMillis();
            } else {
                System. exit(0);
                finish();
                application.finishAllActivity();
            }
            // Consumes the back key in both branches so the default back handling does not finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
