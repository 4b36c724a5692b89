/*
 * Login screen. On tap it sends the mobile number and password, and the loading dialog is handed
 * to the callback. On code 200 it stores the returned uid and code in MyApp's static fields and
 * closes, returning to the screen that opened it. Any other code shows the server's msg under the
 * form.
 */
package com.cyvifen.jbd.app.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.MyApp;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.dialog.LoadingDialog;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    private EditText et_mobile;
    private EditText et_password;
    private TextView tv_login;
    private TextView tv_login_msg;

    private LoadingDialog mLoadingDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initNav("登录");
        initViews();
        // initViews must run after setContentView because it looks up the form fields by id.
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login_msg = (TextView) findViewById(R.id.tv_login_msg);

        tv_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    private void login() {
        // Only the mobile number is trimmed; the password is sent exactly as typed, spaces
        // included.
        String mobile = et_mobile.getText().toString().trim();
        String password = et_password.getText().toString();
        // Clears the previous error before each attempt, so an old message is not shown during a
        // new request.
        tv_login_msg.setText("");
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).login(mobile, password, new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Both values must be present. A missing data, uid or code throws
                        // JSONException, which is only printed, and the user stays on this screen
                        // with no message. If uid is read but code is missing, uid is already set.
                        MyApp.uid = data.getString("uid");
                        MyApp.code = data.getString("code");
                        finish();
                    } else {
                        tv_login_msg.setText(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
