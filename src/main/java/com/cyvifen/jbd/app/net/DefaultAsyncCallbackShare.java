/*
 * Callback that swallows failures: the empty onFail skips the toast, and with no dialog held there
 * is nothing to dismiss.
 */
package com.cyvifen.jbd.app.net;

import android.content.Context;

/**
 * 不带加载框的次要数据回调（提示、猜你喜欢等），失败时不打扰用户
 */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {

    public DefaultAsyncCallbackShare(Context context) {
        super(context);
    }

    @Override
    public void onFail(int code, String s) {
    }
}
