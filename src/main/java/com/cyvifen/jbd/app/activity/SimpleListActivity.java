/*
 * Base for screens that load one reply and show it as plain text rows. onCreate sets the layout
 * and the nav title, then initViews builds the views and an adapter backed by mRows, then
 * initDatas calls loadList. loadList clears the rows, shows the loading dialog and hands a
 * callback to the subclass's callServer. On code 200 each object in data goes through addRows.
 * Code 302 opens login and closes the screen. Any other code, or a failed request, shows a message
 * in tv_simple_msg.
 */
package com.cyvifen.jbd.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单列表页面的公共父类：加载一次数据，以纯文本行显示
 * 子类提供标题、发起请求、把 data 中的每一项转成文本行
 */
public abstract class SimpleListActivity extends BaseActivity {
    protected LoadingDialog mLoadingDlg;
    protected TextView tv_simple_msg;
    protected ListView simple_list;
    /**
     * Backing list of the adapter. addRows appends to it directly, so notifyDataSetChanged must
     * follow any change.
     */
    private List<String> mRows;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getListLayoutId());
        initNav(getListTitle());
        initViews();
        // Runs after initViews because loadList uses the views and adapter that initViews creates.
        // A subclass overriding initViews must call super first.
        initDatas();
    }

    /** 布局，需包含 tv_simple_msg 和 simple_list */
    protected int getListLayoutId() {
        return R.layout.activity_simple_list;
    }

    /** 导航栏标题 */
    protected abstract String getListTitle();

    /** 发起请求（额外参数从 getIntent() 读取） */
    protected abstract void callServer(DefaultAsyncCallback callback);

    /** 把 data 中的一项（或 data 本身）转成文本行 */
    protected abstract void addRows(JSONObject item, List<String> rows);

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        tv_simple_msg = (TextView) findViewById(R.id.tv_simple_msg);
        simple_list = (ListView) findViewById(R.id.simple_list);
        mRows = new ArrayList<String>();
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mRows);
        simple_list.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        loadList();
    }

    protected void loadList() {
        tv_simple_msg.setVisibility(View.GONE);
        // Clearing first means a repeated load, such as a new search, replaces the rows rather
        // than adding to them.
        mRows.clear();
        mAdapter.notifyDataSetChanged();
        mLoadingDlg.show();
        callServer(new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 when code is missing or not a number, and 0 falls into the
                    // message branch.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // data 可能是数组，也可能是单个对象
                        Object data = jsonObject.opt("data");
                        if (data instanceof JSONArray) {
                            JSONArray array = (JSONArray) data;
                            for (int i = 0; i < array.length(); i++) {
                                // Array entries that are not objects come back null and are
                                // skipped. If data is neither an array nor an object, no row is
                                // added and the list shows empty.
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    addRows(item, mRows);
                                }
                            }
                        } else if (data instanceof JSONObject) {
                            addRows((JSONObject) data, mRows);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (code == 302) {
                        // 登录失效
                        loginAgain();
                        // Closing here leaves the login screen on top and drops this empty list
                        // from the back stack.
                        finish();
                    } else {
                        showSimpleMsg(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the list stays empty and no
                    // message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String s) {
                super.onFail(code, s);
                showSimpleMsg("加载失败");
            }
        });
    }

    protected void showSimpleMsg(String msg) {
        tv_simple_msg.setText(msg);
        tv_simple_msg.setVisibility(View.VISIBLE);
    }
}
