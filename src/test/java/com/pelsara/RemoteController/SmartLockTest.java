/*
 * Drives the lock tab, the door list and the message centre against the NovaServer from
 * ServerRule, with IrAudio shadowing sound output so every door frame's samples are kept in
 * IrAudio.written. lockTab logs in, builds home, writes the vibrate and shake preferences, adds an
 * accelerometer and switches to the lock tab. Opening the door from the tab raises the sample
 * count by two, which is why the counts step 2, 4, 6. carries rebuilds the expected frame from the
 * codes and a 3-second time tick, then compares it sample by sample. Sensor events, pause and
 * resume, and activity results are driven by hand through Robolectric shadows.
 */
package com.pelsara.RemoteController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsara.RemoteController.MWight.SlideView;
import com.pelsara.RemoteController.ghencrypt.CRC4;
import com.pelsara.RemoteController.ghencrypt.DesEncrypter;
import com.pelsara.RemoteController.ghtools.FinalCons;
import com.pelsara.RemoteController.ghtools.StrUint;
import com.pelsara.RemoteController.ghwav.ManchesterSender;
import com.pelsara.RemoteController.mHolderView.SeismicWaveView;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.activity.lock.LockListActivity;
import com.pelsara.RemoteController.ui.activity.lock.MsgCenterActivity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static com.pelsara.RemoteController.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock tab, the door list and the message centre against the server replacement, whose sample user has
 * merchant code 123456, user code 518, doors 1001 (remote open allowed) and 1002, and messages m1 (one-time key for
 * door 1001), m2 and m3 (key requests), m4 (plain).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class SmartLockTest {
    /** OpenDoorService's key. */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    /**
     * A fresh server and a cleared token for each test, so a login and its messages start from the
     * sample state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void noSoundYet() {
        // The samples are kept on the IrAudio class, so they are cleared so counts start at zero
        // in every test.
        IrAudio.clear();
    }

    @Test
    public void lockTabOpensWithTheStoredCodesVibratesAndOpensAgainOnAShake() {
        // The first time tick a frame in this test can carry; carries tries every tick from here
        // until its own call.
        long since = tick();
        ActivityController<HomeIndexActivity> controller = lockTab(true);
        HomeIndexActivity home = controller.get();
        // Opening the lock tab opens the door once, which writes two buffers.
        waitFor(() -> IrAudio.count() == 2);
        SharedPreferences lock = home.getSharedPreferences("lockName", Context.MODE_PRIVATE);
        assertEquals("123456", lock.getString("merchantid", null));
        assertEquals("518", lock.getString("usercode", null));
        // The second buffer holds the frame, with no device code since it is the tab's own open.
        assertTrue(carries(IrAudio.written.get(1), 123456, 518, null, since));
        assertTrue(((SeismicWaveView) home.findViewById(R.id.seismicwaveview)).isStarting());
        // A vibration of 1000 then 400 ms, the pattern set when both settings are on.
        assertArrayEquals(new long[]{1000, 400}, shadowOf(vibrator(home)).getPattern());
        // The header counts the four sample messages.
        waitFor(() -> "消息中心(4)".equals(text(home, R.id.base_fragment_apply)));

        shake(home);
        // One second of looper time for the shake to be handled.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(4, IrAudio.count());
        assertTrue(carries(IrAudio.written.get(3), 123456, 518, null, since));

        // Away from the screen a shake opens nothing, nor one made just before leaving; back, it does again.
        controller.pause();
        // Pausing removes the accelerometer listener, so a shake now reaches nothing.
        assertTrue(shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
        controller.resume();
        // Resuming opens the door again: 4 + 2 = 6.
        waitFor(() -> IrAudio.count() == 6);
        shake(home);
        controller.pause();
        // A shake made just before the pause must not open the door while away.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(6, IrAudio.count());
        controller.resume();
        waitFor(() -> IrAudio.count() == 8);
        shake(home);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // After the next resume, 8, a shake opens once more: 10.
        assertEquals(10, IrAudio.count());

        // radio_a leaves the lock tab, which must also remove the listener.
        home.findViewById(R.id.radio_a).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    @Test
    public void withVibrationAndShakeOffTheDoorOpensSilentlyAndAShakeDoesNothing() {
        HomeIndexActivity home = lockTab(false).get();
        waitFor(() -> IrAudio.count() == 2);
        // No vibration pattern was set.
        assertNull(shadowOf(vibrator(home)).getPattern());
        shake(home);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // The count stays at the two buffers of the tab's own open.
        assertEquals(2, IrAudio.count());
    }

    @Test
    public void aPickedDoorBecomesTheOneKeyDoorAndOnlyRemoteDoorsOpenRemotely() {
        ActivityController<HomeIndexActivity> controller = lockTab(true);
        HomeIndexActivity home = controller.get();
        waitFor(() -> IrAudio.count() == 2);
        SharedPreferences lock = home.getSharedPreferences("lockName", Context.MODE_PRIVATE);
        // Door 1001 is stored as the door the tab opens.
        assertEquals("1001", lock.getString("devicode", null));

        // The door info opens the door list for a result.
        home.findViewById(R.id.lock_fragment_lock_info_content).performClick();
        Intent toList = shadowOf(home).getNextStartedActivityForResult().intent;
        LockListActivity list = Robolectric.buildActivity(LockListActivity.class, toList).setup().get();
        ListView doors = list.findViewById(R.id.activity_lock_list_mlist);
        waitFor(() -> doors.getAdapter() != null);
        assertEquals(2, doors.getAdapter().getCount());
        View first = doors.getAdapter().getView(0, null, doors);
        View second = doors.getAdapter().getView(1, null, doors);
        // Door 1002 does not allow remote opening, so its button is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.my_lock_item_remote_open_door).getVisibility());
        first.findViewById(R.id.my_lock_item_remote_open_door).performClick();
        // The toast shown after the server confirms the remote open of door 1001.
        waitFor(() -> "已远程打开1号楼大门".equals(ShadowToast.getTextOfLatestToast()));

        // Picking door 1002 sets the list's result and finishes it.
        doors.performItemClick(second, 1, 1);
        ShadowActivity shadowList = shadowOf(list);
        assertTrue(list.isFinishing());
        // Paused before the result and resumed after, as the platform delivers a result before
        // onResume.
        controller.pause();
        shadowOf(home).receiveResult(toList, shadowList.getResultCode(), shadowList.getResultIntent());
        controller.resume();
        // On resume the tab opens the newly picked door: 2 + 4 = 6.
        waitFor(() -> IrAudio.count() == 6);
        assertEquals("1002", lock.getString("devicode", null));
        assertEquals("123456", lock.getString("merchantid", null));
    }

    @Test
    public void messageCentreLoadsOnOpenAndItsActionsChangeTheServer() {
        HomeIndexActivity home = lockTab(true).get();
        waitFor(() -> IrAudio.count() == 2);
        home.findViewById(R.id.base_fragment_apply).performClick();
        Intent toCentre = shadowOf(home).getNextStartedActivity();
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class, toCentre).setup().get();
        ListView rows = messages(centre, 4);

        // A new start tick and cleared samples, so index 0 below is the next frame written.
        long since = tick();
        IrAudio.clear();
        // m1 holds a one-time key for door 1001; its button writes one buffer.
        row(rows, 0, R.id.message_center_typeOne).performClick();
        assertEquals(1, IrAudio.count());
        // The device code makes this a "1" frame.
        assertTrue(carries(IrAudio.written.get(0), 123456, 518, 1001, since));

        // Both taps are sent before either answer comes; each answer marks its own row.
        row(rows, 1, R.id.message_center_typeOne).performClick();
        // m2 is granted with typeOne and m3 refused with typeTwo, both sent before either answer.
        row(rows, 2, R.id.message_center_typeTwo).performClick();
        waitFor(() -> "已授权".equals(((TextView) row(rows, 1, R.id.message_center_typeOne)).getText().toString())
                && "已拒绝".equals(((TextView) row(rows, 2, R.id.message_center_typeOne)).getText().toString()));
        // The toast count before the repeat taps on the answered rows and the two deletes.
        int toasts = ShadowToast.shownToastCount();
        row(rows, 1, R.id.message_center_typeOne).performClick();
        row(rows, 2, R.id.message_center_typeOne).performClick();

        // Row 3 is m4, whose row is a SlideView.
        SlideView last = (SlideView) rows.getChildAt(3);
        // A 400 px drag, longer than the delete area.
        slideLeft(rows, last);
        assertTrue(last.getScrollX() > 0);
        // The row stops open at exactly the width of its holder, not at the drag length.
        assertEquals(last.findViewById(R.id.holder).getWidth(), last.getScrollX());
        last.findViewById(R.id.delete).performClick();
        // Row 0 is deleted through its delete button without sliding it first.
        row(rows, 0, R.id.delete).performClick();
        // Two of the four rows are deleted.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Only two toasts in all followed the repeat taps and the two deletes.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // m2 and m3 move up to positions 0 and 1 and keep their marks.
        assertEquals("已授权", ((TextView) row(rows, 0, R.id.message_center_typeOne)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(rows, 1, R.id.message_center_typeOne)).getText().toString());

        // A new message centre from the same intent reloads from the server, so the deletes and
        // answers were kept there.
        MsgCenterActivity again = Robolectric.buildActivity(MsgCenterActivity.class, toCentre).setup().get();
        ListView kept = messages(again, 2);
        assertEquals("已授权", ((TextView) row(kept, 0, R.id.message_center_typeOne)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(kept, 1, R.id.message_center_typeOne)).getText().toString());

        // The right header icon clears every message.
        again.findViewById(R.id.base_activity_right_icon).performClick();
        waitFor(() -> kept.getAdapter().getCount() == 0);
        messages(Robolectric.buildActivity(MsgCenterActivity.class, toCentre).setup().get(), 0);
    }

    /** Logs in, opens home and its lock tab, with the vibrate and shake-to-open settings as given. */
    private static ActivityController<HomeIndexActivity> lockTab(boolean settingsOn) {
        Intent toHome = ServerRule.logIn(ServerRule.PHONE, ServerRule.PASSWORD);
        ActivityController<HomeIndexActivity> controller = Robolectric.buildActivity(HomeIndexActivity.class, toHome).setup();
        HomeIndexActivity home = controller.get();
        // commit writes at once, so the lock tab opened below reads these values.
        home.getSharedPreferences("shake", Context.MODE_PRIVATE).edit().putBoolean("shake", settingsOn).commit();
        home.getSharedPreferences("scrool", Context.MODE_PRIVATE).edit().putBoolean("scrool", settingsOn).commit();
        // Adds an accelerometer, so getDefaultSensor in shake and the tab's listener find one.
        shadowOf((SensorManager) home.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // radio_b is the lock tab; opening it starts the first door open.
        home.findViewById(R.id.radio_b).performClick();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void shake(HomeIndexActivity home) {
        SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A resting reading first, with gravity on z only.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // 100 ms later x jumps from 0 to 25, the sudden change read as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 0, 9.8f}).build());
    }

    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static String text(HomeIndexActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Waits until the message list shows the given number of rows. */
    private static ListView messages(MsgCenterActivity centre, int count) {
        ListView rows = centre.findViewById(R.id.message_center_mlsit);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(count, rows.getChildCount());
        return rows;
    }

    private static View row(ListView rows, int position, int id) {
        return rows.getChildAt(position).findViewById(id);
    }

    /** Drags the row to the left by more than its delete area, as a finger on the list would. */
    private static void slideLeft(ListView rows, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rows.getWidth() - 10;
        // Every event shares this down time as one gesture.
        long down = System.currentTimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 40 px each take the finger 400 px to the left.
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x - 400, y, 0));
        // One second for the row's scroll to settle after the finger lifts.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
    }

    /**
     * Whether the samples are the door frame of these codes, as the lock reads it: "0" (or "1" + device code), CRC of
     * the plain user and time code, then that part 3DES-encrypted, Manchester-coded; for any 3-second time code from
     * the given one until now.
     */
    private static boolean carries(short[] samples, int merchant, int user, Integer device, long since) {
        // Tries every tick from since to now, so a tick boundary passed during the test does not
        // fail the check.
        for (long time = since; time <= tick(); time++) {
            // The user code sits in the low 10 bits: 123456 << 10 | 518 = 0x7890206.
            String plain = StrUint.Formate2lens(Integer.toHexString(merchant << 10 | user), 8)
                    + StrUint.Formate2lens(Long.toHexString(time), 8);
            // The frame starts with "0" for the tab's own open, or "1" plus the device code for a
            // one-time key.
            String frame = (device == null ? "0" : "1") + CRC4.gethexCrc4(plain)
                    + (device == null ? "" : StrUint.Formate2lens(Integer.toHexString(device), 8))
                    + DesEncrypter.EncryptBy3DES(plain, KEY);
            // The whole sample buffer must equal the Manchester coding of the frame's bits.
            if (Arrays.equals(samples, new ManchesterSender().SendManchester(StrUint.hex2bin(frame), 1, false))) {
                return true;
            }
        }
        return false;
    }

    private static long tick() {
        // Counts 3-second steps since FinalCons.initTimebyms, read as milliseconds: 30000 ms after
        // it gives tick 10.
        return (System.currentTimeMillis() - Long.parseLong(FinalCons.initTimebyms)) / 3000;
    }
}
