/*
 * Drives the login screen through Robolectric in three ways. One run logs in from a flash-sale
 * detail and then grabs a code. Another is sent to login from the records screen and then from the
 * VIP category. The last enters a wrong password. Login state is read from and cleared in the
 * static MyApp.uid and MyApp.code, so each scenario depends on what earlier steps in the same test
 * left there.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvifen.jbd.app.activity.fight.FightDetailActivity;
import com.cyvifen.jbd.app.activity.fight.FightRecordActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyListActivity;
import com.cyvifen.jbd.app.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    /** Types into the login screen the intent opens and taps 登录. */
    static LoginActivity logIn(Intent intent, String mobile, String password) {
        // Asserting the target first makes a test fail right here when something other than the
        // login screen was opened, rather than later inside submitLogin.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return submitLogin(intent, mobile, password);
    }

    @Test
    public void loginFromTheDetailLetsItGrabACode() {
        ActivityController<FightDetailActivity> detail =
                Robolectric.buildActivity(FightDetailActivity.class, new Intent().putExtra("SHOP_ID", "7")).setup();
        FightDetailActivity d = detail.get();
        // Waiting for the button to read 立即抢购 makes sure the detail has loaded before it is
        // clicked.
        waitFor("detail", () -> "立即抢购".equals(text(d.findViewById(R.id.shop_details_goto_btn))));
        d.findViewById(R.id.shop_details_goto_btn).performClick();
        // Clicking grab while logged out must start the login screen. The login actually used
        // below is the one started by the click on layout_login_No.
        assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        d.findViewById(R.id.layout_login_No).performClick();

        LoginActivity login = logIn(nextStarted(d), "13800000002", "123456");
        waitFor("login", login::isFinishing);
        // Mobile 13800000002 is expected to log in as uid "2", with a code stored beside it.
        assertEquals("2", MyApp.uid);
        assertNotNull(MyApp.code);

        // Pausing and resuming the detail runs its resume path again. The test then waits for the
        // not-logged-in row to be hidden before clicking grab as user 2.
        detail.pause().resume();
        waitFor("detail as user 2", () -> d.findViewById(R.id.layout_login_No).getVisibility() == View.GONE);
        d.findViewById(R.id.shop_details_goto_btn).performClick();
        waitFor("a code", () -> "已获得资格".equals(text(d.findViewById(R.id.shop_details_goto_btn))));
        // Among all shown dialogs, only the one that contains dialog_tishi is checked, so other
        // dialogs shown earlier do not matter.
        assertEquals("恭喜您获得资格号", text(ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.findViewById(R.id.dialog_tishi) != null).findFirst().get().findViewById(R.id.dialog_tishi)));
    }

    @Test
    public void loginFromRecordsAndTheVipRowShowsThemLoggedIn() {
        ActivityController<FightRecordActivity> records = Robolectric.buildActivity(FightRecordActivity.class).setup();
        // Opened without a logged-in user, the records screen must start another activity. logIn
        // then asserts that this activity is the login screen.
        waitFor("302", () -> shadowOf(records.get()).peekNextStartedActivity() != null);
        LoginActivity login = logIn(nextStarted(records.get()), "13800000001", "123456");
        waitFor("login", login::isFinishing);
        records.pause().resume();
        // Both counts are waited for together, 7 in all and 4 ongoing for user 1, because either
        // one may be filled first.
        waitFor("records", () -> "(7)".equals(text(records.get().all_number))
                && "(4)".equals(text(records.get().ing_number)));

        // Clearing both static fields logs the user out, so the VIP category below again has to
        // route through login.
        MyApp.uid = null;
        MyApp.code = null;
        ClassifyActivity classify = start(ClassifyActivity.class, null);
        GridView grid = classify.findViewById(R.id.xlistview);
        waitFor("categories", () -> grid.getCount() == 9);
        shadowOf(grid).performItemClick(4); // VIP精品, type 3
        login = logIn(nextStarted(classify), "13800000001", "123456");
        waitFor("login", login::isFinishing);
        // The same grid item clicked again, now logged in, must start the list screen instead of
        // login. That intent is then opened with start.
        shadowOf(grid).performItemClick(4);
        ClassifyListActivity vip = start(ClassifyListActivity.class, nextStarted(classify));
        waitFor("VIP goods", () -> "VIP精品(3)".equals(text(vip.findViewById(R.id.Nav_title))));
    }

    @Test
    public void wrongPasswordShowsTheServersMsgAndStays() {
        // User 1 with password 654321 should get the server's wrong-password message back.
        LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000001", "654321");
        TextView msg = login.findViewById(R.id.tv_login_msg);
        waitFor("answer", () -> msg.getText().length() > 0);
        assertEquals("密码错误", msg.getText().toString());
        assertFalse(login.isFinishing());
        // After the answer arrives, the latest dialog must no longer be showing, and the screen
        // must stay open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // uid stays null only if no earlier login left it set.
        assertNull(MyApp.uid);
    }
}
