/*
 * Shows a settings screen with three on/off switches and keeps each switch in step with what is
 * stored. getFragmentView reads key/value Settings rows from an xUtils database and two shared
 * preferences, then shows each ImageView with the on or off drawable. OnclickEvent flips the flag
 * for the tapped switch, repaints it and writes the new value back. The orientation switch is
 * stored in the database and also sets the hosting activity's orientation. The other two switches
 * are stored through GetLocalData preferences.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.Settings;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SettingFragment extends MoreBaseFragment {

    private DbManager db;


    /**
     * Rows kept so that a later save can replace them; each stays null until a row with that key
     * is found.
     */
    private Settings setting_shock; // 是否震动
    private Settings setting_reversion; // 是否翻转

    private ImageView switch_shock; //  是否震动键
    private ImageView switch_reversion; // 是否翻转键
    private ImageView mScroll ; //滚轮效果

    /**
     * isShake drives switch_shock, isReversion drives switch_reversion, and isShock ends up
     * driving mScroll.
     */
    private Boolean isShock = false;
    private Boolean isReversion = false;
    GetLocalData localData;
    boolean isShake = false;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_settings;
    }

    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
       localData = new GetLocalData();
        CustomApplication.getInstance();
        // The same DbManager is used for both the initial read and the save in OnclickEvent.
        db = x.getDb(CustomApplication.getDaoConfig());

        switch_shock = findClickView(R.id.more_setting_shake);
        switch_reversion = findClickView(R.id.more_setting_screen_to);
        mScroll = findClickView(R.id.more_setting_scool) ;

        try {
            // Rows are matched by key and the value is compared with "true", so any other text
            // reads as false. Rows with other keys are skipped, and if two rows share a key the
            // later one wins.
            List<Settings> settings = db.findAll(Settings.class);
            if (settings != null) {
                for (Settings st : settings) {
                    switch (st.getKey()) {
                        case "shock":
                            setting_shock = st;
                            isShock = st.getValue().equals("true") ? true : false;
                            break;
                        case "reversion":
                            setting_reversion = st;
                            isReversion = st.getValue().equals("true") ? true : false;
                            break;
                    }
                }
            }
        } catch (DbException e) {
            // On a failed query the trace is printed and isReversion keeps its false default, so
            // that switch shows off.
            e.printStackTrace();
        }
        isShake = localData.getBooleanSharePreference("shake",getActivity(),"shake");
        // This replaces the value read from the "shock" row, so mScroll reflects only the "scrool"
        // preference.
        isShock = localData.getBooleanSharePreference("scrool",getActivity(),"scrool");

        // Each switch shows R.drawable.on when its flag is true and off otherwise.
        if (isShake) {
            switch_shock.setImageDrawable(getResources().getDrawable(R.drawable.on));
        } else {
            switch_shock.setImageDrawable(getResources().getDrawable(R.drawable.off));
        }

        if (isReversion) {
            switch_reversion.setImageDrawable(getResources().getDrawable(R.drawable.on));
        } else {
            switch_reversion.setImageDrawable(getResources().getDrawable(R.drawable.off));
        }

        if(isShock){
            mScroll.setImageDrawable(getResources().getDrawable(R.drawable.on));
        }else{
            mScroll.setImageDrawable(getResources().getDrawable(R.drawable.off));
        }
        base_activity_title.setText("设置");


    }

    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.more_setting_screen_to:
                if (isReversion) {
                    switch_reversion.setImageDrawable(getResources().getDrawable(R.drawable.off));
                    isReversion = false;
                } else {
                    switch_reversion.setImageDrawable(getResources().getDrawable(R.drawable.on));
                    isReversion = true;
                }

                // The orientation request applies to the hosting activity at once. The state is
                // kept in the "reversion" row that getFragmentView reads.
                if (isReversion) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The first save creates a row keyed "reversion". Later saves delete the held row
                // and save it again. The value "" + isReversion gives "true" or "false", which
                // matches the equals("true") test on load.
                try {
                    if (setting_reversion == null) {
                        setting_reversion = new Settings();
                        setting_reversion.setKey("reversion");
                    } else {
                        db.delete(setting_reversion);
                    }
                    setting_reversion.setValue("" + isReversion);
                    db.save(setting_reversion);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.more_setting_shake:
                if (isShake) {
                    switch_shock.setImageDrawable(getResources().getDrawable(R.drawable.off));
                    isShake = false;
                } else {
                    switch_shock.setImageDrawable(getResources().getDrawable(R.drawable.on));
                    isShake = true;
                }

               // Only the preference is written here, with "shake" passed as both string
               // arguments; nothing goes to the database.
               localData.comitBooleanSharePreference("shake",isShake,getActivity(),"shake");
                break;
            case R.id.more_setting_scool:
                if (isShock) {
                    mScroll.setImageDrawable(getResources().getDrawable(R.drawable.off));
                    isShock = false;
                } else {
                    mScroll.setImageDrawable(getResources().getDrawable(R.drawable.on));
                    isShock = true;
                }
                // Stored under "scrool", the same preference getFragmentView reads back into
                // isShock.
                localData.comitBooleanSharePreference("scrool",isShock,getActivity(),"scrool");
                break;
        }
    }
}
