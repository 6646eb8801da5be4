/*
 * Drives the account screens in Robolectric against the server held by ServerRule. Each test opens
 * activities by following started intents with next, types into EditTexts and checks toasts and
 * started activities. Wrong input is tried before right input, so each error toast is seen before
 * success. Every changed account is finally checked by logging in again through ServerRule.logIn
 * and expecting HomeIndexActivity.
 */
package com.pelsara.RemoteController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.MessageCenterBean;
import com.pelsara.RemoteController.ui.activity.FindPasswordActivity;
import com.pelsara.RemoteController.ui.activity.LoginActivity;
import com.pelsara.RemoteController.ui.activity.PersenalCenterActivity;
import com.pelsara.RemoteController.ui.activity.RegisterActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.pelsara.RemoteController.ServerRule.PASSWORD;
import static com.pelsara.RemoteController.ServerRule.PHONE;
import static com.pelsara.RemoteController.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, reset the password and the personal centre, from the more tab, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Gives the tests rule.server, which is asked with codeFor for the SMS code it holds for a
     * phone.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void registerRefusesAWrongSmsCodeThenCreatesTheAccount() {
        LoginActivity login = loginFromMoreTab();
        login.findViewById(R.id.login_creat_new_account).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        TextView getCode = register.findViewById(R.id.activity_register_get_vericode_btn);
        // A seven-digit number fails the phone check, and the toast is asserted right after the
        // click without waiting.
        type(register, R.id.activity_register_phoneNum, "1391234");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = "13912345678";
        type(register, R.id.activity_register_phoneNum, phone);
        getCode.performClick();
        // The button showing a seconds countdown and being unclickable marks the code request as
        // sent, and only then is the server's code read.
        waitFor(() -> getCode.getText().toString().matches("\\d+s") && !getCode.isClickable());
        String code = rule.server.codeFor(phone);
        type(register, R.id.activity_register_password, "abc123");
        // The passwords differ while the code is right, and this toast is also asserted without
        // waiting.
        type(register, R.id.activity_register_re_password, "abc124");
        type(register, R.id.activity_register_verification_code, code);
        register.findViewById(R.id.activity_register_reg_btn).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.activity_register_re_password, "abc123");
        // A wrong code one above the real one, wrapped to six digits: 999999 gives 000000 and
        // 000042 gives 000043.
        type(register, R.id.activity_register_verification_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        register.findViewById(R.id.activity_register_reg_btn).performClick();
        waitForToast("验证码错误");
        type(register, R.id.activity_register_verification_code, code);
        register.findViewById(R.id.activity_register_reg_btn).performClick();
        waitForToast("注册成功");
        // The new account must be usable: logging in with it leads to HomeIndexActivity.
        assertEquals(HomeIndexActivity.class.getName(), ServerRule.logIn(phone, "abc123").getComponent().getClassName());
    }

    @Test
    public void logInRefusesAWrongPasswordThenShowsTheUserAndKeepsTheSessionOverARestart() {
        LoginActivity login = loginFromMoreTab();
        // This toast is already the latest right after the login screen opens, before the WeChat
        // button is clicked.
        assertEquals("还没有安装微信！", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_weixin_login).performClick();
        login.findViewById(R.id.btn_weibo_login).performClick();
        assertEquals("Auth exception : 未安装微博客户端，无法授权", ShadowToast.getTextOfLatestToast());
        // Neither social button may start an activity when its app is not installed.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.etUserName, PHONE);
        type(login, R.id.etPwd, "654321");
        login.findViewById(R.id.login_login_btn).performClick();
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.etPwd, PASSWORD);
        login.findViewById(R.id.login_login_btn).performClick();
        // peek leaves the intent in the queue, so next below can still consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeIndexActivity home = next(login, HomeIndexActivity.class);
        CustomApplication application = (CustomApplication) home.getApplication();
        // User info arrives after home opens, so the test waits before switching tabs.
        waitFor(() -> application.getUserInfo() != null);
        home.findViewById(R.id.radio_d).performClick();
        // Idling the main looper runs the pending work of the tab switch before the name is read.
        ShadowLooper.idleMainLooper();
        assertEquals("演示用户", ((TextView) home.findViewById(R.id.tv_setting_login)).getText().toString());

        // A restart: the new process's client has no token until the application restores it.
        NovaHttpClient.Instance().setToken(null);
        // After onCreate runs again, the saved session must serve a message request. It uses the
        // phone stored in the login preferences and expects success with the account's four
        // messages.
        application.onCreate();
        String phone = new GetLocalData().getSharePreference(LocalParam.LoginParam.loginUsername, application,
                LocalParam.LoginParam.loginTableName);
        // A one-element array lets the anonymous callback hand its result out, since it may
        // capture only effectively final locals.
        MessageCenterBean[] answer = new MessageCenterBean[1];
        NovaHttpClient.Instance().getMsgContent(phone, new NovaCallback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean result) {
                answer[0] = result;
            }
        });
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].isSuccess());
        assertEquals(4, answer[0].getMessages().size());
    }

    @Test
    public void resetPasswordWithAnSmsCode() {
        LoginActivity login = loginFromMoreTab();
        login.findViewById(R.id.login_forgetPsw_btn).performClick();
        FindPasswordActivity reset = next(login, FindPasswordActivity.class);
        type(reset, R.id.activity_register_phoneNum, PHONE);
        reset.findViewById(R.id.activity_register_get_vericode_btn).performClick();
        // Here the server holding a code for the phone is enough to go on; the countdown is not
        // checked.
        waitFor(() -> rule.server.codeFor(PHONE) != null);
        String code = rule.server.codeFor(PHONE);
        type(reset, R.id.activity_register_password, "654321");
        type(reset, R.id.activity_register_verification_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        reset.findViewById(R.id.find_password_set_psw).performClick();
        waitForToast("验证码错误");
        type(reset, R.id.activity_register_verification_code, code);
        reset.findViewById(R.id.find_password_set_psw).performClick();
        waitForToast("修改成功！！！");
        // Only the new password is tried, and it must log in.
        assertEquals(HomeIndexActivity.class.getName(), ServerRule.logIn(PHONE, "654321").getComponent().getClassName());
    }

    @Test
    public void personalCentreShowsTheUserUploadsAlbumAndCameraAvatarsAndLogsOut() throws Exception {
        // Logs in through the rule with a second account, skipping the login screens, and opens
        // home with the resulting intent.
        Intent loggedIn = ServerRule.logIn("13800000001", PASSWORD);
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class, loggedIn).setup().get();
        home.findViewById(R.id.radio_d).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_setting_login).performClick();
        PersenalCenterActivity centre = next(home, PersenalCenterActivity.class);
        assertEquals("李明", ((TextView) centre.findViewById(R.id.personal_center_username)).getText().toString());
        assertEquals("13800000001", ((TextView) centre.findViewById(R.id.personal_center_phoneNum)).getText().toString());

        Intent pick = avatarFrom(centre, R.id.pop_take_photo_local_photo_album);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(centre.getCacheDir(), "album.png");
        // An 8 by 8 black PNG in the cache directory is returned as the picked file Uri.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CustomApplication application = (CustomApplication) centre.getApplication();
        // The avatar must move from /img/avatar.png to a new upload and be cached for display; its
        // path is kept for the camera step.
        String album = waitForShownAvatar(application, "/img/avatar.png");

        // Without storage the camera picture cannot be saved, and nothing is sent.
        File storage = Environment.getExternalStorageDirectory();
        // The shown dialog count is taken before the camera result and compared after it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "unmounted").toPath());
        shadowOf(centre).receiveResult(avatarFrom(centre, R.id.pop_take_photo_take_picture), Activity.RESULT_OK,
                new Intent().putExtra("data", MoreTest.picture(Color.BLUE)));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Storage is put back so the next camera picture can be saved.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());

        Intent take = avatarFrom(centre, R.id.pop_take_photo_take_picture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        shadowOf(centre).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", MoreTest.picture(Color.BLUE)));
        // The camera upload must replace the album one, so the album path is the one it has to
        // differ from.
        waitForShownAvatar(application, album);

        centre.findViewById(R.id.personal_center_exit_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Logging out must clear the user, finish the centre and open LoginActivity.
        assertNull(application.getUserInfo());
        assertTrue(centre.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** The avatar's popup, then its album or camera option: the intent started for the picture. */
    private static Intent avatarFrom(Activity centre, int option) {
        centre.findViewById(R.id.personal_center_userHead).performClick();
        // The popup window is found through the application's shadow, and the option is clicked in
        // its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(option).performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    /** Waits for an uploaded avatar other than {@code before} to be the user's and shown; gives its path. */
    private static String waitForShownAvatar(CustomApplication application, String before) {
        // The first wait needs an uploaded path, one under /upload/ that differs from before. The
        // second needs a bitmap for APIURL plus that path in the image loader's memory cache,
        // which shows the new avatar was loaded for display.
        waitFor(() -> application.getUserInfo().getAvatarUrl().startsWith("/upload/")
                && !application.getUserInfo().getAvatarUrl().equals(before));
        String path = application.getUserInfo().getAvatarUrl();
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(NovaHttpClient.APIURL + path,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        return path;
    }

    /** Home -> more tab -> the user icon, with nobody logged in, opens LoginActivity. */
    private static LoginActivity loginFromMoreTab() {
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        home.findViewById(R.id.radio_d).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_setting_login).performClick();
        return next(home, LoginActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text satisfies this
        // at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
