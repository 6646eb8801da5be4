/*
 * Drives the home screen's more tab through Robolectric against the NovaServer that ServerRule
 * starts fresh for each test. It covers the buy list, the circle's paging, help and about rows,
 * the article screen, kept settings, video learning and the feedback form. Most tests begin with
 * moreRow, which builds HomeIndexActivity, switches to the more tab and taps one row of its list.
 * They then call ServerRule.waitFor, which runs the main looper until a server-fed adapter or text
 * appears. Screens started by a tap are read from the shadow's queue of started intents and built
 * by hand when they are under test.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.ArticleActivity;
import com.pelsara.RemoteController.ui.activity.AudioLearnActivity;
import com.pelsara.RemoteController.ui.activity.CanNotRemoteControlActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.activity.study.StdTvActivity;
import com.pelsara.RemoteController.ui.adapter.CircleArticleAdapter;
import com.pelsara.RemoteController.ui.fragment.QuestionsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelsara.RemoteController.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The more tab's rows, the article screen, video learning and feedback, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Runs around every test, so each test meets fresh server state and a cleared client token.
     * server.server is the NovaServer itself, which tests stop or ask for the feedback it
     * received.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The Buy articles from the server; a row opens its outside link. */
    @Test
    public void buyRowOpensItsLink() {
        // Row 1 of the more list opens the buy page, whose list fills only after the server
        // answers.
        Activity home = moreRow(1);
        ListView list = home.findViewById(R.id.list_buy_redray);
        // The adapter is set only when the server's articles arrive; waitFor keeps running the
        // main looper until then and fails after 10 s.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("智能门禁卡", ((Article) list.getAdapter().getItem(1)).getTitle());
        // Position 1 is the second of the two articles, so its link is expected to end in /shop/2.
        shadowOf(list).performItemClick(1);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return the next start, or null.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(NovaHttpClient.APIURL + "/shop/2", link.getDataString());
    }

    /** The circle's first page, its next page added after "load more", and a row opening its article. */
    @Test
    public void circleLoadsTheNextPageAndOpensARow() {
        Activity home = moreRow(2);
        ListView list = home.findViewById(R.id.list_circle);
        waitFor(() -> list.getAdapter() != null);
        // Kept so the wait below can see the next page arrive as a new adapter object rather than
        // as a changed count.
        ListAdapter first = list.getAdapter();
        assertEquals(5, first.getCount());
        assertEquals("空调省电的小窍门", ((Article) first.getItem(0)).getTitle());
        home.findViewById(R.id.loadMoreButton).performClick();
        // Advances the main looper clock by 2 s so that work posted with a delay after the click
        // runs now; the test further down relies on the same 2 s window.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> list.getAdapter() != first);
        // The five rows of the first page are kept and two more are added, giving 5 + 2 = 7, with
        // the old first row still at the top.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("空调省电的小窍门", ((Article) list.getAdapter().getItem(0)).getTitle());
        assertEquals("足浴盆使用须知", ((Article) list.getAdapter().getItem(6)).getTitle());
        // Position 6 is the last row of the added page; the server gives it the id 17.
        shadowOf(list).performItemClick(6);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("17", open.getStringExtra("article_id"));
    }

    /** Buy and the circle, left with their dialog cancelled before the list came, open again. */
    @Test
    public void buyAndCircleLeftBeforeTheirListOpenAgain() {
        // Starts on row 0 so that back() has a more sub-page to leave before each loop tap.
        Activity home = moreRow(0);
        // Row 1 is buy and row 2 is the circle; both go through the same leave-and-reopen
        // sequence.
        for (int row = 1; row <= 2; row++) {
            back(home);
            shadowOf((ListView) home.findViewById(R.id.list_more)).performItemClick(row);
            // Runs the fragment switch now, so the loading dialog of the new page exists when the
            // next line looks for it.
            home.getFragmentManager().executePendingTransactions();
            // Cancelling the loading dialog before any list has arrived is the case this test
            // covers.
            ShadowDialog.getLatestDialog().cancel();
            back(home);
            shadowOf((ListView) home.findViewById(R.id.list_more)).performItemClick(row);
            StartTest.content(home);
            ListView list = home.findViewById(row == 1 ? R.id.list_buy_redray : R.id.list_circle);
            // The test passes when the reopened page gets its adapter within waitFor's 10 s.
            waitFor(() -> list.getAdapter() != null);
        }
    }

    /** The circle left within 2 s of "load more"; "load more" with the dialog cancelled before any page came. */
    @Test
    public void circleLoadMoreAfterLeavingOrWithoutAPage() {
        Activity home = moreRow(2);
        ListView list = home.findViewById(R.id.list_circle);
        waitFor(() -> list.getAdapter() != null);
        // Load more is pressed and the page is left at once, so the work the click posts comes due
        // after the circle is gone.
        home.findViewById(R.id.loadMoreButton).performClick();
        back(home);
        // Lets that delayed work run; the test only needs nothing to throw here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // With the server stopped, the reopened circle gets no first page.
        server.server.stop();
        home = moreRow(2);
        // The dialog is cancelled while no page has come.
        ShadowDialog.getLatestDialog().cancel();
        TextView more = home.findViewById(R.id.loadMoreButton);
        more.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The button still shows its idle label after the click and the 2 s wait.
        assertEquals("加载更多...", more.getText().toString());
    }

    /** A reused row keeps its new article's icon when the icon of the article it showed before comes later. */
    @Test
    public void reusedRowKeepsItsNewArticlesIcon() throws Exception {
        // Port 0 picks a free port; this socket accepts the first article's icon request but
        // answers it only later.
        try (ServerSocket slowHost = new ServerSocket(0)) {
            CircleArticleAdapter adapter = new CircleArticleAdapter(RuntimeEnvironment.getApplication());
            // Both articles use the icon URL for all their text, and only the icon matters: the
            // first points at the slow socket, the second at the NovaServer.
            adapter.setData(Arrays.asList(article("http://127.0.0.1:" + slowHost.getLocalPort() + "/icon.png"),
                    article(NovaHttpClient.APIURL + "/img/icon.png")));
            View row = adapter.getView(0, null, null);
            // Passing the row made for position 0 as convertView reuses it for position 1, as a
            // ListView does while scrolling.
            adapter.getView(1, row, null);
            ImageView icon = row.findViewById(R.id.list_item_icon);
            // The second article's icon arrives first, since the slow host has not answered yet.
            waitFor(() -> icon.getDrawable() != null);
            // The old request is accepted only now, so its answer reaches the row after the new
            // icon was set.
            try (Socket late = slowHost.accept()) {
                late.getInputStream().read(new byte[4096]);
                // A late 404 for the icon the row no longer shows.
                late.getOutputStream().write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes("UTF-8"));
            }
            // Gives the loading thread time to handle the late answer before the looper runs
            // whatever it posted.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // The late failure must not clear the icon of the article the row now shows.
            assertNotNull(icon.getDrawable());
        }
    }

    /** Help's FAQ row lists the question articles; a row opens its article. */
    @Test
    public void helpQuestionsOpenTheirArticles() {
        Activity home = moreRow(3);
        // Row 1 of help is the question list; the lines below find it under the id
        // list_buy_redray.
        shadowOf((ListView) home.findViewById(R.id.list_help)).performItemClick(1);
        assertTrue(StartTest.content(home) instanceof QuestionsFragment);
        ListView list = home.findViewById(R.id.list_buy_redray);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Question rows are maps read by the "title" key, not Article objects.
        assertEquals("找不到我的品牌", ((Map<?, ?>) list.getAdapter().getItem(2)).get("title"));
        shadowOf(list).performItemClick(2);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("23", open.getStringExtra("article_id"));
    }

    /** An about row (service) opens its article; the first two rows open nothing. */
    @Test
    public void aboutRowsOpenTheirArticles() {
        // Row 4 is about; its list uses the same id as help's list.
        Activity home = moreRow(4);
        ListView list = home.findViewById(R.id.list_help);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        // Both taps above must have started nothing, checked together by one empty queue.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        shadowOf(list).performItemClick(3);
        // Builds the article screen from the intent that row 3 started.
        Activity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView content = article.findViewById(R.id.tv_article_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("全国联保，一年质保。", content.getText().toString().trim());
        // The title on the article screen must equal the text the list's own adapter puts in row
        // 3.
        assertEquals(list.getAdapter().getView(3, null, list).<TextView>findViewById(R.id.list_item_text1).getText(),
                ((TextView) article.findViewById(R.id.tv_article_title)).getText().toString());
    }

    /** The article's title (header and page) and HTML content, no longer held once closed; an unknown article closes the screen. */
    @Test
    public void articleShowsTitleAndContent() {
        // openArticle starts the screen directly with the id as the "article_id" extra.
        Activity article = openArticle("13");
        TextView content = article.findViewById(R.id.tv_article_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("机顶盒常见问题", ((TextView) article.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("机顶盒常见问题", ((TextView) article.findViewById(R.id.include_header)
                .findViewById(R.id.base_activity_title)).getText().toString());
        // Compared with Html.fromHtml of the same markup, so the check does not depend on how the
        // HTML spans turn into text.
        assertEquals(Html.fromHtml("<h3>机顶盒常见问题</h3><p>遥控没反应怎么办。</p>").toString(), content.getText().toString());
        // The header's back button closes the first article screen.
        article.findViewById(R.id.include_header).findViewById(R.id.base_activity_back_btn).performClick();

        // 99 is an id the server does not know.
        Activity missing = openArticle("99");
        // The screen is expected to finish on its own once the server's answer for the unknown id
        // is handled.
        waitFor(missing::isFinishing);
        // mActivityList holds the application's open activities; the closed first article screen
        // must no longer be in it.
        assertFalse(((CustomApplication) missing.getApplication()).mActivityList.contains(article));
    }

    /** The switches are saved and still there after the app starts again. */
    @Test
    public void settingsAreKeptBetweenStarts() {
        Activity home = moreRow(0);
        // One click each on the shake, scroll and screen-flip switches.
        home.findViewById(R.id.more_setting_shake).performClick();
        home.findViewById(R.id.more_setting_scool).performClick();
        home.findViewById(R.id.more_setting_screen_to).performClick();
        // The flip switch turns the screen to reverse portrait at once.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, home.getRequestedOrientation());

        // Running the application's onCreate again acts as a restart while the stored preferences
        // stay.
        RuntimeEnvironment.getApplication().onCreate();
        GetLocalData prefs = new GetLocalData();
        // After one click each, the stored shake and scroll values read false.
        assertFalse(prefs.getBooleanSharePreference("shake", home, "shake"));
        assertFalse(prefs.getBooleanSharePreference("scrool", home, "scrool"));
        home = moreRow(0);
        home.findViewById(R.id.more_setting_screen_to).performClick();
        // On a home built after the restart, one more click on the flip switch gives plain
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    /** A learning screen's popup opens AudioLearnActivity, which loads the server's video page. */
    @Test
    public void videoLearningLoadsTheServersPage() throws Exception {
        // A saved remote with id 11 and a name, passed as the "solution" extra the learning screen
        // reads.
        LocalSolution solution = new LocalSolution();
        solution.setId(11);
        solution.setName("电视");
        Activity learn = Robolectric.buildActivity(StdTvActivity.class,
                new Intent().putExtra("solution", solution)).setup().get();
        // The power button opens the learning popup.
        learn.findViewById(R.id.btn_adaptor_power).performClick();
        popup(R.id.pop_learn_common_view_vedio_study).performClick();
        Intent next = shadowOf(learn).getNextStartedActivity();
        assertEquals(AudioLearnActivity.class.getName(), next.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(AudioLearnActivity.class, next).setup().get();
        // The WebView shadow only records the URL it was given, so the page is checked by fetching
        // that URL directly.
        String url = shadowOf((WebView) video.findViewById(R.id.audio_learn_webview)).getLastLoadedUrl();
        assertEquals(NovaHttpClient.APIURL + "/api/videoroute", url);
        assertTrue(new String(read(url), "UTF-8").contains("视频教学"));
    }

    /** Help's feedback row opens the form; an album photo and a camera photo are uploaded, then the feedback is sent. */
    @Test
    public void feedbackUploadsBothPhotosThenSubmits() throws Exception {
        // The feedback is sent with the logged-in user's phone; logIn also waits until the user is
        // stored.
        ServerRule.logIn(ServerRule.PHONE, ServerRule.PASSWORD);
        Activity home = moreRow(3);
        // Row 0 of help opens the feedback form.
        shadowOf((ListView) home.findViewById(R.id.list_help)).performItemClick(0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CanNotRemoteControlActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(CanNotRemoteControlActivity.class, next).setup().get();
        // Each field gets a distinct value made from its id, so the sent question can be matched
        // exactly.
        for (int id : new int[]{R.id.category, R.id.brand, R.id.model, R.id.question, R.id.contact}) {
            ((EditText) form.findViewById(id)).setText("x" + id);
        }
        // Sent with no photos: the upload is refused and no feedback is submitted.
        form.findViewById(R.id.base_activity_right_btn).performClick();
        // The progress dialog closes once the refused upload has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's feedback list is still empty.
        assertTrue(server.server.feedback().isEmpty());

        // The first slot is picked twice: only its second photo is sent.
        File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        // The second picture for slot 1 is the one whose bytes must reach the server.
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        for (File file : new File[]{first, album}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The same slot gets green then red, and PNG at quality 100 is lossless, so the
                // bytes written here are the bytes compared after upload.
                picture(file == first ? Color.GREEN : Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            form.findViewById(R.id.show_image1).performClick();
            popup(R.id.pop_take_photo_local_photo_album).performClick();
            // The album choice starts a pick request for a result, taken from the shadow's queue.
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The album's answer is the file URI of the picture just written.
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }

        // Slot 2 takes a camera picture, which the form saves to external storage itself.
        form.findViewById(R.id.show_image2).performClick();
        popup(R.id.pop_take_photo_take_picture).performClick();
        // Without storage the camera picture cannot be saved, and the slot stays empty.
        File storage = Environment.getExternalStorageDirectory();
        // Points external storage at a subfolder that does not exist, so saving the camera picture
        // fails.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "unmounted").toPath());
        // Peek leaves the capture request queued, so the same request gets the real answer once
        // storage is back.
        shadowOf(form).receiveResult(shadowOf(form).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picture(Color.BLUE)));
        assertNull(((ImageView) form.findViewById(R.id.image2)).getDrawable());
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowActivity.IntentForResult take = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        shadowOf(form).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture(Color.BLUE)));
        assertNotNull(((ImageView) form.findViewById(R.id.image2)).getDrawable());
        // Exactly one PNG in external storage, the saved camera picture, whose bytes are compared
        // with the upload below.
        File[] camera = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, camera.length);

        form.findViewById(R.id.base_activity_right_btn).performClick();
        // The success toast is shown only after the images are uploaded and the feedback is
        // submitted.
        waitFor(() -> "提交成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = server.server.feedback().get(0);
        assertEquals(ServerRule.PHONE, sent.getString("phoneNumber"));
        assertEquals("x" + R.id.question, sent.getString("question"));
        // The images field is a JSON array string of the uploaded pictures' URLs, in slot order.
        JSONArray images = JSON.parseArray(sent.getString("images"));
        assertEquals(2, images.size());
        // Slot 1 holds the album picture, not the first one picked for it.
        assertArrayEquals(Files.readAllBytes(album.toPath()), read(images.getString(0)));
        assertArrayEquals(Files.readAllBytes(camera[0].toPath()), read(images.getString(1)));
    }

    /** Home, the more tab, then a tap on row {@code row} of its list. */
    static Activity moreRow(int row) {
        // A new home activity each call, so state from an earlier page does not carry over.
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        // radio_d is the more tab.
        home.findViewById(R.id.radio_d).performClick();
        StartTest.content(home);
        // Rows used by the tests: 0 settings, 1 buy, 2 circle, 3 help, 4 about.
        shadowOf((ListView) home.findViewById(R.id.list_more)).performItemClick(row);
        StartTest.content(home);
        return home;
    }

    /** The more page's header back button, carried out at once. */
    static void back(Activity home) {
        home.getFragmentManager().findFragmentById(R.id.home_indext_main_content).getView()
                .findViewById(R.id.base_activity_back_btn).performClick();
        // Runs the back transaction now, so the more list is shown before the caller looks it up.
        home.getFragmentManager().executePendingTransactions();
    }

    /**
     * Title and description repeat the icon URL; the adapter test depends only on the icon.
     */
    static Article article(String icon) {
        Article article = new Article();
        article.setTitle(icon);
        article.setDescription(icon);
        article.setUpdate_at(new Date());
        article.setIcon(icon);
        return article;
    }

    static Activity openArticle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("article_id", id);
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    /**
     * Reads the latest popup window of the whole application, so it is called right after the
     * click that opens it.
     */
    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * An 8 by 8 bitmap of one colour; different colours give different PNG bytes.
     */
    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Reads the whole body of a URL, used for the video page and for the uploaded images.
     */
    static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
