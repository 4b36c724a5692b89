/*
 * Robolectric tests that follow a click from one screen into the screen it starts and read what
 * that screen lists: rule page, past draws, shows, count, winner, win detail, goods, cart and
 * search. The follow helper checks the intent's target, builds the screen from that same intent
 * and waits until its loading dialog has closed; rows and msg then read the screen's simple list
 * and message. The last tests call AsyncHttpClientUtil directly, checking that answers reach the
 * callback on the main thread, that cancelRequests drops the queued ones, and that a refused
 * connection ends in the failure toast.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvifen.jbd.app.activity.fight.FightDetailActivity;
import com.cyvifen.jbd.app.activity.fight.FightRecordActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyListActivity;
import com.cyvifen.jbd.app.activity.home.SearchActivity;
import com.cyvifen.jbd.app.activity.shop.BaskListActivity;
import com.cyvifen.jbd.app.activity.shop.BeforeActivity;
import com.cyvifen.jbd.app.activity.shop.CarActivity;
import com.cyvifen.jbd.app.activity.shop.CountActivity;
import com.cyvifen.jbd.app.activity.shop.ShopDetailsActivity;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.cyvifen.jbd.app.activity.user.UserCenterActivity;
import com.cyvifen.jbd.app.activity.user.WinningDetailActivity;
import com.cyvifen.jbd.app.activity.web.InnerWebActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

public class HandOnScreensTest extends AppTestBase {

    /** Builds the screen the caller started, as Android would, and waits until its loading dialog closes. */
    private static <T extends Activity> T follow(Activity caller, Class<T> screen) {
        Intent intent = nextStarted(caller);
        // The intent is checked to name the expected screen before it is built, so a click that
        // opens a different screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T shown = start(screen, intent);
        // A screen that shows no dialog at all also passes the wait.
        waitFor(screen.getSimpleName(), () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return shown;
    }

    private static List<String> rows(Activity a) {
        // Rows are read from the adapter rather than from views, so rows off screen count too;
        // each item must be a String.
        ListAdapter adapter = ((ListView) a.findViewById(R.id.simple_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static String msg(Activity a) {
        View msg = a.findViewById(R.id.tv_simple_msg);
        // A hidden message reads as "", so the check for "暂无商品" passes only once the message is
        // shown.
        return msg.getVisibility() == View.VISIBLE ? text(msg) : "";
    }

    @Test
    public void detailRowsOpenRuleBeforeBaskCountAndWinner() {
        FightDetailActivity d = start(FightDetailActivity.class, new Intent().putExtra("SHOP_ID", "1"));
        // The winner section appears only once item 1's answer has been bound, so the wait covers
        // the whole detail.
        waitFor("detail", () -> d.findViewById(R.id.layout_baskPrize) != null
                && d.findViewById(R.id.layout_baskPrize).getVisibility() == View.VISIBLE);

        d.findViewById(R.id.layout_fight_rule).performClick();
        Activity web = follow(d, InnerWebActivity.class);
        assertEquals("抢购规则", text(web.findViewById(R.id.Nav_title)));
        assertEquals(server.url() + "/page/rule", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        d.findViewById(R.id.layout_before).performClick();
        assertEquals(List.of("第2期 获奖者：小明 幸运号：10000004", "第1期 获奖者：小红 幸运号：10000002"),
                rows(follow(d, BeforeActivity.class)));

        d.findViewById(R.id.layout_bask).performClick();
        assertEquals(List.of("运气不错\n小明：第二期中了，手机是正品，推荐大家参与。",
                "第一次就抢到了\n小红：成本价拿到 iPhone 15，物流很快，包装完好。"),
                rows(follow(d, BaskListActivity.class)));

        d.findViewById(R.id.shop_det_countDet).performClick();
        List<String> count = rows(follow(d, CountActivity.class));
        assertEquals(List.of("iPhone 15 128G 成本价抢", "幸运号码：10000002"), count.subList(0, 2));
        // The third count row is checked only by its end, the formula that yields the lucky code.
        assertTrue(count.get(2).endsWith("幸运码 = 10000002"));

        d.findViewById(R.id.layout_baskPrize).performClick();
        assertEquals(List.of("用户名：小红", "ID：2"),
                rows(follow(d, UserCenterActivity.class)));
    }

    @Test
    public void aWinRowOpensItsWinningDetail() {
        login("13800000001", "123456");
        FightRecordActivity records = start(FightRecordActivity.class, new Intent().putExtra("WINTYPE", "1"));
        // The win list is the second page of the ViewPager, found by the "android:switcher:<pager
        // id>:<position>" tag a FragmentPagerAdapter gives its fragments.
        ListView wins = records.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView().findViewById(R.id.xlistview);
        // "(4)" is the wins count in the tab, shown once the records have loaded.
        waitFor("wins", () -> "(4)".equals(text(records.ing_number)));
        shadowOf(wins).performItemClick(3); // record 13, newest first after 15 and 14
        List<String> rows = rows(follow(records, WinningDetailActivity.class));
        assertEquals(List.of("九阳豆浆机 成本价抢", "奖品售价：299"), rows.subList(0, 2));
        assertEquals(List.of("未签收", "2030-12-31 23:59:59"), rows.subList(3, 5));
    }

    @Test
    public void aCategoryRowOpensItsGoodsAndTheCartListsWhatWasAdded() {
        ClassifyListActivity list = start(ClassifyListActivity.class, new Intent()
                .putExtra(ClassifyListActivity.CLASSIFY_CATE_ID, "1").putExtra(ClassifyListActivity.CLASSIFY_TITLE, "手机数码")
                .putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE, "1"));
        ListView goods = list.findViewById(R.id.xlistview);
        // The title carries the category's item count, and more than two children means goods rows
        // have been laid out.
        waitFor("goods", () -> "手机数码(12)".equals(text(list.findViewById(R.id.Nav_title))) && goods.getChildCount() > 2);
        shadowOf(goods).performItemClick(2);
        assertEquals("小米14 手机 12+256G", rows(follow(list, ShopDetailsActivity.class)).get(0));

        for (int position = 1; position <= 2; position++) { // the rows of goods 1 and 2
            // The child index is shifted by the first visible position, as in the fight list.
            goods.getChildAt(position - goods.getFirstVisiblePosition()).findViewById(R.id.tv_add_car).performClick();
        }
        list.findViewById(R.id.Nav_car).performClick();
        // The cart lists both added goods, each at ￥1.
        assertEquals(List.of("华为 Mate 60 Pro 手机  ￥1", "小米14 手机 12+256G  ￥1"), rows(follow(list, CarActivity.class)));
    }

    @Test
    public void searchListsTheGoodsOfAWordOrShowsTheMsg() {
        ClassifyActivity classify = start(ClassifyActivity.class, null);
        classify.findViewById(R.id.layout_search).performClick();
        SearchActivity search = follow(classify, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("手机");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("found", () -> rows(search).size() == 6);
        ((EditText) search.findViewById(R.id.et_search)).setText("拖拉机");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("nothing found", () -> "暂无商品".equals(msg(search)));
        assertTrue(rows(search).isEmpty());
    }

    @Test
    public void anExpiredLoginOnAHandOnScreenOpensLoginAndClosesIt() {
        // A user id with the "expired" code stands for a login the server refuses, so the screen
        // closes and opens LoginActivity.
        MyApp.uid = "1";
        MyApp.code = "expired";
        WinningDetailActivity detail = start(WinningDetailActivity.class, new Intent().putExtra("ID", "13").putExtra("TYPE", "1"));
        waitFor("302", detail::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void theClientsAnswerReachesTheCallbackOnTheMainThread() {
        Activity screen = start(ClassifyActivity.class, null);
        List<Object> got = new ArrayList<>();
        AsyncHttpClientUtil.getInstance(screen).LoadUserCenterInfo("3", new DefaultAsyncCallback(screen) {
            @Override
            public void onSuccess(String s) {
                // Records whether the callback ran on the main looper before the body, so both
                // parts can be checked after the wait.
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(s);
            }
        });
        waitFor("answer", () -> !got.isEmpty());
        assertEquals(true, got.get(0));
        assertTrue((String) got.get(1), ((String) got.get(1)).contains("\"username\":\"阿强\""));
    }

    @Test
    public void cancelRequestsDropsTheAnswersUnderWay() {
        Activity screen = start(ClassifyActivity.class, null);
        settle();
        List<String> got = new ArrayList<>();
        // Five requests are queued; each callback records its own number.
        for (int i = 1; i <= 5; i++) {
            String n = "answer " + i;
            AsyncHttpClientUtil.getInstance(screen).LoadUserCenterInfo("3", new DefaultAsyncCallback(screen) {
                @Override
                public void onSuccess(String s) {
                    got.add(n);
                }
            });
        }
        // the one running may still answer; those queued behind it (one at a time) are dropped
        AsyncHttpClientUtil.getInstance(screen).cancelRequests();
        settle();
        // The last one queued must never answer once the requests are cancelled.
        assertFalse(got.toString(), got.contains("answer 5"));
        // A request sent after cancelRequests must still be answered, so cancelling does not
        // disable the client.
        AsyncHttpClientUtil.getInstance(screen).LoadUserCenterInfo("3", new DefaultAsyncCallback(screen) {
            @Override
            public void onSuccess(String s) {
                got.add("later");
            }
        });
        waitFor("a later answer", () -> got.contains("later"));
    }

    @Test
    public void aRefusedConnectionEndsInOnFailAndClosesTheLoadingDialog() throws Exception {
        // The port is read before the server stops so it can be started again on the same one.
        int port = server.port();
        server.stop();
        try {
            start(ClassifyActivity.class, null);
            // The failure toast is the sign that onFail ran; the loading dialog must be closed by
            // then.
            waitFor("onFail", () -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // the app's URLs are fixed at class load: the stand-in comes back on the same port
            server = ShopServer.start(port, "stubs/server/shop-data.json");
        }
    }
}
