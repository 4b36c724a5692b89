/*
 * Screen for viewing another user. It loads the info for the USER_ID extra and shows two rows per
 * item, username and uid.
 */
package com.cyvifen.jbd.app.activity.user;

import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心（查看其他用户）
 */
public class UserCenterActivity extends SimpleListActivity {
    public static final String USER_ID = "USER_ID";

    @Override
    protected String getListTitle() {
        return "个人中心";
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        String userId = getIntent().getStringExtra(USER_ID);
        AsyncHttpClientUtil.getInstance(mContext).LoadUserCenterInfo(userId, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        rows.add("用户名：" + item.optString("username"));
        // When data is a single object, as the base class allows, this gives exactly two rows.
        rows.add("ID：" + item.optString("uid"));
    }
}
