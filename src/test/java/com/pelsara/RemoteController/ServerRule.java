package com.pelsara.RemoteController;

import android.content.Intent;
import android.widget.EditText;

import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.ui.activity.LoginActivity;

import java.net.URI;
import java.util.function.BooleanSupplier;

import nova.server.NovaServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a rule that starts the API server replacement (stubs/server) with fresh state on the port of
 * NovaHttpClient.APIURL before each test and stops it after. The client's token is cleared first, since the
 * singleton outlives a test. waitFor runs the main looper until a condition holds; logIn signs in through LoginActivity.
 */
public class ServerRule extends ExternalResource {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    public NovaServer server;

    @Override
    protected void before() throws Throwable {
        NovaHttpClient.Instance().setToken(null);
        server = NovaServer.start(URI.create(NovaHttpClient.APIURL).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in with LoginActivity's form; returns the HomeIndexActivity intent it starts, once the user is saved. */
    public static Intent logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        CustomApplication application = (CustomApplication) login.getApplication();
        waitFor(() -> application.getUserInfo() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
