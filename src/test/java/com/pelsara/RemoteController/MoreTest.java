package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-22: the more tab's rows, the article screen, video learning and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /** Job 20: the switches are saved and still there after the app starts again. */
    @Test
    public void settingsAreKeptBetweenStarts() {
        Activity home = moreRow(0);
        home.findViewById(R.id.more_setting_shake).performClick();
        home.findViewById(R.id.more_setting_scool).performClick();
        home.findViewById(R.id.more_setting_screen_to).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, home.getRequestedOrientation());

        RuntimeEnvironment.getApplication().onCreate();
        GetLocalData prefs = new GetLocalData();
        assertFalse(prefs.getBooleanSharePreference("shake", home, "shake"));
        assertFalse(prefs.getBooleanSharePreference("scrool", home, "scrool"));
        home = moreRow(0);
        home.findViewById(R.id.more_setting_screen_to).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    /** Home, the more tab, then a tap on row {@code row} of its list. */
    static Activity moreRow(int row) {
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.radio_d).performClick();
        Fragment more = StartTest.content(home);
        shadowOf((ListView) more.getView().findViewById(R.id.list_more)).performItemClick(row);
        StartTest.content(home);
        return home;
    }
}
