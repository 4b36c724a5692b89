/*
 * Exercises the pay screen for a won record. The screen opens from the wins list's extras, shows
 * the record and two pay choices, asks for confirmation, then reports the Alipay or WeChat result
 * in a dialog. It closes only when the payment is made. ClickUtil's tap guard works from the
 * system clock, so each test, and each repeated pay tap, first moves the Robolectric clock forward
 * a second.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvifen.jbd.app.activity.fight.FightRechargeActivity;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.cyvifen.jbd.app.util.ClickUtil;
import com.cyvifen.jbd.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Paying for a win (FightRechargeActivity): Alipay, WeChat, the tap guard and a lost login. */
public class FightRechargeTest extends AppTestBase {

    /**
     * Held so the WeChat test can pause and resume the same screen around the entry activity.
     */
    private ActivityController<FightRechargeActivity> screen;

    /** The tap guard keeps the last tap across tests while the clock starts again: let it forget. */
    @Before
    public void forgetLastTap() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // One guarded call records a tap at the new time, and the second advance puts the first
        // real tap a full second after it.
        ClickUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The pay screen for user 1's unpaid win (record 4), as the wins list opens it. */
    private FightRechargeActivity open(boolean loggedIn) {
        if (loggedIn) {
            FightRecordTest.loginAs("13800000001");
        }
        // ID 4 and TYPE 1 are the extras the wins list puts on its pay intent, as FightRecordTest
        // checks.
        screen = Robolectric.buildActivity(FightRechargeActivity.class, new Intent().putExtra("ID", "4").putExtra("TYPE", "1")).setup();
        FightRechargeActivity a = screen.get();
        // Either the screen has closed (no login), or its title is filled and both pay choices are
        // drawn.
        waitFor("pay screen", () -> a.isFinishing() || text(a.getWindow(), R.id.tv_pay_title).length() > 0 && marks(a).length() == 2);
        return a;
    }

    private static String text(Window w, int... ids) {
        return text(w.getDecorView(), ids);
    }

    private static String marks(FightRechargeActivity a) {
        ListView l = (ListView) a.findViewById(R.id.recharge_listview);
        String s = "";
        for (int i = 0; i < l.getCount(); i++) {
            // Each row's mark is ● when chosen and ○ otherwise, so the string reads the choice
            // from top to bottom.
            s += ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.tv_recharge_choose)).getText();
        }
        return s;
    }

    /** Taps pay now and confirms; returns the asking dialog. */
    private static Dialog pay(FightRechargeActivity a) {
        a.findViewById(R.id.tv_recharge_now).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要购买商品吗？", text(ask.getWindow(), R.id.dialog_msg));
        // dialog_left confirms the purchase; dialog_right cancels it in the double-tap test.
        ask.findViewById(R.id.dialog_left).performClick();
        return ask;
    }

    /** The dialog with the server's answer to the payment. */
    private static Dialog answer(Dialog ask) {
        // The answer is a new dialog, told apart from the asking one by identity.
        waitFor("pay answer", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void alipayUnpaidKeepsScreenAndPaidClosesIt() {
        FightRechargeActivity a = open(true);
        assertEquals("iPhone 15 128G 成本价抢|奖品售价：4999|中奖用户：小明|支付截至时间：2030-12-31 23:59:59",
                text(a.getWindow(), R.id.tv_pay_title, R.id.tv_pay_value, R.id.tv_pay_user, R.id.tv_pay_uid));
        assertTrue(text(a.getWindow(), R.id.tv_tishi).startsWith("温馨提示"));
        assertEquals("●○", marks(a));

        // With the default unpaid answer, the screen stays open after the message is closed.
        Dialog unpaid = answer(pay(a));
        assertEquals("支付未完成", text(unpaid.getWindow(), R.id.dialog_msg));
        unpaid.findViewById(R.id.dialog_ok).performClick();
        assertFalse(unpaid.isShowing() || a.isFinishing());

        PayTask.setAnswerPaid(true);
        // Without this second, the tap guard would swallow the second pay tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Dialog paid = answer(pay(a));
        assertEquals("支付成功", text(paid.getWindow(), R.id.dialog_msg));
        paid.findViewById(R.id.dialog_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechatChosenPaysThroughEntryScreenReadBackOnResume() {
        FightRechargeActivity a = open(true);
        ((ListView) a.findViewById(R.id.recharge_listview)).performItemClick(null, 1, 1);
        assertEquals("○●", marks(a));
        WXAPIFactory.setAnswerPaid(true);
        Dialog ask = pay(a);
        Intent[] wx = new Intent[1];
        waitFor("WeChat", () -> (wx[0] = nextStarted(a)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // The entry activity runs while the pay screen is paused; the pay screen reads the result
        // back on resume and shows it in a dialog.
        screen.pause();
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        screen.resume();
        Dialog paid = answer(ask);
        assertEquals("支付成功", text(paid.getWindow(), R.id.dialog_msg));
        paid.findViewById(R.id.dialog_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fastDoubleTapOnPayIsIgnored() {
        FightRechargeActivity a = open(true);
        a.findViewById(R.id.tv_recharge_now).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_right).performClick();
        // This tap comes at the same clock time as the first one, so it is ignored and the
        // cancelled dialog stays closed.
        a.findViewById(R.id.tv_recharge_now).performClick();
        assertFalse(ask.isShowing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_recharge_now).performClick();
        assertTrue(ask.isShowing());
    }

    @Test
    public void lostLoginOpensLoginAndClosesScreen() {
        FightRechargeActivity out = open(false);
        // Without a login, the screen finishes itself and starts login.
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());
    }
}
