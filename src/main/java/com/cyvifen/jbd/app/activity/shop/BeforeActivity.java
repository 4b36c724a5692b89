/*
 * Past results screen. It loads page 1 for the product sid from the SHOP_SID extra and shows one
 * row per past round.
 */
package com.cyvifen.jbd.app.activity.shop;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 往期揭晓
 */
public class BeforeActivity extends SimpleListActivity {
    public static final String SHOP_SID = "SHOP_SID";

    @Override
    protected String getListTitle() {
        return "往期揭晓";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String sid = getIntent().getStringExtra(SHOP_SID);
        AsyncHttpClientUtil.getInstance(mContext).loadBefore(sid, 1, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        // For example, qishu 12, username A and q_user_code 1000 give 第12期 获奖者：A 幸运号：1000.
        rows.add("第" + item.optString("qishu") + "期 获奖者：" + item.optString("username")
                + " 幸运号：" + item.optString("q_user_code"));
    }
}
