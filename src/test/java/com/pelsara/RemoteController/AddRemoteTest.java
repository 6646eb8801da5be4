/*
 * Runs with IrAudio as the audio shadow, so the samples played for IR keys are captured and
 * compared with IrAudio.render of a scheme's buttons. It also checks the letter overlay in the
 * window manager and the LocalSolution saved in the xUtils database.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsara.RemoteController.net.bean.Pinyin;
import com.pelsara.RemoteController.net.bean.Solution;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.AdaptationActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTopBoxActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.xutils.x;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remote tab + -> set-top box -> region -> brand -> AdaptationActivity tries the brand's
 * schemes (hold power), NO steps to the next, save keeps the one shown and opens its remote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class AddRemoteTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void setTopBoxIsFoundTriedAndSaved() throws Exception {
        // Clears captured audio so only this test's blocks are counted.
        IrAudio.clear();
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.remote_control_fragment_add_control).performClick();
        StartTest.content(home);
        home.findViewById(R.id.choose_tv_type_set_top_box).performClick();
        ListView list = StartTest.content(home).getView().findViewById(R.id.lvContact);
        // rows follows each name with a space, so three regions read "北京 广东 上海 " with a trailing
        // space.
        ServerRule.waitFor(() -> rows(list).equals("北京 广东 上海 "));
        list.performItemClick(null, 0, 0);
        ServerRule.waitFor(() -> rows(list).equals("创维 华为 "));
        // the letter overlay is in the window once, whatever the loads
        assertEquals(1, overlays(home));
        // Position 1 is the second brand, 华为, whose adaptation screen is expected.
        list.performItemClick(null, 1, 1);
        Intent adapt = shadowOf(home).getNextStartedActivity();
        assertEquals(AdaptationActivity.class.getName(), adapt.getComponent().getClassName());

        ActivityController<AdaptationActivity> screen = Robolectric.buildActivity(AdaptationActivity.class, adapt).setup();
        ServerRule.waitFor(() -> screen.get().findViewById(R.id.btn_power) != null);
        // turning the phone rebuilds the screen, which loads the schemes again
        screen.recreate();
        AdaptationActivity adaptation = screen.get();
        TextView title = adaptation.findViewById(R.id.adaption_activity_title);
        // "(1/2)" means the first of the brand's two schemes is shown after the recreate.
        ServerRule.waitFor(() -> title.getText().toString().equals("华为机顶盒(1/2)"));
        List<Solution.InnerData> schemes = adaptation.getSolution().getData();

        // holding power plays each scheme's power key (key 0 for a set-top box) in turn
        View power = adaptation.findViewById(R.id.btn_power);
        touch(power, MotionEvent.ACTION_DOWN);
        // Blocks 0 and 2 are checked as the first and second schemes' power keys, so four written
        // blocks cover both.
        List<short[]> played = IrAudio.waitWritten(4);
        touch(power, MotionEvent.ACTION_UP);
        assertArrayEquals(IrAudio.render(schemes.get(0).getButtons(), 0), played.get(0));
        assertArrayEquals(IrAudio.render(schemes.get(1).getButtons(), 0), played.get(2));

        // back to the first scheme; pressed again right after a release, one demo runs, not two
        adaptation.findViewById(R.id.adaption_start_reduction).performClick();
        IrAudio.clear();
        touch(power, MotionEvent.ACTION_DOWN);
        touch(power, MotionEvent.ACTION_UP);
        touch(power, MotionEvent.ACTION_DOWN);
        IrAudio.waitWritten(4);
        // Power is kept held for 1.5 s so any second demo would have time to write blocks.
        Thread.sleep(1500);
        touch(power, MotionEvent.ACTION_UP);
        int last = 0;
        // Counts blocks equal to the second scheme's power key; exactly one means a single demo
        // cycle ran after the quick release and press.
        for (short[] block : IrAudio.waitWritten(0)) {
            last += Arrays.equals(block, IrAudio.render(schemes.get(1).getButtons(), 0)) ? 1 : 0;
        }
        assertEquals(1, last);

        // NO after the last scheme comes back to the first; save keeps that one
        adaptation.findViewById(R.id.btn_cancel).performClick();
        // From the last scheme, NO returns to the first, so the title shows 1/2 again.
        assertEquals("华为机顶盒(1/2)", title.getText().toString());
        adaptation.findViewById(R.id.adaption_save_btn).performClick();
        AppStart.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class)
                .setText("客厅机顶盒");
        SavedRemotesTest.answer(DialogInterface.BUTTON_POSITIVE);

        LocalSolution saved = x.getDb(CustomApplication.getDaoConfig()).findAll(LocalSolution.class).get(0);
        assertEquals("客厅机顶盒", saved.getName());
        // Type 1 is what a set-top box is saved as, and the buttons must be those of the scheme
        // shown.
        assertEquals(1, saved.getType());
        assertEquals(schemes.get(0).getButtons(), saved.getButtons());
        Intent remote = shadowOf(adaptation).getNextStartedActivity();
        assertEquals(SetTopBoxActivity.class.getName(), remote.getComponent().getClassName());
        Activity box = Robolectric.buildActivity(SetTopBoxActivity.class, remote).setup().get();
        assertEquals("客厅机顶盒", ((TextView) box.findViewById(R.id.base_activity_title)).getText().toString());
        home.findViewById(R.id.choose_branch_back_btn).performClick();
        StartTest.content(home);
        // After going back, the letter overlay must be gone from the window.
        assertEquals(0, overlays(home));
    }

    static int overlays(Activity activity) {
        int n = 0;
        // The overlay is a TextView added straight to the window manager, so TextViews among its
        // views are counted.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            n += view instanceof TextView ? 1 : 0;
        }
        return n;
    }

    static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        // Gives an empty string while the list has no adapter yet, so waiting on rows works before
        // loading ends.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(((Pinyin) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        return names.toString();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Builds a one-pointer event at (1, 1) with equal down and event times, dispatched as a
        // real touch would be.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
