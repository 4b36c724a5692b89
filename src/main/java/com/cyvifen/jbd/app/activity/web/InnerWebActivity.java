/*
 * Shows a web page inside the app, with the nav title and the address both taken from the
 * launching intent. onCreate sets the layout before initViews looks up the WebView, and initDatas
 * must run after initViews because it loads into that view.
 */
package com.cyvifen.jbd.app.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.R;

/**
 * 内部网页：KEY_TITLE 为标题，KEY_URL 为要打开的地址
 */
public class InnerWebActivity extends BaseActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        initNav(getIntent().getStringExtra(KEY_TITLE));
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        webview = (WebView) findViewById(R.id.webview);
        // 链接在当前页面内打开
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initDatas() {
        String url = getIntent().getStringExtra(KEY_URL);
        // A missing URL extra leaves the page blank instead of passing null to loadUrl.
        if (url != null) {
            webview.loadUrl(url);
        }
    }
}
