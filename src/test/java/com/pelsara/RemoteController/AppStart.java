/*
 * Drives the app from its launcher entry through each activity it goes on to start, under
 * Robolectric, and prints the visible text of every screen. start finds the launcher activity
 * through the package manager and opens it with open, which builds the activity through its
 * lifecycle and prints it with show. It then moves the first ViewPager found to its last page,
 * taps the go button, and follows each started intent in turn. collect and find both walk the view
 * tree depth first from the window's decor view.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android starts it, with Robolectric as the host: the manifest's launcher activity (its
 * Application class first), then every activity it starts; prints each screen it reaches. The user's one step on the
 * way is the welcome pager's go button on the last page.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity; if the package declares no launcher activity
        // the list is empty and get throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity screen = open(Class.forName(launcher.activityInfo.name), launch);
        ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
        // Count minus one selects the last page directly, without swiping; show runs again so the
        // printout reflects that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        show(screen);
        screen.findViewById(R.id.slidview_txt_btn).performClick();
        // Each pass asks the current screen's shadow for its next started intent and replaces
        // screen with the opened activity, so the chain follows every new screen and ends when the
        // latest one starts nothing.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = open(Class.forName(next.getComponent().getClassName()), next);
        }
    }

    static Activity open(Class<?> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before show reads them.
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        show(activity);
        return activity;
    }

    static void show(Activity activity) {
        // Idling first runs posted main-thread work, so the printed text is what the screen holds
        // after pending handler tasks.
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ":" + texts);
    }

    static void collect(View view, StringBuilder texts) {
        // Returning on a view that is not shown also skips its whole subtree, so text inside
        // hidden pages or gone layouts is left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Searches depth first in child order and returns the first match, the root itself if it
     * matches; null when no view in the tree has the type.
     */
    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
