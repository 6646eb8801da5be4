/*
 * Sets up logging, xUtils and the database configuration, then restores the saved login token into
 * the HTTP client. User profile rows are read and written through DbUtils, while the xUtils
 * DbManager configuration is only built here and handed out by getDaoConfig. It also keeps a list
 * of live activities, so isLogin can open the login screen and finish every tracked screen, and it
 * maps list item types to icon resources. The static instance is assigned in onCreate, so
 * getInstance returns null before that.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.pelsara.RemoteController.MTools.ActivityManager;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.SaveUserInfoBean;
import com.pelsara.RemoteController.ui.activity.LoginActivity;
import com.pelsara.RemoteController.ui.fragment.ControllerType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class CustomApplication extends Application {// Application类
    public ActivityManager activityManager;
    private static CustomApplication instance;
    private ControllerType controllerType;
    private static DbManager.DaoConfig daoConfig;
    /**
     * Created lazily by addActivity and null until the first activity registers; finishAllActivity
     * checks for that null.
     */
    List<Activity> mActivityList;
    /**
     * Cache of the last profile read by getUserInfo; it keeps its older value when a later read
     * throws.
     */
    SaveUserInfoBean saveUserInfoBean;
    private final static String LOGGERTAG = "NOVA";

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public ControllerType getControllerType() {
        return controllerType;
    }

    public void setControllerType(ControllerType controllerType) {
        this.controllerType = controllerType;
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        Logger.init(LOGGERTAG);
        MultiDex.install(this);
        // Assigned before the database and token setup, so getInstance is non-null for the rest of
        // onCreate.
        instance = this;

        // 初始化xutils
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG); // 是否输出debug日志


        activityManager = ActivityManager.getScreenManager();

        // 初始化SQLite
        daoConfig = new DbManager.DaoConfig()
                .setDbName("pelsara.remote.controller.db")
                .setDbDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "pelsara"))
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Write-ahead logging lets reads go on while a write is in progress.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        setShake();
        // 恢复上次登录的令牌
        if (getUserInfo() != null && getUserInfo().isLogin()) {
            NovaHttpClient.Instance().setToken(getUserInfo().getToken());
        }
        super.onCreate();
    }

    /**
     * 设置摇一摇默认值
     */
    public void setShake() {
        // Reads each flag with a default of true and writes it back. On first launch both 'shake'
        // and 'scrool' are therefore stored as true, and a value saved earlier is rewritten
        // unchanged. Each flag lives in its own preferences file named after its key.
        GetLocalData getLocalData = new GetLocalData();
        getLocalData.comitBooleanSharePreference("shake", getLocalData.getBooleanSharePreference("shake", getApplicationContext(), "shake"), getApplicationContext(), "shake");
        getLocalData.comitBooleanSharePreference("scrool", getLocalData.getBooleanSharePreference("scrool", getApplicationContext(), "scrool"), getApplicationContext(), "scrool");
    }


    /**
     * 把用户基本资料保存到数据库
     *
     * @param saveUserInfoBean
     */
    public void saveUserBaseInfo(final SaveUserInfoBean saveUserInfoBean) {
        // DbUtils is created on the calling thread but used and closed on a new thread. The save
        // finishes asynchronously, so a getUserInfo call right after this may not see it yet.
        final DbUtils dbUtils = DbUtils.create(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dbUtils.save(saveUserInfoBean);
                    dbUtils.close();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取用户基本信息
     */
    public SaveUserInfoBean getUserInfo() {
        try {
            DbUtils dbUtils = DbUtils.create(this);
            // The result replaces the cached bean; when the query throws, the older cached value
            // is returned instead.
            saveUserInfoBean = dbUtils.findFirst(SaveUserInfoBean.class);
        } catch (Exception e) {

        }
        return saveUserInfoBean;
    }

    /**
     * 清除用户基本信息
     */
    public void clearUserInfoDb() {
        DbUtils dbUtils = DbUtils.create(this);
        try {
            // Deletes every stored profile row; the cached saveUserInfoBean field is not reset
            // here.
            dbUtils.deleteAll(SaveUserInfoBean.class);
            dbUtils.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新本地数据库中的用户图像地址
     * @param id
     * @param url
     */
    public void updateUserHeadDb(int id,String url){
        DbUtils dbUtils = DbUtils.create(this);
        try {
            // Expects a profile row with this id to exist. Only the avatarUrl column is written
            // back, and the other columns stay as stored.
            SaveUserInfoBean saveUserInfoBean = dbUtils.findById(SaveUserInfoBean.class, id);
            saveUserInfoBean.setAvatarUrl(url);
            dbUtils.update(saveUserInfoBean,"avatarUrl");
            dbUtils.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否已经登录，未登录则跳转到登录页
     *
     * @return
     */
    public boolean isLogin() {
        boolean isTrue;
        if (getUserInfo() != null) {
            // Being logged in needs both the stored login flag and a non-empty token; equals is
            // called on getToken's result, so it is assumed non-null.
            if (getUserInfo().isLogin() && !getUserInfo().getToken().equals("")) {
                isTrue = true;
            } else {
                isTrue = false;
            }
        } else {
            isTrue = false;
        }

        // On failure the login screen is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK, and then every tracked activity is finished.
        if (!isTrue) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishAllActivity();
        }
        return isTrue;
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (mActivityList == null)
            mActivityList = new ArrayList<Activity>();
        // Walks backwards so that removing index i does not shift the entries not yet checked,
        // which drops activities already finishing before the new one is added. A null activity
        // only triggers this pruning.
        for (int i = mActivityList.size() - 1; i >= 0; i--)
            if (mActivityList.get(i).isFinishing())
                mActivityList.remove(i);
        if (activity != null)
            mActivityList.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAllActivity() {
        if (mActivityList != null) {
            // Finishes the activities without removing them from the list; they are pruned on the
            // next addActivity, once isFinishing reports true.
            for (int i = 0; i < mActivityList.size(); i++) {
                mActivityList.get(i).finish();
            }
        }
    }

    // 根据类型获取列表图标
    public int getDrawbleId(int type) {
        // Types 1 to 8 map to icon_list_0 to icon_list_7, so type 3 gives icon_list_2. Any other
        // type, such as 0 or 9, keeps the default icon_list_4, the same icon as type 5.
        int drawableId = R.drawable.icon_list_4;
        switch (type) {
            case 1:
                drawableId = R.drawable.icon_list_0;
                break;
            case 2:
                drawableId = R.drawable.icon_list_1;
                break;
            case 3:
                drawableId = R.drawable.icon_list_2;
                break;
            case 4:
                drawableId = R.drawable.icon_list_3;
                break;
            case 5:
                drawableId = R.drawable.icon_list_4;
                break;
            case 6:
                drawableId = R.drawable.icon_list_5;
                break;
            case 7:
                drawableId = R.drawable.icon_list_6;
                break;
            case 8:
                drawableId = R.drawable.icon_list_7;
                break;
        }
        return drawableId;
    }


}
