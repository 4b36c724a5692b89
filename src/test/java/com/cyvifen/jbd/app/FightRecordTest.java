/*
 * Runs the 我的抢购 screen against the shop server's records. It covers the two tabs and their red
 * marks, paging and pull-to-refresh on the records list, the empty hints, the text and colour each
 * row shows, and the screen a row or winner tap opens. Each tab's page is found through the
 * fragment tag the pager's adapter gives it. Rows are drawn fresh from the adapter, offset by one
 * for the header. The last test calls the two adapters directly with reused rows.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvifen.jbd.app.activity.fight.FightDetailActivity;
import com.cyvifen.jbd.app.activity.fight.FightRechargeActivity;
import com.cyvifen.jbd.app.activity.fight.FightRecordActivity;
import com.cyvifen.jbd.app.activity.fight.adapter.FightRecordAllAdapter;
import com.cyvifen.jbd.app.activity.fight.adapter.FightWinRecordAdapter;
import com.cyvifen.jbd.app.activity.fight.bean.FightRecordBean;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.cyvifen.jbd.app.activity.user.UserCenterActivity;
import com.cyvifen.jbd.app.activity.user.WinningDetailActivity;
import com.cyvifen.jbd.app.widget.xlistview.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 我的抢购: the two tabs, all records (FightRecordFragment) and wins (FightWinFragment). */
public class FightRecordTest extends AppTestBase {

    /** Logs in and waits for the answer (the login screen's message line is visible from the start). */
    static void loginAs(String mobile) {
        // Only the mobile changes between tests; the password is the same for every user logged in
        // here.
        login(mobile, "123456");
    }

    private static FightRecordActivity open(String winType) {
        FightRecordActivity a = start(FightRecordActivity.class, new Intent().putExtra("WINTYPE", winType));
        // A list with more than two entries has rows besides its header and footer; otherwise the
        // page must show its empty view.
        waitFor("both lists", () -> (list(a, 0).getCount() > 2 || empty(a, 0)) && (list(a, 1).getCount() > 2 || empty(a, 1)));
        return a;
    }

    private static View page(FightRecordActivity a, int i) {
        // The tag has the form android:switcher:<pager id>:<position> that FragmentPagerAdapter
        // uses, so page 0 is the records tab and page 1 the wins tab.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    private static boolean empty(FightRecordActivity a, int i) {
        return page(a, i).findViewById(R.id.contanierEmpty).getVisibility() == View.VISIBLE;
    }

    private static XListView list(FightRecordActivity a, int i) {
        return (XListView) page(a, i).findViewById(R.id.xlistview);
    }

    /** The texts of the views with these ids, joined by "|". */
    /** Row i (0-based) as the list draws it; the header is row 0 of the list. */
    private static View row(XListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static Intent tapRow(XListView list, int i, FightRecordActivity a) {
        list.performItemClick(row(list, i), i + 1, i + 1);
        return nextStarted(a);
    }

    private static String date(long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds, so 1733100000 becomes
        // 1733100000000 ms.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static void assertTab(FightRecordActivity a, int page) {
        assertEquals(page, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // Each tab has three marks: the underline, the label and the count. Indices 0 to 2 belong
        // to tab 0 and 3 to 5 to tab 1.
        int[] marks = {R.id.view_indiana_record_all_line, R.id.tv_indiana_record_all_number_font, R.id.tv_indiana_record_all_number,
                R.id.view_indiana_record_ing_line, R.id.tv_indiana_record_ing_number_font, R.id.tv_indiana_record_ing_number};
        for (int i = 0; i < 6; i++) {
            View v = a.findViewById(marks[i]);
            // Underlines (i % 3 == 0) count as on when visible, and texts when red 0xffe8433f. For
            // page 1, i = 4 gives 4 / 3 = 1, so the wins label must be red while i = 1 must not
            // be.
            boolean on = i % 3 == 0 ? v.getVisibility() == View.VISIBLE : ((TextView) v).getCurrentTextColor() == 0xffe8433f;
            assertEquals("mark " + i, i / 3 == page, on);
        }
    }

    private static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Sends twelve events: a down at the start, moves at tenths 0.1 to 1.0 of the offset, and
        // an up at the full offset, since Math.min caps f at 1 for i = 11.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x + dx * f, y + dy * f, 0));
        }
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndShowCounts() {
        loginAs("13800000001");
        FightRecordActivity a = open(null);
        View root = a.getWindow().getDecorView();
        assertEquals("我的抢购", text(root, R.id.Nav_title));
        // User 1 has 7 records and 4 wins in the data.
        assertEquals("抢购记录|(7)|获奖记录|(4)", text(root, R.id.tv_indiana_record_all_number_font,
                R.id.tv_indiana_record_all_number, R.id.tv_indiana_record_ing_number_font, R.id.tv_indiana_record_ing_number));
        assertTab(a, 0);
        a.findViewById(R.id.ll_indiana_record_ing).performClick();
        assertTab(a, 1);
        a.findViewById(R.id.ll_indiana_record_all).performClick();
        assertTab(a, 0);
        View pager = a.findViewById(R.id.viewpager);
        // Starts 20 px from the right edge and ends 20 px from the left (start width - 20, plus 40
        // - width), a swipe to the next tab.
        drag(pager, pager.getWidth() - 20, 100, 40 - pager.getWidth(), 0); // swipe left
        assertTab(a, 1);

        // WINTYPE 1 opens the screen on the wins tab.
        assertTab(open("1"), 1);
    }

    @Test
    public void allRecordsShowBothLayoutsAndOpenDetailAndWinner() {
        loginAs("13800000001");
        FightRecordActivity a = open(null);
        XListView list = list(a, 0);
        View ing = row(list, 1); // record 7: item 3, 进行中, 20 of 50 left
        assertEquals(View.GONE, ing.findViewById(R.id.ll_indiana_over).getVisibility());
        assertEquals("(第3期)iPhone 15 128G 成本价抢|资格总数：50|20|10000007",
                text(ing, R.id.tv_ing_title, R.id.tv_ing_total, R.id.tv_ing_surplus, R.id.tv_fight_record_code));
        ProgressBar bar = (ProgressBar) ing.findViewById(R.id.pb_ing_bar);
        // Checks progress and max in one number: 30 taken (50 less the 20 left) of 50 gives 30 *
        // 100 + 50 = 3050.
        assertEquals(30 * 100 + 50, bar.getProgress() * 100 + bar.getMax());

        View over = row(list, 6); // record 1: item 1, won by 小红 (uid 2)
        assertEquals(View.GONE, over.findViewById(R.id.ll_indiana_ing).getVisibility());
        // The reveal time comes from the seconds 1733100000; the last field is expected exactly as
        // the deadline string in the data.
        assertEquals("(第1期)iPhone 15 128G 成本价抢|获 奖 者|小红|10000002|" + date(1733100000) + "|2030-12-31 23:59:59",
                text(over, R.id.tv_over_title, R.id.tv_fight_get_name, R.id.tv_over_getter, R.id.tv_over_luckyNum,
                        R.id.tv_over_time, R.id.tv_fight_item_time));

        Intent detail = tapRow(list, 1, a);
        assertEquals(FightDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("SHOP_ID"));
        // The winner block of a finished row opens the winner's user page with uid 2.
        over.findViewById(R.id.ll_indiana_getter_info).performClick();
        Intent winner = nextStarted(a);
        assertEquals(UserCenterActivity.class.getName(), winner.getComponent().getClassName());
        assertEquals("2", winner.getStringExtra("USER_ID"));
    }

    @Test
    public void recordsLoadPageByPageAndRefreshStartsAgain() throws Exception {
        // Reloads the server from a data file with 11 records for user 1, one more than a page.
        server.reset("src/test/resources/fight-records-11.json");
        loginAs("13800000001");
        FightRecordActivity a = open(null);
        XListView list = list(a, 0);
        assertEquals("(11)", text(a.getWindow().getDecorView(), R.id.tv_indiana_record_all_number));
        assertEquals(10, list.getCount() - 2);
        // Adapter position 11 is the footer, because the header and 10 rows come first.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(11, null, list);
        footer.getChildAt(0).performClick(); // 查看更多
        waitFor("page 2", () -> list.getCount() - 2 == 11);
        assertEquals("10000011", text(row(list, 10), R.id.tv_fight_record_code));
        assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, footer.getChildAt(1).getVisibility()); // 已经到底了

        // Pulls down 300 px from y 10 to refresh.
        drag(list, 50, 10, 0, 300); // pull down
        waitFor("page 1 again", () -> list.getCount() - 2 == 10);
        assertEquals("10000001", text(row(list, 0), R.id.tv_fight_record_code));
        assertEquals(View.VISIBLE, footer.getChildAt(0).getVisibility());
        // Child 0 of the header hides again once the refresh is done.
        assertEquals(View.GONE, ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility());
    }

    @Test
    public void loggedOutOpensLoginAndNoRecordsShowEmptyHints() throws Exception {
        FightRecordActivity out = start(FightRecordActivity.class, new Intent());
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = nextStarted(out)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        server.reset("src/test/resources/fight-records-11.json");
        // User 2 has no records in the 11-record data, so both tabs show their empty hints.
        loginAs("13800000002");
        FightRecordActivity a = open(null);
        assertTrue(empty(a, 0) && empty(a, 1));
        assertEquals("还没有抢购记录哦|不如先去夺宝试试看", text(page(a, 0), R.id.view_empty_txt_1, R.id.view_empty_txt_2));
        assertEquals("还没有获奖记录哦", text(page(a, 1), R.id.view_empty_txt_1));
    }

    @Test
    public void winsShowStatusAndOpenPayDetailOrExpiredNotice() {
        loginAs("13800000001");
        FightRecordActivity a = open("1");
        XListView list = list(a, 1);
        String[] words = {"已签收", "已过期", "未签收", "未支付"}; // records 15, 14, 13, 4
        for (int i = 0; i < 4; i++) {
            View r = row(list, i);
            assertEquals(words[i], text(r, R.id.tv_sign));
            // Only the signed row (i 0) has green text 0xff7da21e, and only the expired row (i 1)
            // has the grey background 0xfff9f9f9.
            assertEquals(i == 0 ? 0xff7da21e : 0xff555555, ((TextView) r.findViewById(R.id.tv_sign)).getCurrentTextColor());
            assertEquals(i == 1 ? 0xfff9f9f9 : 0xffffffff, ((ColorDrawable) r.findViewById(R.id.item_ll_win).getBackground()).getColor());
        }
        View signed = row(list, 0);
        assertEquals("Switch 游戏机 成本价抢|资格总数：6|10000015|抢购期数：1|2025-06-30 23:59:59|揭晓时间：" + date(1733500000),
                text(signed, R.id.tv_title, R.id.tv_total_num, R.id.tv_lucky_num, R.id.tv_stage, R.id.tv_this_num, R.id.tv_time));

        Intent pay = tapRow(list, 3, a);
        assertEquals(FightRechargeActivity.class.getName(), pay.getComponent().getClassName());
        // The unpaid win opens the pay screen with ID 4 and TYPE 1, the extras FightRechargeTest
        // uses.
        assertEquals("4 1", pay.getStringExtra("ID") + " " + pay.getStringExtra("TYPE"));
        // The expired row starts nothing and only shows a toast.
        assertNull(tapRow(list, 1, a));
        assertEquals("此商品已过期", ShadowToast.getTextOfLatestToast());
        Intent win = tapRow(list, 0, a);
        assertEquals(WinningDetailActivity.class.getName(), win.getComponent().getClassName());
        // The signed row opens the win's detail with item 14 as SHOP_ID and record 15 as ID.
        assertEquals("14 15 1", win.getStringExtra("SHOP_ID") + " " + win.getStringExtra("ID") + " " + win.getStringExtra("TYPE"));
    }

    @Test
    public void recycledRowsDropWhatTheLastRecordShowed() {
        Gson gson = new Gson();
        List<FightRecordBean> recs = new ArrayList<>(List.of(
                gson.fromJson("{type:'0',zongrenshu:'50',shenyurenshu:'20',jiexiao_time:'0'}", FightRecordBean.class),
                gson.fromJson("{type:'0',zongrenshu:'',shenyurenshu:'',jiexiao_time:'0'}", FightRecordBean.class)));
        FightRecordAllAdapter all = new FightRecordAllAdapter(RuntimeEnvironment.getApplication(), recs);
        // The second row is drawn into the first row's view, as a list recycles rows, so any text
        // or progress left from record 0 would show.
        View r = all.getView(1, all.getView(0, null, null), null);
        // Empty counts give an empty surplus text and progress 0, not the 20 and 30 of the first
        // record.
        assertEquals("|0", text(r, R.id.tv_ing_surplus) + "|" + ((ProgressBar) r.findViewById(R.id.pb_ing_bar)).getProgress());
        assertEquals(View.GONE, r.findViewById(R.id.layout_room_add).getVisibility());

        // Repeats the reuse check for the wins adapter: a status 3 record first, then one without
        // a status.
        recs.set(0, gson.fromJson("{status:'3',jiexiao_time:''}", FightRecordBean.class));
        recs.set(1, gson.fromJson("{jiexiao_time:''}", FightRecordBean.class));
        FightWinRecordAdapter wins = new FightWinRecordAdapter(recs, RuntimeEnvironment.getApplication());
        r = wins.getView(1, wins.getView(0, null, null), null);
        // After reuse, the sign block is hidden and the background is back to white.
        assertEquals(View.GONE, r.findViewById(R.id.layout_sign).getVisibility());
        assertEquals(0xffffffff, ((ColorDrawable) r.findViewById(R.id.item_ll_win).getBackground()).getColor());
    }
}
