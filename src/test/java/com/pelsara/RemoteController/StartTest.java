/*
 * Runs the app's start path under Robolectric: the welcome pager and its button, then the home
 * activity, which is built from the intent the welcome screen started. On the home screen, the tab
 * radio buttons and the menu and home texts swap the fragment shown in the main content container.
 * content() idles the main looper before reading that container, so pending fragment transactions
 * have been applied. Each test builds its own activities, so the tests share no state.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.pelsara.RemoteController.ui.activity.WelcomeActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.fragment.ElectricalAppliancesFrament;
import com.pelsara.RemoteController.ui.fragment.LockFragment;
import com.pelsara.RemoteController.ui.fragment.MenuFragment;
import com.pelsara.RemoteController.ui.fragment.MoreFragment;
import com.pelsara.RemoteController.ui.fragment.RemoteControlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Welcome pages -> home, its four tabs, the menu and the menu's home button. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensHomeWhoseTabsAndMenuSwitchTheContent() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = AppStart.find(welcome.getWindow().getDecorView(), ViewPager.class);
        View go = welcome.findViewById(R.id.slidview_txt_btn);
        // The button stays hidden until the pager reaches item 2, the last welcome page.
        assertEquals(View.INVISIBLE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // Robolectric only records the started intent, so home is built by hand from that same
        // intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeIndexActivity.class.getName(), next.getComponent().getClassName());

        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class, next).setup().get();
        // The first tab's fragment is shown by default; the order c, d, b, a visits every tab and
        // ends back on the first.
        assertTrue(content(home) instanceof RemoteControlFragment);
        home.findViewById(R.id.radio_c).performClick();
        assertTrue(content(home) instanceof ElectricalAppliancesFrament);
        home.findViewById(R.id.radio_d).performClick();
        assertTrue(content(home) instanceof MoreFragment);
        home.findViewById(R.id.radio_b).performClick();
        assertTrue(content(home) instanceof LockFragment);
        home.findViewById(R.id.radio_a).performClick();
        assertTrue(content(home) instanceof RemoteControlFragment);

        View tabs = home.findViewById(R.id.home_indext_mgroup_btn);
        // The menu is found by its displayed text; byText takes the first match and throws if no
        // view has that text.
        byText(home, "菜单").performClick();
        assertTrue(content(home) instanceof MenuFragment);
        // Opening the menu hides the tab group, and the home text shows it again.
        assertEquals(View.GONE, tabs.getVisibility());
        byText(home, "首页").performClick();
        assertTrue(content(home) instanceof RemoteControlFragment);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // the first back press warns; a second one within 2 s ends the process (System.exit)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // ShadowToast keeps the latest toast's text; only one press is sent, so the process is not
        // ended.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the last welcome page leaves that page on screen for 2 s, then opens home. */
    @Test
    public void tapOnTheLastPageOpensHomeTwoSecondsLater() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = AppStart.find(welcome.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(2);
        // Idling lets the page change settle before the clicks.
        ShadowLooper.idleMainLooper();
        // Every child of the pager is clicked, so the last page's view gets the tap whatever its
        // child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // Nothing has started yet, because the start is posted with a delay.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        // Advancing the main looper's clock by 2 s runs the delayed start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeIndexActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    static Fragment content(Activity activity) {
        // Fragment commits are posted to the main looper, so they only show in the fragment
        // manager after idling.
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentById(R.id.home_indext_main_content);
    }

    static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
