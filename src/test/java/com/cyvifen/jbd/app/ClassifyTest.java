/*
 * Checks the category grid (ClassifyActivity): the nine categories in order, the list intent each
 * tap builds with title, category id and type, and the search link. It also checks that a VIP
 * category starts login until the user has logged in.
 */
package com.cyvifen.jbd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvifen.jbd.app.activity.home.ClassifyActivity;
import com.cyvifen.jbd.app.activity.home.ClassifyListActivity;
import com.cyvifen.jbd.app.activity.home.SearchActivity;
import com.cyvifen.jbd.app.activity.home.bean.ClassifyBean;
import com.cyvifen.jbd.app.activity.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ClassifyTest extends AppTestBase {

    private ClassifyActivity open() {
        ClassifyActivity screen = start(ClassifyActivity.class, null);
        GridView grid = (GridView) screen.findViewById(R.id.xlistview);
        // The data has nine categories, and waiting for all of them keeps a half-filled grid from
        // being read.
        waitFor("categories", () -> grid.getCount() == 9);
        return screen;
    }

    private static Intent tap(ClassifyActivity screen, String name) {
        GridView grid = (GridView) screen.findViewById(R.id.xlistview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ClassifyBean) grid.getItemAtPosition(i)).getName().equals(name)) {
                // Passes a freshly built row view as the clicked view, with the position also as
                // the id, then returns the activity that the tap started.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return nextStarted(screen);
            }
        }
        // A name absent from the grid fails the test with that name.
        throw new AssertionError(name);
    }

    @Test
    public void categoriesTypeTwoFirstAndEachTapOpensItsGoods() {
        ClassifyActivity screen = open();
        assertEquals("分类", ((TextView) screen.findViewById(R.id.Nav_title)).getText().toString());
        GridView grid = (GridView) screen.findViewById(R.id.xlistview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_classify_name)).getText().toString());
        }
        // The order is checked through the text each row view draws, not through the beans.
        assertEquals(List.of("十元专区", "百元专区", "限时专区", "手机数码", "VIP精品", "家用电器", "VIP礼品", "美食生鲜", "VIP特供"), names);

        Intent list = tap(screen, "十元专区");
        assertEquals(ClassifyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("十元专区", list.getStringExtra(ClassifyListActivity.CLASSIFY_TITLE));
        assertEquals("2", list.getStringExtra(ClassifyListActivity.CLASSIFY_CATE_ID));
        assertEquals("1", list.getStringExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE));
        TextView goodsTitle = (TextView) start(ClassifyListActivity.class, list).findViewById(R.id.Nav_title);
        // Starting the list proves the intent works: its title gains the category's goods count, 3
        // here.
        waitFor("the category's goods", () -> goodsTitle.getText().toString().equals("十元专区(3)"));

        screen.findViewById(R.id.layout_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void vipCategoryNeedsLogin() {
        ClassifyActivity screen = open();
        assertEquals(LoginActivity.class.getName(), tap(screen, "VIP精品").getComponent().getClassName());
        // Login is the only activity that tap starts.
        assertNull(nextStarted(screen));

        login("13800000001", "123456");
        // Once MyApp holds a login, the same grid opens the VIP list with category id and type 3.
        Intent list = tap(screen, "VIP精品");
        assertEquals(ClassifyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra(ClassifyListActivity.CLASSIFY_CATE_ID));
        assertEquals("3", list.getStringExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE));
    }
}
