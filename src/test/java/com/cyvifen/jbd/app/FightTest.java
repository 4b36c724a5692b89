/*
 * Robolectric tests of the grab list (FightActivity), its detail screen (FightDetailActivity) and
 * the countdown adapter, run against a local server whose answers can be switched to another JSON
 * file with server.reset before a screen asks. The private helpers turn views into pipe-joined
 * strings, such as a row's texts, a button's colour, the visible detail sections or a record row,
 * so that each check is a single string comparison. The next helper does the same for the
 * following screen, as "Screen {extras}". Tests that need a logged-in user call logIn before they
 * open the screen, because a grab while logged out goes to LoginActivity.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cyvifen.jbd.app.activity.fight.FightActivity;
import com.cyvifen.jbd.app.activity.fight.FightDetailActivity;
import com.cyvifen.jbd.app.activity.fight.adapter.FightCountAdapter;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.dialog.MyDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FightTest extends AppTestBase {

    /**
     * The order of these ids fixes the order of the names that sections returns, so every expected
     * sections string follows it; reordering them breaks those assertions.
     */
    private static final int[] SECTIONS = {R.id.shop_det_count, R.id.layout_going, R.id.layout_count, R.id.layout_tishi,
            R.id.layout_baskPrize, R.id.layout_open_count, R.id.layout_login_No, R.id.layout_login_Yse_noBuy,
            R.id.ll_fight_yesBuy, R.id.layout_countNo, R.id.layout_countOut};

    private static void logIn() {
        login("13800000001", "123456");
    }

    private static ListView list(int rows) {
        ListView lv = start(FightActivity.class, null).findViewById(R.id.xlistview);
        // The list counts two rows besides its items: 10 items give 12, and the later pages give
        // 22 and 27 for 20 and 25 items.
        waitFor(rows + " rows", () -> lv.getCount() == rows + 2);
        settle();
        return lv;
    }

    private static FightDetailActivity detail(String id) {
        FightDetailActivity a = start(FightDetailActivity.class, new Intent().putExtra("SHOP_ID", id));
        // A non-empty title is taken as the sign that the detail answer has arrived and been
        // bound.
        waitFor("detail", () -> !t(a, R.id.shop_det_title).isEmpty());
        settle();
        return a;
    }

    /** "Screen {extras}" of the next screen the activity starts. */
    private static String next(View v) {
        Activity a = (Activity) v.getContext();
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = nextStarted(a);
        // A TreeMap sorts the extras by key, so the output is stable, e.g. "FightDetailActivity
        // {QIANGGOU=true, SHOP_ID=2}".
        TreeMap<String, Object> m = new TreeMap<>();
        // An intent without extras reads as an empty bundle, which gives strings like
        // "LoginActivity {}".
        Bundle b = i.getExtras() == null ? new Bundle() : i.getExtras();
        b.keySet().forEach(k -> m.put(k, b.get(k)));
        // The greedy ".*\." removes everything up to the last dot, leaving the simple class name.
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + m;
    }

    private static String click(View v) {
        v.performClick();
        return next(v);
    }

    private static View row(ListView lv, int position) {
        lv.setSelection(position);
        settle();
        // getChildAt takes an index among the views on screen, not an adapter position, so the
        // first visible position is subtracted after setSelection has brought the row into view.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private static String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String color(View v) {
        // The colour comes from the drawable resource the background was created from; any
        // background other than the orange one reads as "gray".
        return shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.bg_login_orange_btn ? "orange" : "gray";
    }

    private static String codeDialog() {
        waitFor("code dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MyDialog && d.isShowing()));
        // Takes the first MyDialog shown and joins its title and message, e.g.
        // "恭喜您获得资格号|10000018".
        View d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof MyDialog).findFirst().get().getWindow().getDecorView();
        return text(d, R.id.dialog_tishi) + "|" + text(d, R.id.dialog_msg);
    }

    private static String shows(View row) {
        ProgressBar pb = row.findViewById(R.id.item_fight_pb);
        // The fields are name, price, total, remaining, period, progress as "progress/max", button
        // text and button colour, e.g. "...|20|抢购期数3|30/50|已获取资格|gray".
        return String.join("|", text(row, R.id.item_tv_name), text(row, R.id.item_tv_value), text(row, R.id.item_tv_zongrenshu),
                text(row, R.id.item_tv_shenyurenshu), text(row, R.id.item_tv_qishu), pb.getProgress() + "/" + pb.getMax(),
                text(row, R.id.item_tv_fight_btn), color(row.findViewById(R.id.item_tv_fight_btn)));
    }

    private static void touch(View v, int action, float y) {
        // The down and event times are both 0 and x is fixed at 50; only the action and y vary.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    /** A finger's tap on a row of the list. */
    private static void tap(ListView lv, View row) {
        // Touches the vertical centre of the row in list coordinates (getTop is relative to the
        // list), so the list's own touch handling decides the click.
        touch(lv, MotionEvent.ACTION_DOWN, row.getTop() + row.getHeight() / 2f);
        touch(lv, MotionEvent.ACTION_UP, row.getTop() + row.getHeight() / 2f);
        // Runs the main looper on for a second so that click work the list posts after the up
        // event gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pull(ListView lv) {
        // A drag from near the top down the list's full height, used to pull the list down and
        // trigger a refresh.
        touch(lv, MotionEvent.ACTION_DOWN, 20);
        touch(lv, MotionEvent.ACTION_MOVE, lv.getHeight());
        touch(lv, MotionEvent.ACTION_UP, lv.getHeight());
    }

    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only a matching view that is actually shown counts, so null means the text is not on
        // screen; assertNull checks rely on that.
        return found.stream().filter(View::isShown).findFirst().orElse(null);
    }

    private static ListView end(ListView lv) {
        // Brings the row before last into view, then scrolls by half screens until the last row is
        // visible; the limit of 50 stops a list that never reaches its end.
        row(lv, lv.getCount() - 2);
        for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            lv.scrollListBy(lv.getHeight() / 2);
        }
        return lv;
    }

    private static void grab(ListView lv, int position) {
        // Clicks the grab button inside the row rather than the row itself, which would open the
        // detail instead.
        row(lv, position).findViewById(R.id.item_tv_fight_btn).performClick();
    }

    /** Id names of the detail's sections shown. */
    private static String sections(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : SECTIONS) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                // Visible sections are joined with single spaces, in SECTIONS order; with none
                // visible the result is "".
                sb.append(sb.length() == 0 ? "" : " ").append(a.getResources().getResourceEntryName(id));
            }
        }
        return sb.toString();
    }

    private static String button(Activity a) {
        // Button text, its colour and the next-period text, e.g. "立即抢购|orange|售价：4999".
        return t(a, R.id.shop_details_goto_btn) + "|" + color(a.findViewById(R.id.shop_details_goto_btn)) + "|"
                + t(a, R.id.shop_details_countNo_nextQishu);
    }

    private static ListView records(Activity a, int rows) {
        // The records are a nested ListView inside row 3 of the detail's outer list; the wait
        // counts laid-out children, not adapter items.
        ListView pl = row(a.findViewById(R.id.xlistview), 3).findViewById(R.id.xlistview);
        waitFor(rows + " records", () -> pl.getChildCount() == rows);
        return pl;
    }

    private static String record(ListView pl, int i) {
        View r = pl.getChildAt(i), ip = r.findViewById(R.id.shop_det_person_pesIp);
        // The IP field reads "-" when its view is not visible, so records without an IP start like
        // "|-|12|".
        return String.join("|", text(r, R.id.shop_det_person_name), ip.getVisibility() == View.VISIBLE ? text(r, ip.getId()) : "-",
                text(r, R.id.shop_det_person_pesNum), text(r, R.id.shop_det_person_pesTime));
    }

    @Test
    public void listShowsPageOneRows() {
        logIn();
        ListView lv = list(10);
        // The loading dialog was created for the first page and is closed once the rows arrive.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View held = row(lv, 3);
        // Row 3 is an item this user already holds, so its button is gray; row 4 below is full
        // (30/30) yet still reads orange.
        assertEquals("iPhone 15 128G 成本价抢|(售价4999)|资格数50|20|抢购期数3|30/50|已获取资格|gray", shows(held));
        waitFor("image", () -> ((ImageView) held.findViewById(R.id.item_img_fight_shop)).getDrawable() != null);
        assertEquals("小米14 手机 成本价抢|(售价3599)|资格数30|0|抢购期数1|30/30|立即抢购|orange", shows(row(lv, 4)));
    }

    @Test
    public void loadMoreAppendsUntilCountAndPullReloadsPageOne() {
        ListView lv = list(10);
        // Each "查看更多" click appends a page: 10 items, then 20 (count 22), then 25 (count 27),
        // after which the load-more footer is gone.
        shown(end(lv), "查看更多").performClick();
        waitFor("page 2", () -> lv.getCount() == 22);
        assertTrue(shows(row(lv, 11)).startsWith("九阳豆浆机 成本价抢|(售价299)|"));
        shown(end(lv), "查看更多").performClick();
        waitFor("page 3", () -> lv.getCount() == 27);
        assertNull(shown(end(lv), "查看更多"));
        // Tapping the "已经到底了" footer must not open anything.
        tap(lv, (View) shown(lv, "已经到底了").getParent());
        row(lv, 1);
        // A half-height drag from just below the top shows "松开刷新" before release, and tapping the
        // header row then starts no screen.
        lv.scrollListBy(-50);
        touch(lv, MotionEvent.ACTION_DOWN, 20);
        touch(lv, MotionEvent.ACTION_MOVE, lv.getHeight() / 2f);
        settle();
        assertNotNull(shown(lv, "松开刷新"));
        tap(lv, lv.getChildAt(0));
        assertNull(nextStarted((Activity) lv.getContext()));
        // A full pull reloads page one, so the count drops back to 12.
        pull(lv);
        waitFor("page 1", () -> lv.getCount() == 12);
        assertTrue(shows(row(lv, 1)).contains("|0|抢购期数1|"));
    }

    @Test
    public void failedAnswerShowsEmptyViewOnlyWithoutRows() throws Exception {
        ListView lv = list(10);
        // With the failing answers, a refresh keeps the 12 rows already shown and leaves the empty
        // view hidden.
        server.reset("src/test/resources/fight-none.json");
        pull(lv);
        waitFor("refresh", () -> shown(lv, "正在刷新...") == null);
        assertEquals(12, lv.getCount());
        assertNotNull(shown(end(lv), "查看更多")); // load-more stays on: no "已经到底了" beside it
        assertNull(shown(lv, "已经到底了"));
        assertFalse(lv.getRootView().findViewById(R.id.contanierEmpty).isShown());

        // A fresh list with no items shows the empty view, its guess-you-like grid, and a button
        // that opens ClassifyActivity.
        View empty = list(0).getRootView().findViewById(R.id.contanierEmpty);
        waitFor("empty view", empty::isShown);
        assertEquals("还没有抢购商品哦|继续加油夺宝啊", text(empty, R.id.view_empty_txt_1) + "|" + text(empty, R.id.view_empty_txt_2));
        GridView guess = empty.findViewById(R.id.view_empty_guess);
        waitFor("guess you like", () -> guess.getCount() == 1);
        assertEquals("小米手环8", guess.getItemAtPosition(0));
        assertEquals("ClassifyActivity {}", click(empty.findViewById(R.id.view_empty_go)));
    }

    @Test
    public void failedLoadMoreAsksForThatPageAgain() throws Exception {
        ListView lv = list(10);
        server.reset("src/test/resources/fight-none.json");
        shown(end(lv), "查看更多").performClick();
        // The failed page has ended once "正在加载..." is gone; server.reset() then restores the
        // default answers.
        waitFor("failed page", () -> shown(lv, "正在加载...") == null);
        server.reset();
        shown(end(lv), "查看更多").performClick();
        // Reaching 22 rows shows that the retry asked for page 2 again rather than skipping to
        // page 3.
        waitFor("page 2", () -> lv.getCount() == 22);
        assertTrue(shows(row(lv, 11)).startsWith("九阳豆浆机 成本价抢|"));
    }

    @Test
    public void grabAsksLoginThenShowsCodeElseMessageOrLoginOn302() {
        ListView out = list(10);
        // Logged out, a grab opens LoginActivity.
        grab(out, 9);
        assertEquals("LoginActivity {}", next(out));
        logIn();
        ListView lv = list(10);
        grab(lv, 9);
        // Logged in, a grab shows the code dialog and reloads the row: 9 remaining, 1/10, gray.
        assertEquals("恭喜您获得资格号|10000018", codeDialog());
        waitFor("reload", () -> shows(row(lv, 9)).endsWith("|9|抢购期数2|1/10|已获取资格|gray"));
        // A second grab on the same item only shows the toast.
        grab(lv, 9);
        waitFor("toast", () -> "您已获得资格".equals(ShadowToast.getTextOfLatestToast()));
        // The "expired" code makes the next grab end the screen and open LoginActivity, the 302
        // case in the test name.
        MyApp.code = "expired";
        grab(lv, 9);
        waitFor("closed", ((Activity) lv.getContext())::isFinishing);
        assertEquals("LoginActivity {}", next(lv));
    }

    @Test
    public void tapOnRowOpensItsDetail() {
        ListView lv = list(10);
        tap(lv, row(lv, 2));
        // The detail opened from the list carries QIANGGOU=true besides the item id.
        assertEquals("FightDetailActivity {QIANGGOU=true, SHOP_ID=2}", next(lv));
    }

    @Test
    public void detailShowsItemAndRecords() {
        FightDetailActivity a = detail("3");
        // The progress is the share taken: 50 places with 20 left is 30/50, which gives 60.
        assertEquals("(第3期)iPhone 15 128G 成本价抢|资格数50份|20|60", t(a, R.id.shop_det_title) + "|" + t(a, R.id.shop_det_PesNum)
                + "|" + t(a, R.id.shop_det_lackNum) + "|" + ((ProgressBar) a.findViewById(R.id.shop_det_progressbar)).getProgress());
        assertEquals("layout_going layout_login_No layout_countNo", sections(a));
        assertEquals("立即抢购|orange|售价：4999", button(a));
        waitFor("image", () -> ((ImageView) a.findViewById(R.id.img)).getDrawable() != null);
        // The time is a 10-character date, then an 8-character clock time, then ".707"
        // milliseconds.
        assertTrue(record(records(a, 3), 0).matches("小明\\|广东深圳 IP:113\\.87\\.1\\.2\\|10000007\\|[-\\d]{10} [:\\d]{8}\\.707"));
    }

    @Test
    public void detailSectionsFollowTypeAndLogin() {
        FightDetailActivity a = detail("4");
        assertEquals("shop_det_count layout_count layout_login_No layout_countNo", sections(a));
        // The countdown starts at 02:05 and reads 02:04 after one second of looper time.
        assertEquals("揭晓中|02:05", t(a, R.id.shop_det_count) + "|" + t(a, R.id.shop_det_countTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02:04", t(a, R.id.shop_det_countTime));
        a = detail("2");
        // Item 2 is already drawn, so it shows the winner and the drawn count instead of the
        // running sections.
        assertEquals("layout_baskPrize layout_open_count layout_login_No layout_countNo", sections(a));
        assertEquals("小明|广东深圳|1|10000004", t(a, R.id.shop_det_prize_name) + "|" + t(a, R.id.shop_det_prize_address) + "|"
                + t(a, R.id.shop_det_prize_userID) + "|" + t(a, R.id.shop_det_countNum));
        a = detail("6");
        assertEquals("shop_det_count layout_tishi layout_login_No layout_countNo", sections(a));
        assertEquals("故障中|本期因系统故障暂停，已参与的名额将顺延至下一期", t(a, R.id.shop_det_count) + "|" + t(a, R.id.tv_tishi));
        logIn();
        a = detail("5");
        // Once logged in, item 5, which the user holds, shows the user's code; item 8, which the
        // user has not joined and which is full, shows layout_countOut with the next-period
        // button.
        assertEquals("layout_going ll_fight_yesBuy layout_countNo", sections(a));
        assertEquals("10000010|已获得资格|gray|售价：3599", t(a, R.id.tv_fight_code) + "|" + button(a));
        a = detail("8");
        assertEquals("layout_going layout_login_Yse_noBuy layout_countOut", sections(a));
        assertEquals("您还没有抢购，赶快参加吧|立即前往|orange|新一期正在火热进行中", t(a, R.id.fight_detail_nojoin) + "|" + button(a));
    }

    @Test
    public void detailRecordsLoadMoreUntilCount() throws Exception {
        // fight-small answers 12 records in pages of 10; the first record has count 12 and a time
        // from 1970-01-01.
        server.reset("src/test/resources/fight-small.json");
        FightDetailActivity a = detail("1");
        ListView lv = a.findViewById(R.id.xlistview);
        assertTrue(record(records(a, 10), 0).startsWith("|-|12|1970-01-01 "));
        shown(end(lv), "查看更多").performClick();
        // The second page adds two records, after which only "已经到底了" remains.
        assertTrue(record(records(a, 12), 11).startsWith("|-|1|"));
        assertNull(shown(end(lv), "查看更多"));
        assertNotNull(shown(lv, "已经到底了"));
        row(lv, 1);
        lv.scrollListBy(-50);
        pull(lv); // starts on the top image, which takes taps itself
        waitFor("refresh", () -> shown(lv, "正在刷新...") == null); // the records' row off the screen
        assertTrue(record(records(a, 10), 0).startsWith("|-|12|"));
    }

    @Test
    public void detailGrabLikeListAndFullItemGoesToNext() {
        // Item 9 walks through the same grab path as the list, then checks the reloaded remaining
        // count, the user's code and the new record.
        FightDetailActivity a = detail("9");
        View b = a.findViewById(R.id.shop_details_goto_btn);
        assertEquals("LoginActivity {}", click(b));
        logIn();
        b.performClick();
        assertEquals("恭喜您获得资格号|10000018", codeDialog());
        waitFor("reload", () -> button(a).startsWith("已获得资格|gray"));
        assertEquals("9|10000018", t(a, R.id.shop_det_lackNum) + "|" + t(a, R.id.tv_fight_code));
        assertTrue(record(records(a, 1), 0).startsWith("小明|本机 IP:127.0.0.1|10000018|"));
        b.performClick();
        waitFor("toast", () -> "您已获得资格".equals(ShadowToast.getTextOfLatestToast()));
        MyApp.code = "expired";
        b.performClick();
        waitFor("closed", a::isFinishing);
        assertEquals("LoginActivity {}", next(b));
        FightDetailActivity full = detail("4");
        assertEquals("立即前往|orange|新一期正在火热进行中", button(full));
        // For a full item the button opens the next period (SHOP_ID=5) and finishes the current
        // detail.
        assertEquals("FightDetailActivity {SHOP_ID=5}", click(full.findViewById(R.id.shop_details_goto_btn)));
        assertTrue(full.isFinishing());
    }

    @Test
    public void detailButtonBeforeItsAnswerTakesTheBuyPath() throws Exception {
        server.reset("src/test/resources/fight-none.json");
        // The answers fail here, so no detail is ever bound; the click still goes to LoginActivity
        // because no user is logged in.
        FightDetailActivity a = start(FightDetailActivity.class, new Intent().putExtra("SHOP_ID", "3"));
        settle();
        assertEquals("LoginActivity {}", click(a.findViewById(R.id.shop_details_goto_btn)));
    }

    @Test
    public void countdownRowShowsMinutesOnlyWhileThereAreAnyAndWaitsWithoutAnEnd() {
        // The checks pin the countdown text for a given end, after setServerTime, and "请稍后..." for
        // an adapter built without an end.
        FightCountAdapter count = new FightCountAdapter(RuntimeEnvironment.getApplication(), "100");
        assertEquals("01:40:00", text(count.getView(0, null, null).findViewById(R.id.shop_det_countTime)));
        count.setServerTime(5001);
        assertEquals("00:49:99", text(count.getView(0, null, null).findViewById(R.id.shop_det_countTime)));
        View none = new FightCountAdapter(RuntimeEnvironment.getApplication()).getView(0, null, null);
        assertEquals("请稍后...", text(none.findViewById(R.id.shop_det_countTime)));
    }

    @Test
    public void detailLinksOpenTheirScreens() {
        FightDetailActivity a = detail("2");
        // Web links are built from the server's base URL plus "/page/".
        String u = server.url() + "/page/";
        assertEquals("InnerWebActivity {KEY_TITLE=图文详情, KEY_URL=" + u + "content?id=2}", click(a.findViewById(R.id.layout_Img_Txt_det)));
        assertEquals("InnerWebActivity {KEY_TITLE=抢购规则, KEY_URL=" + u + "rule}", click(a.findViewById(R.id.layout_fight_rule)));
        assertEquals("BeforeActivity {SHOP_SID=1}", click(a.findViewById(R.id.layout_before)));
        assertEquals("BaskListActivity {SHOP_SID=1}", click(a.findViewById(R.id.layout_bask)));
        assertEquals("CountActivity {SHOP_ID=2}", click(a.findViewById(R.id.shop_det_open_countDet)));
        assertEquals("LoginActivity {}", click(a.findViewById(R.id.layout_login_No)));
        assertEquals("UserCenterActivity {USER_ID=1}", click(a.findViewById(R.id.layout_baskPrize)));
        // Each record row opens the user centre of that record's user; record 1 belongs to user 3.
        assertEquals("UserCenterActivity {USER_ID=3}", click(records(a, 2).getChildAt(1)));
        assertEquals("CountActivity {SHOP_ID=4}", click(detail("4").findViewById(R.id.shop_det_countDet)));
    }

    @Test
    public void detailShareHandsServerDataToShareSheet() {
        FightDetailActivity a = detail("3");
        a.findViewById(R.id.img_share).performClick();
        waitFor("share sheet", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The started intent carries the send intent under EXTRA_INTENT, as a share chooser does,
        // so the subject, text and image are read from that inner intent.
        Intent send = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("iPhone 15 128G 成本价抢|我正在成本价抢购「iPhone 15 128G 成本价抢」，快来一起参与吧！\n" + server.url() + "/page/content?id=3|"
                + server.url() + "/img/placeholder.png", send.getStringExtra(Intent.EXTRA_SUBJECT) + "|"
                + send.getStringExtra(Intent.EXTRA_TEXT) + "|" + send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
