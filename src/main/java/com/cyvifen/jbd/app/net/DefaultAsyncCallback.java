/*
 * Turns async-http's byte callbacks into two overridable hooks: the body is decoded as UTF-8 for
 * onSuccess(String), and any failure goes to onFail. The optional loading dialog is dismissed
 * inside these base hooks. An override that skips super therefore leaves the dialog open, and an
 * onFail override without super also drops the toast.
 */
package com.cyvifen.jbd.app.net;

import android.content.Context;
import android.widget.Toast;

import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.util.OurSystem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.Header;

/**
 * 请求回调：把应答交给 onSuccess(String)，失败交给 onFail，两者都会关闭加载框
 */
public class DefaultAsyncCallback extends AsyncHttpResponseHandler {

    protected Context mContext;
    private LoadingDialog mLoadingDialog;

    /**
     * No dialog is held, so dismiss() does nothing for callbacks built this way.
     */
    public DefaultAsyncCallback(Context context) {
        mContext = context;
    }

    public DefaultAsyncCallback(Context context, LoadingDialog loadingDialog) {
        mContext = context;
        mLoadingDialog = loadingDialog;
    }

    public void onSuccess(String s) {
        dismiss();
    }

    public void onFail(int code, String s) {
        dismiss();
        Toast.makeText(mContext, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // A null body becomes an empty string, so onSuccess(String) never receives null.
            onSuccess(responseBody == null ? "" : new String(responseBody, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            onFail(statusCode, e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        OurSystem.out("----请求失败：" + statusCode + " " + error);
        // error may be null, so its message is read only when one is present.
        onFail(statusCode, error == null ? "" : error.getMessage());
    }
}
