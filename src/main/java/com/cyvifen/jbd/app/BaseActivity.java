/*
 * Shared parent for screens. It keeps the activity as mContext, sends the navigation bar's back
 * button to leftNavBack, and offers shortcuts to the login and cart screens. The empty-view
 * helpers guess, shopping and complete are static, so they work with any Context and root view.
 * The instance wrappers pass the window's decor view as root, so the ids are searched across the
 * whole window. This class never calls the empty hooks initViews and initDatas; subclasses call
 * them from their own onCreate after setContentView.
 */
package com.cyvifen.jbd.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvifen.jbd.app.activity.shop.CarActivity;
import com.cyvifen.jbd.app.constants.AppIntent;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallbackShare;
import com.cyvifen.jbd.app.widget.xlistview.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：导航栏、登录跳转、空视图（猜你喜欢、去逛逛）和列表刷新状态
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set in onCreate, so it is null until super.onCreate has run. Every helper below that starts
     * an activity uses it.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void initViews() {
    }

    protected void initDatas() {
    }

    /** 导航栏：标题和返回 */
    protected void initNav(String title) {
        ((TextView) findViewById(R.id.Nav_title)).setText(title);
        // Back goes through leftNavBack rather than straight to finish, so a subclass can override
        // what back does.
        findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftNavBack();
            }
        });
    }

    /** 带首页按钮的导航栏 */
    protected void initNav4(String title) {
        initNav(title);
        findViewById(R.id.Nav_home).setVisibility(View.VISIBLE);
    }

    /** 带购物车的导航栏，再次调用只改标题 */
    protected void initNavCar(String title) {
        initNav(title);
        findViewById(R.id.Nav_car).setVisibility(View.VISIBLE);
    }

    protected void leftNavBack() {
        finish();
    }

    /** 登录失效或未登录：打开登录界面 */
    protected void loginAgain() {
        startActivity(AppIntent.getLoginActivity(mContext));
    }

    /** 购物车 */
    protected void NavCar() {
        startActivity(new Intent(mContext, CarActivity.class));
    }

    /** 空视图里的猜你喜欢 */
    protected void doguess() {
        guess(mContext, getWindow().getDecorView());
    }

    /** 空视图里的去逛逛：进入分类 */
    protected void goShopping() {
        shopping(mContext, getWindow().getDecorView());
    }

    /** 结束加载更多（2）或刷新（1，以及首次进入的 0） */
    protected void onComplete(XListView xListView, int state) {
        complete(xListView, state);
    }

    /**
     * Loads the guess items and shows each item's title as one plain text cell in the
     * view_empty_guess grid of root. The grid is looked up once, before the request, and filled
     * when the reply arrives.
     */
    public static void guess(final Context context, View root) {
        final GridView grid = (GridView) root.findViewById(R.id.view_empty_guess);
        AsyncHttpClientUtil.getInstance(context).LoadGuess(new DefaultAsyncCallbackShare(context) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Any code other than 200 leaves the grid as it was.
                    if (json.getInt("code") != 200) {
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    List<String> titles = new ArrayList<String>();
                    // A missing data array or title throws JSONException, which is only printed,
                    // so the grid keeps its old contents.
                    for (int i = 0; i < data.length(); i++) {
                        titles.add(data.getJSONObject(i).getString("title"));
                    }
                    grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only attaches the click handler; the classify screen opens when view_empty_go is tapped.
     */
    public static void shopping(final Context context, View root) {
        root.findViewById(R.id.view_empty_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, com.cyvifen.jbd.app.activity.home.ClassifyActivity.class));
            }
        });
    }

    /**
     * Only state 2 stops loading more; every other value, for example 0, 1 or 5, stops the
     * refresh.
     */
    public static void complete(XListView xListView, int state) {
        if (state == 2) {
            xListView.stopLoadMore();
        } else {
            xListView.stopRefresh();
        }
    }
}
