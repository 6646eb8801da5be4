/*
 * Opens each remote screen with a LocalSolution that carries a type and a buttons string, presses
 * keys, and checks what the IrAudio shadow recorded. IrAudio is cleared before each test, so its
 * next() and count() only see that test's plays. headset() sets the wired headset state; with it
 * on, keys play, and with it off, the help dialog appears instead. The vibrator shadow and the
 * "shake" preference show whether a key press vibrates.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.AirConditionActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DvdActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FanActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FootBasinActivity;
import com.pelsara.RemoteController.ui.activity.electrical.PowerAmplierActivity;
import com.pelsara.RemoteController.ui.activity.electrical.ProjectorActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTVActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTopBoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import lordefen.creater.RedrayCreater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A remote screen, opened with its saved solution, sends the pressed key's code as audio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class UseRemoteTest {

    /**
     * Preferences and system services are read from this Robolectric application context, the same
     * one the screens use.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this, codes queued in an earlier test would show up in this test's next() or
        // count().
        IrAudio.clear();
    }

    @Test
    public void withHeadsetTvKeysSendTheirCodeAndVibrateWhenSet() throws Exception {
        headset(true);
        Activity tv = open(SetTVActivity.class, 2, IrAudio.codes(25));
        tv.findViewById(R.id.btn_adaptor_power).performClick();
        assertEquals(5, IrAudio.next());
        // The 1000/400 vibration pattern appears while the "shake" preference is not set to false.
        assertArrayEquals(new long[]{1000, 400}, shadowOf(vibrator()).getPattern());

        // the ok ring: its centre is ok, its upper right quarter up
        View ok = tv.findViewById(R.id.btn_adaptor_ok);
        // Fixing the ok view at 300×300 and idling runs the layout, so the tap points fall in
        // known regions: (150,150) is the centre, and (250,100) is right of and above it.
        ok.getLayoutParams().width = 300;
        ok.getLayoutParams().height = 300;
        ok.requestLayout();
        ShadowLooper.idleMainLooper();
        // tap() sends a down event before the click, so the view knows where it was touched when
        // the click is handled.
        tap(ok, 150, 150);
        assertEquals(20, IrAudio.next());
        tap(ok, 250, 100);
        assertEquals(21, IrAudio.next());
        // the digit popup's line key is "line"
        tv.findViewById(R.id.btn_adaptor_more).performClick();
        popup().findViewById(R.id.line_conversion_btn).performClick();
        assertEquals(16, IrAudio.next());

        // beside the channel rocker's halves: nothing
        tv.findViewById(R.id.btn_adaptor_ch).performClick();
        // Reset so the earlier power-key pattern cannot answer the assertNull below.
        ShadowVibrator.reset();
        // commit() writes before the click reads the preference, so this menu press must not
        // vibrate.
        app.getSharedPreferences("shake", 0).edit().putBoolean("shake", false).commit();
        tv.findViewById(R.id.btn_adaptor_menu).performClick();
        assertEquals(2, IrAudio.next());
        assertNull(shadowOf(vibrator()).getPattern());
    }

    @Test
    public void withoutHeadsetTheHelpDialogShowsAndNothingPlays() throws Exception {
        headset(false);
        Activity tv = open(SetTVActivity.class, 2, IrAudio.codes(25));
        tv.findViewById(R.id.btn_adaptor_power).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The sleep gives any playback started off the main thread time to be recorded before
        // count() is checked.
        Thread.sleep(300);
        assertEquals(0, IrAudio.count());
        // lv_1 closes the dialog and starts the browser activity.
        help.findViewById(R.id.lv_1).performClick();
        assertFalse(help.isShowing());
        assertEquals("com.android.browser.BrowserActivity",
                shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setTopBoxDigitsAndAirConditionTemperatureSendOnlyTheirOwnKey() throws Exception {
        headset(true);
        Activity box = open(SetTopBoxActivity.class, 1, IrAudio.codes(23));
        // its list has no power; power is its standby key 0
        box.findViewById(R.id.btn_adaptor_power).performClick();
        assertEquals(0, IrAudio.next());
        box.findViewById(R.id.btn_adaptor_digit).performClick();
        popup().findViewById(R.id.set_up_d1).performClick();
        assertEquals(1, IrAudio.next());
        popup().findViewById(R.id.set_up_d0).performClick();
        // The popup's d0 sends 11, not 0, because 0 is this list's standby key, which the power
        // button sends.
        assertEquals(11, IrAudio.next());

        // a temperature step sends that temperature's key alone; power toggles on and off
        IrAudio.clear();
        Activity air = open(AirConditionActivity.class, 4, IrAudio.codes(32));
        air.findViewById(R.id.air_condition_right).performClick();
        // One right step sends the single key 15, not a run of keys.
        assertEquals(15, IrAudio.next());
        air.findViewById(R.id.btn_adaptor_power).performClick();
        assertEquals(0, IrAudio.next());
        air.findViewById(R.id.btn_adaptor_power).performClick();
        assertEquals(1, IrAudio.next());
        Thread.sleep(300);
        assertEquals(6, IrAudio.count());
    }

    @Test
    public void keysMissingFromTheTypesListSendNothing() throws Exception {
        headset(true);
        Activity amplifier = open(PowerAmplierActivity.class, 7, IrAudio.codes(4));
        View volume = amplifier.findViewById(R.id.power_amplifier_voice);
        volume.findViewById(R.id.m_self_left_click).performClick();
        volume.findViewById(R.id.m_self_right_click).performClick();
        amplifier.findViewById(R.id.btn_adaptor_mute).performClick();
        Thread.sleep(300);
        // Neither volume half nor mute is in type 7's list, so nothing plays and nothing vibrates.
        assertEquals(0, IrAudio.count());
        assertNull(shadowOf(vibrator()).getPattern());
        amplifier.findViewById(R.id.btn_adaptor_play).performClick();
        // play still sends its key, so the silence above comes from the missing keys, not from a
        // broken screen.
        assertEquals(1, IrAudio.next());
    }

    @Test
    public void rockerHalvesSendTheirTypesKeysAndTheDvdShowsNone() throws Exception {
        headset(true);
        Activity projector = open(ProjectorActivity.class, 6, IrAudio.codes(22));
        View volume = projector.findViewById(R.id.btn_adaptor_voc);
        volume.findViewById(R.id.m_self_left_click).performClick();
        assertEquals(17, IrAudio.next());
        volume.findViewById(R.id.m_self_right_click).performClick();
        assertEquals(16, IrAudio.next());

        View temperature = open(FootBasinActivity.class, 8, IrAudio.codes(5)).findViewById(R.id.foot_basin_temp_btn);
        temperature.findViewById(R.id.m_self_left_click).performClick();
        assertEquals(2, IrAudio.next());
        temperature.findViewById(R.id.m_self_right_click).performClick();
        assertEquals(3, IrAudio.next());

        Activity dvd = open(DvdActivity.class, 3, IrAudio.codes(19));
        // The DVD screen hides the volume rocker, so it has no halves to press.
        assertEquals(View.GONE, dvd.findViewById(R.id.btn_adaptor_voc).getVisibility());
    }

    @Test
    public void aTimingCodeWithALongGapIsPlayedWhole() throws Exception {
        headset(true);
        // Here the buttons are raw microsecond timings separated by commas; the first code has a
        // 60000 µs gap.
        Activity fan = open(FanActivity.class, 5, "9000 4500 560 60000 560,9000 4500 560 560 560");
        fan.findViewById(R.id.btn_adaptor_power).performClick();
        // The expected samples come straight from RedrayCreater, so the first code has to be
        // played whole, long gap included.
        short[] expected = new RedrayCreater(true, null).GetShortByUsArray(new int[]{9000, 4500, 560, 60000, 560});
        assertArrayEquals(expected, IrAudio.waitWritten(2).get(0));
    }

    Activity open(Class<? extends Activity> screen, int type, String buttons) {
        LocalSolution solution = new LocalSolution();
        solution.setName("客厅");
        solution.setType(type);
        solution.setButtons(buttons);
        // The screen reads its solution from the "solution" extra, so the name, type and buttons
        // set here decide what its keys send.
        Intent intent = new Intent(app, screen).putExtra("solution", solution);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    void headset(boolean on) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(on);
    }

    Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    View popup() {
        // Popups such as the digit pad are read through the application shadow's latest popup
        // window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.performClick();
        // Idling runs whatever the click posted before the test reads IrAudio.
        ShadowLooper.idleMainLooper();
    }
}
