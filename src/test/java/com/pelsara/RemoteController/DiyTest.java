/*
 * Robolectric tests for custom remotes: combining keys picked from saved remotes, learning keys
 * through the microphone on the TV, DVD and air-conditioner pages, and the recorder classes'
 * capture of a learnt key. Output is captured by the IrAudio shadow; input comes from Mic, which
 * serves prepared samples through ShadowAudioRecord at real-time pace, so tests poll, sleep and
 * idle the main looper while the app's worker threads run. The static helpers carry the UI steps:
 * diyTile and pickType reach a page, record holds the test button while Mic plays a synthetic NEC
 * key, store names and saves, and assertSamePulses compares rendered blocks by their run lengths.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.diy.StPowerAmplierActivity;
import com.pelsara.RemoteController.ui.activity.diy.StSetTvActivity;
import com.pelsara.RemoteController.ui.activity.electrical.AirConditionActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DIYActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTVActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.activity.study.StdAirConditionActivity;
import com.pelsara.RemoteController.ui.activity.study.StdDvdActivity;
import com.pelsara.RemoteController.ui.activity.study.StdTvActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lordefen.creater.RedrayCreater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A combination remote of keys picked from a saved remote sends their codes; a key
 * learnt through the microphone is saved with its remote, which sends it from the saved list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrAudio.class)
public class DiyTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * Opened with the application's own DAO config, so the test reads and writes the same database
     * the activities use.
     */
    DbManager db = x.getDb(CustomApplication.getDaoConfig());

    @Before
    public void setUp() {
        // The written list in IrAudio is static and outlives each test, so it is cleared before
        // each one or earlier blocks would be counted.
        IrAudio.clear();
        // Recording is refused without a headset, so every test starts with one plugged in; the
        // learning test unplugs it once to check the refusal.
        headset(true);
    }

    void headset(boolean on) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(on);
    }

    @Test
    public void combinationOfPickedKeysIsSavedAndSendsTheSourceRemotesCodes() throws Exception {
        // Two saved remotes, stored before home opens, give the dialog behind the add item two
        // rows to pick from.
        for (int id = 106; id <= 107; id++) {
            LocalSolution tv = SavedRemotesTest.saved("电视" + id, 2);
            tv.setId(id);
            db.save(tv);
        }
        HomeIndexActivity home = diyTile(0);
        View grid = StartTest.content(home).getView().findViewById(R.id.layout_diy_grid);
        for (int remote = 0; remote < 2; remote++) {
            menu(home, R.id.add_btn);
            // On the first pass row 0 is picked, on the second row 1, so each saved remote is
            // picked once.
            ListView remotes = AppStart.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
            remotes.performItemClick(null, remote, remote);
            // The picker was started for result; the test builds it by hand from the recorded
            // intent and later hands its result back with receiveResult.
            ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(StSetTvActivity.class, pick.intent).setup().get();
            picker.findViewById(R.id.btn_adaptor_power).performClick();
            // The first remote contributes power, menu and home (ok is picked and taken back); the
            // second contributes only power, so four keys are placed in all.
            if (remote == 0) {
                picker.findViewById(R.id.btn_adaptor_menu).performClick();
                picker.findViewById(R.id.btn_adaptor_home).performClick();
                // a second tap takes a pick back
                View ok = picker.findViewById(R.id.btn_adaptor_ok);
                ok.performClick();
                ok.performClick();
                assertFalse(ok.isSelected());
            }
            picker.findViewById(R.id.base_activity_right_icon).performClick();
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            // Idling lets the home page handle the result and place the picked keys in the grid
            // before the next pass.
            ShadowLooper.idleMainLooper();
        }

        // a double tap takes a placed key away again, also from what is saved
        View menuKey = grid.findViewById(R.id.btn_adaptor_menu);
        // Two taps on the same spot count as the double tap that removes the key.
        UseRemoteTest.tap(menuKey, 5, 5);
        UseRemoteTest.tap(menuKey, 5, 5);
        assertNull(grid.findViewById(R.id.btn_adaptor_menu));
        // of the two power keys only the one dragged moves
        View power = grid.findViewById(R.id.btn_adaptor_power);
        // findViewById returns the first power key in the tree, so only that one receives the drag
        // from (5,5) to (95,95).
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 5 : 95;
            power.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
        }
        menu(home, R.id.save_solution);
        // The combination is the third saved row, after the two remotes from the loop, and carries
        // type 9, as does the remote opened with it.
        assertEquals(9, db.findAll(LocalSolution.class).get(2).getType());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(9, ((LocalSolution) opened.getSerializableExtra("solution")).getType());
        List<DIYButton> keys = (List<DIYButton>) opened.getSerializableExtra("diy");
        // Four placed keys minus the removed menu key: two power keys and home.
        assertEquals(3, keys.size());
        int moved = 0;
        for (DIYButton key : keys) {
            moved += key.getPosition()[1] > 0 ? 1 : 0;
        }
        // Only the dragged key has a second coordinate above 0, so exactly one counts.
        assertEquals(1, moved);

        // a power key sends its remote's code once; home, not a TV key, sends nothing
        Activity diy = Robolectric.buildActivity(DIYActivity.class, opened).setup().get();
        // The click goes to each key item's inner picture view.
        diy.findViewById(R.id.btn_adaptor_home).findViewById(R.id.combination_item_pic).performClick();
        diy.findViewById(R.id.btn_adaptor_power).findViewById(R.id.combination_item_pic).performClick();
        // next reads the first two written blocks; since home is pressed first, getting key 5 here
        // also shows home wrote nothing before power.
        assertEquals(5, IrAudio.next());
        Thread.sleep(1000);
        // After a second of waiting only the two blocks of that one send exist, so power sent once
        // and nothing followed.
        assertEquals(2, IrAudio.count());
    }

    @Test
    public void amplifierPickerGivesRewindAndForwardTheirOwnFaces() {
        LocalSolution amplifier = SavedRemotesTest.saved("功放", 7);
        Intent intent = new Intent(app, StPowerAmplierActivity.class).putExtra("solution", amplifier);
        Activity picker = Robolectric.buildActivity(StPowerAmplierActivity.class, intent).setup().get();
        picker.findViewById(R.id.btn_adaptor_rewind).performClick();
        picker.findViewById(R.id.btn_adaptor_forward).performClick();
        picker.findViewById(R.id.base_activity_right_icon).performClick();
        // The result maps each picked key's view id to a LocalSolution that carries the drawable
        // shown for it.
        Map<Integer, LocalSolution> picked = (Map<Integer, LocalSolution>) shadowOf(picker).getResultIntent().getSerializableExtra("buttons");
        assertEquals(R.drawable.rewind_status, picked.get(R.id.btn_adaptor_rewind).getDrawbleId());
        assertEquals(R.drawable.fast_forward_status, picked.get(R.id.btn_adaptor_forward).getDrawbleId());
    }

    /**
     * The DVD page shows no volume rocker, as DVDs have no volume key. Recording needs the headset;
     * a key recorded while held is tested, saved with its remote and sent from the list.
     */
    @Test
    public void keyLearntThroughTheMicrophoneIsSavedAndSentFromTheSavedList() throws Exception {
        // Item 1 of the DIY dialog opens the learning type list.
        HomeIndexActivity home = diyTile(1);
        // DVD is chosen only to check the started page and its hidden volume rocker; TV is then
        // chosen from the same list.
        pickType(home, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StdDvdActivity.class.getName(), opened.getComponent().getClassName());
        Activity dvd = Robolectric.buildActivity(StdDvdActivity.class, opened).setup().get();
        assertEquals(View.GONE, dvd.findViewById(R.id.btn_adaptor_voc).getVisibility());
        pickType(home, 0);
        Activity study = Robolectric.buildActivity(StdTvActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        study.findViewById(R.id.btn_adaptor_power).performClick();
        // Tapping the unlearnt power key opens the learning popup, taken from the application
        // shadow's latest popup window.
        View learn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View record = learn.findViewById(R.id.pop_learn_common_view_test_btn);
        headset(false);
        // With the headset off, a full press and release is answered by the toast checked below.
        press(record, MotionEvent.ACTION_DOWN);
        press(record, MotionEvent.ACTION_UP);
        assertEquals("请插入设备", ShadowToast.getTextOfLatestToast());
        headset(true);

        int[] code = heldNecKey(0x05);
        // Two frames of command 0x05 with 40 ms between them, as a held key sends.
        record(learn, code);
        // the test plays what was learnt: the same pulses, each at most one sample shorter
        short[] sent = new RedrayCreater(true, null).GetShortByUsArray(code);
        // The test playback writes the code block and a tail block; get(0) is the code.
        assertSamePulses(sent, IrAudio.waitWritten(2).get(0));
        learn.findViewById(R.id.pop_learn_common_view_study_success).performClick();

        store(study, "学的电视");
        assertEquals(SetTVActivity.class.getName(), shadowOf(study).getNextStartedActivity().getComponent().getClassName());
        // The learnt remote is saved as the first row with type 2.
        assertEquals(2, db.findAll(LocalSolution.class).get(0).getType());

        // Cleared so the check below sees only what the saved remote sends.
        IrAudio.clear();
        StartTest.byText(home, "菜单").performClick();
        ListView list = StartTest.content(home).getView().findViewById(R.id.list_local_solutions);
        assertEquals("[学的电视]", SavedRemotesTest.names(list).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity remote = Robolectric.buildActivity(SetTVActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        remote.findViewById(R.id.btn_adaptor_power).performClick();
        // The saved remote sends the same pulses as the test playback did.
        assertSamePulses(sent, IrAudio.waitWritten(2).get(0));
    }

    /**
     * The air-conditioner page keeps the power tile and the cool temperature tiles under their
     * keys, so the saved AC remote sends each at its own key and temperature.
     */
    @Test
    public void airConditionerTilesLearntAreSentByTheSavedRemote() throws Exception {
        HomeIndexActivity home = diyTile(1);
        pickType(home, 2);
        Activity study = Robolectric.buildActivity(StdAirConditionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView tiles = study.findViewById(R.id.study_page_mgridview_botton);
        // tile 1 is power, tile 2 is cool 20℃
        int[][] codes = {heldNecKey(0x05), heldNecKey(0x14)};
        // Tiles are learnt in turn without clearing the captured output, so after each the written
        // count reaches 2 × tile: 2, then 4.
        for (int tile = 1; tile <= 2; tile++) {
            tiles.getChildAt(tile).performClick();
            View learn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            record(learn, codes[tile - 1]);
            IrAudio.waitWritten(2 * tile);
            learn.findViewById(R.id.pop_learn_common_view_study_success).performClick();
        }
        study.findViewById(R.id.study_page_heating).performClick();
        store(study, "学的空调");

        IrAudio.clear();
        // The AC remote is built from the intent the store step started.
        Activity remote = Robolectric.buildActivity(AirConditionActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        remote.findViewById(R.id.btn_adaptor_power).performClick();
        assertSamePulses(new RedrayCreater(true, null).GetShortByUsArray(codes[0]), IrAudio.waitWritten(2).get(0));
        IrAudio.clear();
        // from 16℃ to 20℃; the keys on the way were not learnt and send nothing
        for (int i = 0; i < 4; i++) {
            remote.findViewById(R.id.air_condition_right).performClick();
        }
        // Only the press reaching 20℃ writes, so the first block after the clear is the 20℃ key's
        // code.
        assertSamePulses(new RedrayCreater(true, null).GetShortByUsArray(codes[1]), IrAudio.waitWritten(2).get(0));
    }

    /**
     * Each recorder, twice on one object: what it keeps is what the microphone heard from the
     * buffer holding the first loud sample, and the trailing quiet ends it with one done message.
     */
    @Test
    public void recordersKeepWhatWasHeardFromTheFirstLoudBufferAndReportDoneOnce() throws Exception {
        // getMinBufferSize gives bytes; halving gives 16-bit samples per buffer.
        int buffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) / 2;
        // a quiet buffer, then the key after 4410 more quiet samples
        short[] key = heard(heldNecKey(0x05));
        // key itself starts with 4410 quiet samples, so the first loud sample is at buffer + 4410.
        short[] heard = new short[buffer + key.length];
        System.arraycopy(key, 0, heard, buffer, key.length);
        // Start of the buffer holding that sample: with a buffer of 2048, (2048 + 4410) / 2048 = 3
        // and from = 6144, and 6458 lies in the buffer from 6144.
        int from = (buffer + 4410) / buffer * buffer;
        List<Message> done = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    // Message.obtain copies the message, since the looper recycles the original
                    // after handleMessage returns.
                    done.add(Message.obtain(msg));
                }
            }
        };
        // Three recorder classes share this constructor and startRecording; each runs twice on one
        // object to check a second recording starts afresh.
        Runnable[] recorders = {new com.pelsara.RemoteController.util.Recorder(handler, false)::startRecording,
                new com.pelsara.RemoteController.lordefen.study.Recorder(handler, false)::startRecording,
                new lordefen.study.Recorder(handler, false)::startRecording};
        for (Runnable start : recorders) {
            for (int run = 0; run < 2; run++) {
                done.clear();
                // A fresh Mic each run, so each recording hears from sample 0.
                ShadowAudioRecord.setSource(new Mic(heard));
                start.run();
                long end = System.currentTimeMillis() + 5000;
                // Polls up to 5 s, idling the main looper so the done message posted from the
                // recording thread is delivered.
                while (done.isEmpty() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                // The extra wait lets any second done message arrive, which would make the size 2.
                Thread.sleep(300);
                ShadowLooper.idleMainLooper();
                assertEquals(1, done.size());
                byte[] data = (byte[]) done.get(0).obj;
                for (int i = 0; i < data.length / 2; i++) {
                    // Little-endian: the low byte masked to unsigned, the high byte sign-extended
                    // by the shift, the order Mic writes them.
                    short sample = (short) (data[2 * i] & 0xff | data[2 * i + 1] << 8);
                    // Positions past the end of heard expect 0, because Mic serves quiet after its
                    // samples.
                    assertEquals("sample " + i, from + i < heard.length ? heard[from + i] : 0, sample);
                }
            }
        }
    }

    /** Remote tab + -> DIY tile -> item of the DIY type dialog (0 combination, 1 learning). */
    static HomeIndexActivity diyTile(int item) {
        // Remote tab, then the add control, then the DIY tile, then the chosen dialog item.
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.remote_control_fragment_add_control).performClick();
        StartTest.content(home);
        home.findViewById(R.id.choose_tv_type_diy).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        StartTest.content(home);
        return home;
    }

    /** Learning type list -> item (0 TV, 1 DVD, 2 AC) -> next. */
    static void pickType(Activity home, int item) {
        View types = StartTest.content(home).getView();
        types.findViewById(R.id.tv_controller_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        types.findViewById(R.id.fragment_div_next_step).performClick();
    }

    /** Records the code on the open learning popup while its test button is held. */
    static void record(View learn, int[] code) throws InterruptedException {
        // The source is set before the press, so the recorder, reading once the button is down,
        // hears the code from its start.
        View record = learn.findViewById(R.id.pop_learn_common_view_test_btn);
        Mic mic = new Mic(heard(code));
        ShadowAudioRecord.setSource(mic);
        press(record, MotionEvent.ACTION_DOWN);
        // Holding until the samples and the trailing quiet are read lets the recorder see the key
        // end before release.
        mic.waitHeard();
        press(record, MotionEvent.ACTION_UP);
    }

    /** The learning page's store button, then the title dialog's OK with the given name. */
    static void store(Activity study, String title) {
        study.findViewById(R.id.std_store_btn).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        AppStart.find(name.getWindow().getDecorView(), EditText.class).setText(title);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the OK button posted, such as saving and starting the next page.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the plus popup and calls its click listener with the item, as a tap on that item
     * would.
     */
    static void menu(Activity home, int item) {
        home.findViewById(R.id.btn_plus).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    static void press(View view, int action) {
        // A touch at (1,1); idling afterwards runs what the press posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** An NEC key as its remote sends it while held: 9 + 4.5 ms lead, 32 bits, a stop mark; the frame again after 40 ms. */
    static int[] heldNecKey(int command) {
        // Durations in microseconds: 2 lead entries, 64 for 32 bits, 1 stop mark, so 67 per frame
        // and 135 with the gap and the repeat.
        List<Integer> frame = new ArrayList<>();
        frame.add(9000);
        frame.add(4500);
        // Address 10 EF, then the command and its complement; command 0x05 gives 10 EF 05 FA.
        for (int b : new int[]{0x10, 0xEF, command, 0xFF - command}) {
            for (int bit = 0; bit < 8; bit++) {
                frame.add(560);
                // Bits go least significant first; a 1 is a 560 mark with a 1690 space, a 0 a 560
                // mark with a 560 space.
                frame.add((b >> bit & 1) == 1 ? 1690 : 560);
            }
        }
        frame.add(560);
        List<Integer> key = new ArrayList<>(frame);
        key.add(40000);
        key.addAll(frame);
        return key.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * The key as the microphone hears it behind the learning receiver: the envelope of the app's
     * carrier bursts for the code (carrier level 8000, gaps 0), after 0.1 s of quiet.
     */
    static short[] heard(int[] code) {
        // Both steps are overridden to return their input, so they leave the rendered bursts
        // unchanged.
        short[] bursts = new RedrayCreater(true, null) {
            @Override
            protected short[] AddHeadAndEnd(short[] s) {
                return s;
            }

            @Override
            protected short[] copyofthis(short[] s, boolean reverse) {
                return s;
            }
        }.GetShortByUsArray(code);
        // 4410 samples are 0.1 s at 44.1 kHz; each non-zero rendered sample becomes a flat 8000,
        // turning the carrier into its envelope.
        short[] heard = new short[4410 + bursts.length];
        for (int i = 0; i < bursts.length; i++) {
            heard[4410 + i] = bursts[i] == 0 ? 0 : (short) 8000;
        }
        return heard;
    }

    /** A microphone that hears the given mono samples, then quiet, at the pace of real time. */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Read from the recorder's thread while waitHeard polls at from the test thread, hence
         * volatile.
         */
        final short[] samples;
        volatile int at;

        Mic(short[] samples) {
            this.samples = samples;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i += 2) {
                // Two bytes per sample, low byte first; past the end of samples the microphone
                // hears 0.
                int k = at + i / 2;
                short s = k < samples.length ? samples[k] : 0;
                data[offset + i] = (byte) s;
                data[offset + i + 1] = (byte) (s >> 8);
            }
            try {
                // 88200 bytes per second is 44100 samples of 2 bytes, so each read lasts as long
                // as its audio would.
                Thread.sleep(size * 1000L / 88200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            at += size / 2;
            return size;
        }

        /** Waits until the samples and a quarter second of quiet have been read. */
        void waitHeard() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            // 11025 samples are a quarter second at 44.1 kHz; the wait gives up after 5 s.
            while (at < samples.length + 11025 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }

    /** Both stereo blocks have the same carrier and gap runs (left channel), each at most one sample shorter in the second. */
    static void assertSamePulses(short[] expected, short[] actual) {
        List<Integer> want = runs(expected);
        List<Integer> got = runs(actual);
        assertEquals(want.size(), got.size());
        for (int i = 0; i < want.size(); i++) {
            // Each run may equal the expected one or be one sample shorter; longer, or shorter by
            // two or more, fails.
            int less = want.get(i) - got.get(i);
            assertTrue("run " + i + ": " + want.get(i) + " vs " + got.get(i), less == 0 || less == 1);
        }
    }

    /**
     * Run lengths of the left channel (even indices), alternating quiet and sound, starting with
     * quiet: left samples 0,0,5,5,5,0 give [2,3,1], and a loud first sample gives a leading 0.
     */
    static List<Integer> runs(short[] stereo) {
        List<Integer> runs = new ArrayList<>();
        boolean on = false;
        int length = 0;
        for (int i = 0; i < stereo.length; i += 2) {
            if ((stereo[i] != 0) != on) {
                runs.add(length);
                on = !on;
                length = 0;
            }
            length++;
        }
        runs.add(length);
        return runs;
    }
}
