/*
 * Share list screen. It reads the product sid from the SHOP_SID extra, loads page 1, and shows
 * each share as its title with the username and content on a second line.
 */
package com.cyvifen.jbd.app.activity.shop;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 晒单分享
 */
public class BaskListActivity extends SimpleListActivity {
    public static final String SHOP_SID = "SHOP_SID";

    @Override
    protected String getListTitle() {
        return "晒单分享";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String sid = getIntent().getStringExtra(SHOP_SID);
        AsyncHttpClientUtil.getInstance(mContext).loadBaskList(1, sid, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        // A missing key becomes empty text, so a row never shows null.
        rows.add(item.optString("title") + "\n" + item.optString("username") + "：" + item.optString("content"));
    }
}
