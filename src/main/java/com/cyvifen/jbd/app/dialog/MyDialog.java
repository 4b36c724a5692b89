/*
 * Reusable alert dialog built from one layout, and the constructor looks up every view once.
 * Before show(), callers fill the title and message and pick either the single OK button or the
 * left/right pair. setTishi also forces the title visible. Button listeners are plain view
 * listeners, so each one must call dismiss() itself if the dialog should close.
 */
package com.cyvifen.jbd.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvifen.jbd.app.R;

/**
 * 提示框：标题、内容，一个按钮（setBtns）或左右两个按钮（setTwoBtnOut）
 */
public class MyDialog extends Dialog {

    private TextView tv_tishi;
    private TextView tv_msg;
    private TextView btn_ok;
    private TextView btn_left;
    private TextView btn_right;
    private View layout_two_btn;

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        tv_tishi = (TextView) findViewById(R.id.dialog_tishi);
        tv_msg = (TextView) findViewById(R.id.dialog_msg);
        btn_ok = (TextView) findViewById(R.id.dialog_ok);
        btn_left = (TextView) findViewById(R.id.dialog_left);
        btn_right = (TextView) findViewById(R.id.dialog_right);
        layout_two_btn = findViewById(R.id.dialog_two_btn);
    }

    public void setTishi(String text) {
        tv_tishi.setText(text);
        tv_tishi.setVisibility(View.VISIBLE);
    }

    public void setMsg(String text) {
        tv_msg.setText(text);
    }

    public void setMsgColor(int color) {
        tv_msg.setTextColor(color);
    }

    /** 单按钮 */
    public void setBtns(String text) {
        // Shows only the OK button and hides the pair; whichever of this and setTwoBtnOut runs
        // last decides the layout.
        btn_ok.setText(text);
        btn_ok.setVisibility(View.VISIBLE);
        layout_two_btn.setVisibility(View.GONE);
    }

    /** 左右两个按钮 */
    public void setTwoBtnOut() {
        btn_ok.setVisibility(View.GONE);
        layout_two_btn.setVisibility(View.VISIBLE);
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
    }

    /**
     * Only has a visible effect once setTwoBtnOut has shown the two-button row.
     */
    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        btn_left.setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        btn_right.setOnClickListener(listener);
    }
}
