/*
 * Untitled progress dialog; DefaultAsyncCallback dismisses it on success or failure.
 */
package com.cyvifen.jbd.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.cyvifen.jbd.app.R;

/** 加载中提示框 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
