/*
 * Calculation detail screen. It loads the detail for the SHOP_ID extra and shows three rows per
 * item: title, lucky number and content.
 */
package com.cyvifen.jbd.app.activity.shop;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 计算详情
 */
public class CountActivity extends SimpleListActivity {
    public static final String SHOP_ID = "SHOP_ID";

    @Override
    protected String getListTitle() {
        return "计算详情";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String shopId = getIntent().getStringExtra(SHOP_ID);
        AsyncHttpClientUtil.getInstance(mContext).LoadCount(shopId, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        // The order of these adds is the order on screen; an array reply with two items gives six
        // rows.
        rows.add(item.optString("title"));
        rows.add("幸运号码：" + item.optString("q_user_code"));
        rows.add(item.optString("content"));
    }
}
