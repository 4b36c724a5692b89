/*
 * Cart screen. When no cart ids are saved, it shows an empty-cart message without contacting the
 * server. Otherwise it loads the saved ids and shows each item as its title and yunjiage.
 */
package com.cyvifen.jbd.app.activity.shop;

import android.text.TextUtils;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.util.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 购物车
 */
public class CarActivity extends SimpleListActivity {

    @Override
    protected String getListTitle() {
        return "购物车";
    }

    @Override
    protected void initDatas() {
        // 购物车为空时不请求服务器
        if (TextUtils.isEmpty(SharedPreferencesUtil.readCarIds(mContext))) {
            // loadList never runs here, so no loading dialog appears and the list stays empty.
            showSimpleMsg("购物车是空的");
        } else {
            super.initDatas();
        }
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        // The ids are read again at request time, not cached from initDatas.
        AsyncHttpClientUtil.getInstance(mContext).LoadCarList(SharedPreferencesUtil.readCarIds(mContext), callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        rows.add(item.optString("title") + "  ￥" + item.optString("yunjiage"));
    }
}
