/*
 * Search screen built on SimpleListActivity. It uses its own layout with an input box and loads
 * nothing when it opens. Each time the search button is tapped with non-blank text, it reloads the
 * list with the first page of results. Each result becomes one row showing its title.
 */
package com.cyvifen.jbd.app.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.SimpleListActivity;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索商品
 */
public class SearchActivity extends SimpleListActivity {
    private EditText et_search;
    private TextView tv_search;

    @Override
    protected int getListLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getListTitle() {
        return "搜索";
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or space-only input is ignored, so no request runs and the old rows stay.
                if (et_search.getText().toString().trim().length() > 0) {
                    loadList();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // 点击搜索后才加载
    }

    @Override
    protected void callServer(DefaultAsyncCallback callback) {
        // Read at request time, so the words sent are the ones in the box when the button was
        // tapped.
        String word = et_search.getText().toString().trim();
        AsyncHttpClientUtil.getInstance(mContext).loadSearchList(word, 1, callback);
    }

    @Override
    protected void addRows(JSONObject item, List<String> rows) {
        rows.add(item.optString("title"));
    }
}
