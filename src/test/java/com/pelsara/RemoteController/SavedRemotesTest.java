/*
 * Saves two remotes through the same xUtils database config the app uses, then opens the menu from
 * home and checks its list of saved remotes against the database. One test runs every step in
 * sequence, so each step starts from the list the previous one left: open a row, delete after a
 * confirm dialog, swipe a row away and restore it with undo. Helpers read the visible row names
 * after running the main looper, press a button on the latest alert dialog, and build a rightward
 * drag from motion events.
 */
package com.pelsara.RemoteController;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.AirConditionActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The menu lists the saved remotes, opens one, deletes after asking, swipes one away with undo. */
@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

    @Test
    public void menuListsOpensDeletesAndSwipesAwayWithUndo() throws Exception {
        // The same DaoConfig as the application, so remotes saved here appear in the menu's list.
        DbManager db = x.getDb(CustomApplication.getDaoConfig());
        // Type 4 is the one expected to open AirConditionActivity below.
        db.save(saved("客厅电视", 2));
        db.save(saved("卧室空调", 4));
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        StartTest.byText(home, "菜单").performClick();
        ListView list = StartTest.content(home).getView().findViewById(R.id.list_local_solutions);
        assertEquals("[客厅电视, 卧室空调]", names(list).toString());

        // Position 1 is the second saved remote, so the started intent must carry it as the
        // "solution" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AirConditionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("卧室空调", ((LocalSolution) opened.getSerializableExtra("solution")).getName());

        // delete asks first: cancel keeps the remote, OK removes it from the list and the database
        list.getChildAt(0).findViewById(R.id.btn_solution_delete).performClick();
        // Cancel leaves both remotes in the database.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.findAll(LocalSolution.class).size());
        list.getChildAt(0).findViewById(R.id.btn_solution_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[卧室空调]", names(list).toString());
        assertEquals("卧室空调", db.findAll(LocalSolution.class).get(0).getName());

        // a swipe to the right removes the row; undo brings it back
        View row = list.getChildAt(0);
        // The vertical middle of the first row, so the drag stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags from 10 px inside the left edge to 10 px inside the right edge.
        swipe(list, 10, y, list.getWidth() - 10);
        assertEquals("[]", names(list).toString());
        // The dialog shown after the swipe offers undo on its positive button.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[卧室空调]", names(list).toString());
    }

    static LocalSolution saved(String name, int type) {
        LocalSolution solution = new LocalSolution();
        solution.setName(name);
        solution.setType(type);
        solution.setButtons(IrAudio.codes(32));
        return solution;
    }

    static List<String> names(ListView list) {
        // Runs pending main looper work first, so rows added or removed are laid out before the
        // children are read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        // Reads only the rows on screen, which is every row for these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_solution_name)).getText().toString());
        }
        return names;
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void swipe(View view, float fromX, float y, float toX) {
        // All events share the down time t, as events of one gesture do.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves of a quarter of the distance each, 10 ms apart: from 10 to 470 they land at
        // 125, 240, 355 and 470.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        // Runs 500 ms of main looper time so the row's removal and the undo dialog can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
