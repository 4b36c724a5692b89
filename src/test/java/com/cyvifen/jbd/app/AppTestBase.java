package com.cyvifen.jbd.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;

/**
 * Runs the app under Robolectric against the shop server stand-in, started once on a free port
 * of this machine; the server setting (jbd.server) points the app at it. Each test starts from
 * the data file again and logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0, "stubs/server/shop-data.json");
            System.setProperty("jbd.server", server.url());
        }
        server.reset();
    }

    @After
    public void resetApp() {
        MyApp.uid = null;
        MyApp.code = null;
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setAnswerPaid(false);
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the requests that are under way finish. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the login screen with the intent, types mobile and password and taps 登录. */
    protected static LoginActivity submitLogin(Intent intent, String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Logs in through the login screen as a user would. */
    protected static void login(String mobile, String password) {
        LoginActivity login = submitLogin(null, mobile, password);
        waitFor("login", () -> MyApp.code != null || ((TextView) login.findViewById(R.id.tv_login_msg)).length() > 0);
    }

    protected static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /** The texts of the TextViews with these ids, joined by "|". */
    protected static String text(View root, int... ids) {
        String s = "";
        for (int id : ids) {
            s += (s.isEmpty() ? "" : "|") + ((TextView) root.findViewById(id)).getText();
        }
        return s;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
