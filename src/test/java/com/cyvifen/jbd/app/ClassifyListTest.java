/*
 * Drives the category goods list (ClassifyListActivity) against the shop server's data. It covers
 * paging through the load-more footer and pull-to-refresh, the empty view with its guesses and
 * go-shopping link, login for a VIP category, and the intent a tapped row builds. It also covers
 * adding to the cart, with the flying view, the badge and the cart stored in shared preferences.
 * The helpers find rows by goods id, not by position, because the list's header takes position 0
 * and its footer the last position.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvifen.jbd.app.activity.home.ClassifyActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyListActivity;
import com.cyvifen.jbd.app.activity.shop.CarActivity;
import com.cyvifen.jbd.app.activity.shop.ShopDetailsActivity;
import com.cyvifen.jbd.app.activity.user.LoginActivity;
import com.cyvifen.jbd.app.bean.HomeShopBean;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

public class ClassifyListTest extends AppTestBase {

    /**
     * These are the three extras the list screen reads: the nav-bar title, the category id and the
     * category type, each passed as a digit string such as "1".
     */
    private static Intent intent(String title, String cateid, String type) {
        return new Intent().putExtra(ClassifyListActivity.CLASSIFY_TITLE, title)
                .putExtra(ClassifyListActivity.CLASSIFY_CATE_ID, cateid)
                .putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE, type);
    }

    private static ListView list(ClassifyListActivity screen) {
        return (ListView) screen.findViewById(R.id.xlistview);
    }

    /** Goods rows in the list (its header and footer left out). */
    private static int rows(ClassifyListActivity screen) {
        // The adapter count includes the header and the footer, so 12 entries mean 10 goods.
        return list(screen).getAdapter().getCount() - 2;
    }

    private static ClassifyListActivity open(String title, String cateid, String type, int rows) {
        ClassifyListActivity screen = start(ClassifyListActivity.class, intent(title, cateid, type));
        // Waits for the exact row count, so a wrong count for the category makes the wait time out
        // instead of passing early.
        waitFor(title + " goods", () -> rows(screen) == rows);
        return screen;
    }

    /** List position of the goods' row (position 0 is the list's header). */
    private static int position(ClassifyListActivity screen, String goodsId) {
        ListAdapter a = list(screen).getAdapter();
        // Starts at 1 and stops before the last entry, so the header and footer, which are not
        // HomeShopBean, are never cast.
        for (int i = 1; i < a.getCount() - 1; i++) {
            if (((HomeShopBean) a.getItem(i)).getId().equals(goodsId)) {
                return i;
            }
        }
        throw new AssertionError(goodsId);
    }

    private static View row(ClassifyListActivity screen, String goodsId) {
        // Builds a fresh row view from the adapter instead of reading a child on screen, so rows
        // that are off screen can be checked too.
        return list(screen).getAdapter().getView(position(screen, goodsId), null, list(screen));
    }

    /** The list's footer: child 0 loads more, child 1 tells the bottom. */
    private static View footer(ClassifyListActivity screen, int child) {
        ListAdapter a = list(screen).getAdapter();
        return ((ViewGroup) a.getView(a.getCount() - 1, null, list(screen))).getChildAt(child);
    }

    private static Intent tapRow(ClassifyListActivity screen, String goodsId) {
        int p = position(screen, goodsId);
        // The position is passed as the id as well; with no view given, the click goes straight to
        // the item listener.
        list(screen).performItemClick(null, p, p);
        return nextStarted(screen);
    }

    private static void addToCart(ClassifyListActivity screen, String goodsId) {
        row(screen, goodsId).findViewById(R.id.tv_add_car).performClick();
    }

    @Test
    public void goodsPageByPageUntilCountAndPullReloadsPageOne() {
        // a finger on the screen: touch mode, no selected row
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Page one of category 1 holds 10 goods while the title reports 12 in all, which leaves 2
        // for page two.
        ClassifyListActivity screen = open("手机数码", "1", "1", 10);
        assertEquals("手机数码(12)", text(screen.getWindow().getDecorView(), R.id.Nav_title));
        assertEquals("华为 Mate 60 Pro 手机", text(row(screen, "1"), R.id.tv_shop_title));
        View more = footer(screen, 0);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        waitFor("page 2", () -> rows(screen) == 12);
        // Once all 12 are in, the load-more view hides and the bottom notice shows.
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.VISIBLE, footer(screen, 1).getVisibility());

        ListView list = list(screen);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 in 100 ms, with touch mode on, pulls the header down and
        // reloads page one.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor("page 1 again", () -> rows(screen) == 10);
        // Gives any late answer time to arrive, so the count of 10 is checked after the list has
        // settled rather than mid-load.
        settle();
        assertEquals(10, rows(screen));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, footer(screen, 1).getVisibility());
        // Load more after the reload must fetch page two again and reach 12 rows; fetching any
        // later page would leave the count at 10 and time out.
        more.performClick();
        waitFor("page 2 again", () -> rows(screen) == 12);
    }

    @Test
    public void noGoodsShowsTheServersMsgGuessAndGoShopping() {
        ClassifyListActivity screen = start(ClassifyListActivity.class, intent("限时专区", "8", "1"));
        View empty = screen.findViewById(R.id.contanierEmpty);
        // Category 8 has no goods, so the list gives way to the empty view, whose first line
        // carries the server's message.
        waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", text(empty, R.id.view_empty_txt_1));
        GridView guess = (GridView) screen.findViewById(R.id.view_empty_guess);
        waitFor("guess you like", () -> guess.getAdapter() != null && guess.getCount() > 0);
        screen.findViewById(R.id.view_empty_go).performClick();
        assertEquals(ClassifyActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void vipGoodsAskForLoginThenListForTheUser() {
        ClassifyListActivity out = start(ClassifyListActivity.class, intent("VIP精品", "3", "3"));
        Intent[] asked = new Intent[1];
        waitFor("login asked", () -> (asked[0] = nextStarted(out)) != null);
        assertEquals(LoginActivity.class.getName(), asked[0].getComponent().getClassName());
        // While logged out, the VIP list asks for login and loads no goods.
        assertEquals(0, rows(out));

        login("13800000001", "123456");
        // After login, a newly started screen lists the 3 VIP goods.
        ClassifyListActivity in = open("VIP精品", "3", "3", 3);
        assertEquals("VIP精品(3)", text(in.getWindow().getDecorView(), R.id.Nav_title));
    }

    @Test
    public void rowOpensGoodsDetailWithTheShopTypeItsPriceOrXiangouGives() {
        ClassifyListActivity tens = open("十元专区", "2", "1", 3);
        // Goods 13 in category 2 opens its detail with SHOP_TYPE 1, goods 9 in category 1 with
        // SHOP_TYPE 2, and goods 1 with no SHOP_TYPE at all.
        Intent detail = tapRow(tens, "13");
        assertEquals("13", detail.getStringExtra("SHOP_ID"));
        assertEquals("1", detail.getStringExtra("SHOP_TYPE"));

        ClassifyListActivity phones = open("手机数码", "1", "1", 10);
        assertEquals("2", tapRow(phones, "9").getStringExtra("SHOP_TYPE"));
        detail = tapRow(phones, "1");
        assertEquals(ShopDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertNull(detail.getStringExtra("SHOP_TYPE"));
        ListView shown = (ListView) start(ShopDetailsActivity.class, detail).findViewById(R.id.simple_list);
        waitFor("goods detail", () -> shown.getCount() > 0);
        assertEquals("华为 Mate 60 Pro 手机", shown.getItemAtPosition(0));
    }

    @Test
    public void addToCartFliesKeepsTheXiangouNumberAndPriceAndTheBadgeFollows() throws Exception {
        // Kept as a controller so this screen can be paused and resumed later to refresh its
        // badge.
        ActivityController<ClassifyListActivity> tensScreen = Robolectric.buildActivity(ClassifyListActivity.class,
                intent("十元专区", "2", "1")).setup();
        ClassifyListActivity tens = tensScreen.get();
        waitFor("goods", () -> rows(tens) == 3);
        TextView badge = (TextView) tens.findViewById(R.id.Nav_car_num);
        assertEquals(View.GONE, badge.getVisibility());

        ViewGroup decor = (ViewGroup) tens.getWindow().getDecorView();
        int children = decor.getChildCount();
        // One tap adds exactly one view to the decor view, at the old child count, and that view
        // carries a TranslateAnimation.
        addToCart(tens, "14");
        assertEquals(children + 1, decor.getChildCount());
        assertTrue(decor.getChildAt(children).getAnimation() instanceof TranslateAnimation);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        ClassifyListActivity phones = open("手机数码", "1", "1", 10);
        assertEquals("1", text(phones.getWindow().getDecorView(), R.id.Nav_car_num));
        addToCart(phones, "5");
        addToCart(phones, "9");
        // The badge counts distinct goods, so three goods in the cart give 3.
        assertEquals("3", text(phones.getWindow().getDecorView(), R.id.Nav_car_num));
        settle();
        TextView title = (TextView) phones.findViewById(R.id.Nav_title);
        // The title must be wider than its own text, so the count in brackets is not cut off.
        assertTrue(title.getWidth() > title.getPaint().measureText("手机数码(12)"));
        int[] label = new int[2], shown = new int[2];
        phones.findViewById(R.id.tv_car).getLocationInWindow(label);
        phones.findViewById(R.id.Nav_car_num).getLocationInWindow(shown);
        // The badge must lie within the cart label horizontally and inside the window.
        assertTrue(shown[0] >= label[0] && shown[0] + phones.findViewById(R.id.Nav_car_num).getWidth()
                <= Math.min(label[0] + phones.findViewById(R.id.tv_car).getWidth(), title.getRootView().getWidth()));
        // This screen still shows 1 from its own tap; pausing and resuming it reloads the badge to
        // 3 from the stored cart.
        tensScreen.pause().resume();
        assertEquals("3", badge.getText().toString());

        // The cart is a JSON object in the shared preferences file jbd, under key CAR, that maps
        // each goods id to its num and price strings; one tap on goods 14 stored num 2, not 1.
        JSONObject car = new JSONObject(tens.getSharedPreferences("jbd", 0).getString("CAR", "{}"));
        assertEquals("{\"num\":\"2\",\"price\":\"10\"}", car.getJSONObject("14").toString());
        assertEquals("{\"num\":\"5\",\"price\":\"1\"}", car.getJSONObject("5").toString());
        assertEquals("{\"num\":\"249\",\"price\":\"249\"}", car.getJSONObject("9").toString());

        phones.findViewById(R.id.Nav_car).performClick();
        Intent cart = nextStarted(phones);
        assertEquals(CarActivity.class.getName(), cart.getComponent().getClassName());
        ListView lines = (ListView) start(CarActivity.class, cart).findViewById(R.id.simple_list);
        waitFor("cart", () -> lines.getCount() == 3);
        assertTrue(List.of(lines.getItemAtPosition(0), lines.getItemAtPosition(1), lines.getItemAtPosition(2))
                .containsAll(List.of("心相印 抽纸 6包  ￥10", "vivo X100 手机  ￥1", "小米手环8  ￥1")));
    }
}
