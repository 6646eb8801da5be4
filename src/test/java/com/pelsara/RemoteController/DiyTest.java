package com.pelsara.RemoteController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.diy.StSetTvActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DIYActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a combination remote of keys picked from a saved remote sends their codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class DiyTest {

    Context app = RuntimeEnvironment.getApplication();
    DbManager db = x.getDb(CustomApplication.getDaoConfig());

    @Before
    public void setUp() {
        IrAudio.clear();
        headset(true);
    }

    void headset(boolean on) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(on);
    }

    @Test
    public void combinationOfPickedKeysIsSavedAndSendsTheSourceRemotesCodes() throws Exception {
        LocalSolution tv = SavedRemotesTest.saved("客厅电视", 2);
        tv.setId(106);
        db.save(tv);
        HomeIndexActivity home = diyTile(0);
        View grid = StartTest.content(home).getView().findViewById(R.id.layout_diy_grid);
        menu(home, R.id.add_btn);
        ListView remotes = AppStart.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        remotes.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(StSetTvActivity.class, pick.intent).setup().get();
        picker.findViewById(R.id.btn_adaptor_power).performClick();
        picker.findViewById(R.id.btn_adaptor_menu).performClick();
        picker.findViewById(R.id.base_activity_right_icon).performClick();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        // a double tap takes a placed key away again, also from what is saved
        View menuKey = grid.findViewById(R.id.btn_adaptor_menu);
        UseRemoteTest.tap(menuKey, 5, 5);
        UseRemoteTest.tap(menuKey, 5, 5);
        assertNull(grid.findViewById(R.id.btn_adaptor_menu));
        menu(home, R.id.save_solution);
        assertEquals(9, db.findAll(LocalSolution.class).get(1).getType());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(9, ((LocalSolution) opened.getSerializableExtra("solution")).getType());
        List<DIYButton> keys = (List<DIYButton>) opened.getSerializableExtra("diy");
        assertEquals(1, keys.size());

        Activity diy = Robolectric.buildActivity(DIYActivity.class, opened).setup().get();
        diy.findViewById(R.id.btn_adaptor_power).findViewById(R.id.combination_item_pic).performClick();
        assertEquals(5, IrAudio.next());
    }

    /** Remote tab + -> DIY tile -> item of the DIY type dialog (0 combination, 1 learning). */
    static HomeIndexActivity diyTile(int item) {
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.remote_control_fragment_add_control).performClick();
        StartTest.content(home);
        home.findViewById(R.id.choose_tv_type_diy).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        StartTest.content(home);
        return home;
    }

    static void menu(Activity home, int item) {
        home.findViewById(R.id.btn_plus).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }
}
