/*
 * Win detail screen. It loads the record for the ID and TYPE extras and shows five rows per item:
 * title, price, qualification number, status text and over_time.
 */
package com.cyvifen.jbd.app.activity.user;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 中奖详情
 */
public class WinningDetailActivity extends SimpleListActivity {
    public static final String SHOP_ID = "SHOP_ID";
    public static final String ID = "ID";
    public static final String TYPE = "TYPE";

    @Override
    protected String getListTitle() {
        return "中奖详情";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String id = getIntent().getStringExtra(ID);
        String type = getIntent().getStringExtra(TYPE);
        AsyncHttpClientUtil.getInstance(mContext).LoadWinRecordDetails(id, type, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        rows.add(item.optString("title"));
        rows.add("奖品售价：" + item.optString("price"));
        rows.add("获奖资格号：" + item.optString("q_user_code"));
        rows.add(statusText(item.optString("status")));
        rows.add(item.optString("over_time"));
    }

    /**
     * Maps status codes 1 to 4 to unpaid, not signed for, expired and signed for; any other value,
     * such as 5, is shown as it came.
     */
    private String statusText(String status) {
        if ("1".equals(status)) {
            return "未支付";
        } else if ("2".equals(status)) {
            return "未签收";
        } else if ("3".equals(status)) {
            return "已过期";
        } else if ("4".equals(status)) {
            return "已签收";
        }
        return status;
    }
}
