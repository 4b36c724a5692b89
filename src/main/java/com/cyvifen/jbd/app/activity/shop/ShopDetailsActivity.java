/*
 * Product detail screen. It loads details for the SHOP_ID and SHOP_TYPE extras and shows four rows
 * per item: title, total, remaining and content.
 */
package com.cyvifen.jbd.app.activity.shop;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShopDetailsActivity extends SimpleListActivity {
    public static final String SHOP_ID = "SHOP_ID";
    public static final String SHOP_TYPE = "SHOP_TYPE";

    @Override
    protected String getListTitle() {
        return "商品详情";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String shopId = getIntent().getStringExtra(SHOP_ID);
        String shopType = getIntent().getStringExtra(SHOP_TYPE);
        // Only the id and the type are sent; the three middle parameters are passed as null. A
        // missing extra is also passed as null.
        AsyncHttpClientUtil.getInstance(mContext).loadShopDetails(shopId, null, null, null, shopType, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        rows.add(item.optString("title"));
        rows.add("总需：" + item.optString("zongrenshu"));
        rows.add("剩余：" + item.optString("shenyurenshu"));
        rows.add(item.optString("content"));
    }
}
