/*
 * handleIntent passes the launching intent to the WeChat SDK, which calls onResp back on this
 * object. After finish(), the instance stays reachable through ActivityManager, keyed by this
 * class.
 */
package com.cyvifen.jbd.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cyvifen.jbd.app.manager.ActivityManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：记下 errCode（0 成功，-1 失败，-2 取消），登记到 ActivityManager 后关闭，
 * 由支付界面在 onResume 里取回
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private int errCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        errCode = resp.errCode;
        // errCode is set before registering, so any instance found by class already carries the
        // response code.
        ActivityManager.getInstance().addActivity(this);
        finish();
    }

    public int getErrCode() {
        return errCode;
    }
}
