/*
 * Shows the item a user has to pay for, lets them pick a payment method, submits the order and
 * reports the payment outcome back to the server. onCreate reads the ID and TYPE extras, then
 * initDatas starts three separate requests: the method list fills mData, the tip text fills
 * tv_tishi, and the item details fill the header views and set money. Confirming the dialog runs
 * doPay, which sends money, the chosen payType and ID, stores the returned key and hands off to
 * the Alipay or WeChat helper. The result comes back through mHandler for Alipay, onResume via
 * onWXPayResult for WeChat, or onActivityResult for UNPAYRESULT, and each is turned into 1 or 0
 * and passed to loadPayCallBack along with the stored key.
 */
package com.cyvifen.jbd.app.activity.fight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvifen.jbd.app.BaseActivity;
import com.cyvifen.jbd.app.R;
import com.cyvifen.jbd.app.activity.fight.bean.FightPayBean;
import com.cyvifen.jbd.app.activity.user.adapter.RechargeAdapter;
import com.cyvifen.jbd.app.activity.user.bean.RechangeBean;
import com.cyvifen.jbd.app.dialog.MyDialog;
import com.cyvifen.jbd.app.manager.ActivityManager;
import com.cyvifen.jbd.app.net.AsyncHttpClientUtil;
import com.cyvifen.jbd.app.net.DefaultAsyncCallback;
import com.cyvifen.jbd.app.net.DefaultAsyncCallbackShare;
import com.cyvifen.jbd.app.util.ClickUtil;
import com.cyvifen.jbd.app.widget.autolistview.AutoListView;
import com.cyvifen.jbd.app.wxapi.WXPayEntryActivity;
import com.cyvifen.jbd.pay.util.AliPayUtil;
import com.cyvifen.jbd.pay.util.OrderPayBean;
import com.cyvifen.jbd.pay.util.PayResult;
import com.cyvifen.jbd.pay.util.WXPayUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FightRechargeActivity extends BaseActivity {
    /**
     * 支付方式，默认支付宝
     */
    private String payType = "alipay";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_DATA = "KEY_DATA";
    private String mtype = "";
    /**
     * Holds the price string from the item details and stays "0" until LoadFightPay succeeds;
     * doPay sends whatever value it holds when the user confirms.
     */
    private String money = "0";
    private String ID;
    /**
     * Order key from the submit response, set only in doPay and sent with every loadPayCallBack
     * call, so a result can only be reported after a successful submit.
     */
    private String key;

    /**
     * loadData replaces this list as a whole, so the item-click listener and doPay always read the
     * latest parsed list, and the adapter is refreshed through updata after each change.
     */
    private List<RechangeBean> mData;
    private RechargeAdapter mAdapter;
    private AutoListView listView;
    private TextView recharge_now;
    private TextView tv_tishi;
    /**
     * Serves as the purchase confirmation and is replaced by a one-button result dialog in
     * loadPayCallBack; onDestroy sets it to null, which makes a late result skip the dialog.
     */
    private MyDialog TwoBtnDialog;

    private ImageView img_pay_shop;
    private TextView tv_pay_value;
    private TextView tv_pay_title;
    private TextView tv_pay_uid;
    private TextView tv_pay_user;
    /**
     * 支付界面返回时的请求码
     */
    public final static int UNPAYRESULT = 10;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the result string passed back from AliPayUtil.pay. Only the status "9000"
            // maps to 1; any other status, including a missing one, maps to 0 because
            // TextUtils.equals handles null.
            PayResult payResult = new PayResult((String) msg.obj);
            String statusStr = payResult.getResultStatus();
            int status = 0;
            if (TextUtils.equals(statusStr, "9000")) {
                status = 1;  // 支付成功
            }
            System.out.println("------------mHandler ："+statusStr);
            loadPayCallBack(status);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_recharge);
        ID = getIntent().getStringExtra("ID");
        mtype = getIntent().getStringExtra("TYPE");
        if(TextUtils.isEmpty(mtype)){
            mtype = "0";
        }
        initNav("支付");
        // initViews must run before initDatas, because the network callbacks write into the
        // adapter and views it looks up.
        initViews();
        initDatas();
    }


    @Override
    protected void onResume() {
        super.onResume();
        /** 获取微信支付结果*/
        onWXPayResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadPayCallBack checks this field for null, so a response that arrives after the
        // activity is gone shows no dialog.
        TwoBtnDialog = null;
    }

    @Override
    protected void initViews() {
        TwoBtnDialog = new MyDialog(mContext);
        mData = new ArrayList<RechangeBean>();
        listView = (AutoListView) findViewById(R.id.recharge_listview);

        // The adapter starts on an empty list; loadData later swaps in the parsed list through
        // updata.
        mAdapter = new RechargeAdapter(mContext, mData);
        listView.setAdapter(mAdapter);

        recharge_now = (TextView) findViewById(R.id.tv_recharge_now);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        tv_pay_title = (TextView) findViewById(R.id.tv_pay_title);
        tv_pay_value = (TextView) findViewById(R.id.tv_pay_value);
        tv_pay_user = (TextView) findViewById(R.id.tv_pay_user);
        tv_pay_uid = (TextView) findViewById(R.id.tv_pay_uid);
        img_pay_shop = (ImageView) findViewById(R.id.img_pay_shop);
        /**
         * Item点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and then sets only the tapped row, so at most one entry is
                // marked when doPay scans the list.
                if (mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChoose(false);
                    }
                    mData.get(position).setChoose(true);
                    mAdapter.updata(mData);
                }
            }
        });
        recharge_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as a fast double click are ignored.
                if (!ClickUtil.isFastDoubleClick()) {
                    TwoBtnDialog.show();
                    TwoBtnDialog.setMsg("确定要购买商品吗？");
                    TwoBtnDialog.setTwoBtnOut();
                    // The left button confirms and starts doPay; the right button only closes the
                    // dialog.
                    TwoBtnDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TwoBtnDialog.dismiss();
                            doPay();
                        }
                    });
                    TwoBtnDialog.setRightOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TwoBtnDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // The three requests run independently and their callbacks can arrive in any order.
        loadData();
        loadTishi();
        LoadFightPay();
    }

    /**
     * 加载支付详情
     */
    private void LoadFightPay() {
        AsyncHttpClientUtil.getInstance(mContext).LoadFightPay(ID, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String t) {
                System.out.println("------支付商品详情" + t);
                try {
                    JSONObject response = new JSONObject(t);
                    int code = response.getInt("code");
                    // Code 200 parses data into FightPayBean for display, and 302 asks the user to
                    // log in again and closes this screen; any other code or a JSON error leaves
                    // the views unchanged.
                    if (code == 200) {
                        Type typeoft = new TypeToken<FightPayBean>(){}.getType();
                        FightPayBean mPayBean = new Gson().fromJson(response.getString("data"), typeoft);
                        doHandle(mPayBean);
                    } else if (code == 302) {
                        loginAgain();
                        finish();
                    }
                } catch (JSONException e) {
                }
            }
        });

    }

    private void doHandle(FightPayBean mPayBean) {
        // The price is kept exactly as the server sent it, and doPay submits it unchanged.
        money = mPayBean.getPrice();
        tv_pay_title.setText(mPayBean.getTitle());
        tv_pay_value.setText("奖品售价："+ mPayBean.getPrice()) ;
        tv_pay_user.setText("中奖用户："+ mPayBean.getName()) ;
        tv_pay_uid.setText("支付截至时间："+ mPayBean.getOver_time()) ;
        ImageLoader.getInstance().displayImage(mPayBean.getThumb(), img_pay_shop);
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).loadRechargePayList(new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String t) {
                System.out.println("------加载充值数据" + t);
                try {
                    JSONObject response = new JSONObject(t);
                    int code = response.getInt("code");
                    if (code == 200) {
                        Type typeOfCateBean = new TypeToken<List<RechangeBean>>() {
                        }.getType();
                        mData = new Gson().fromJson(response.getString("data"), typeOfCateBean);
                        // The first method is preselected so doPay has a choice even if the user
                        // never taps a row; an empty list leaves payType at its earlier value.
                        if (mData.size() > 0) {
                            mData.get(0).setChoose(true);
                        }
                        mAdapter.updata(mData);
                    } else if (code == 302) {
                        loginAgain();
                        finish();
                    }
                } catch (JSONException e) {
                }
            }
        });

    }

    private void loadTishi() {
        // This request uses DefaultAsyncCallbackShare and has no 302 branch, so only code 200
        // changes tv_tishi.
        AsyncHttpClientUtil.getInstance(mContext).loadRechargePayListTishi(new DefaultAsyncCallbackShare(mContext) {
            @Override
            public void onSuccess(String t) {
                System.out.println("---支付提示" + t);
                try {
                    JSONObject response = new JSONObject(t);
                    int code = response.getInt("code");
                    if (code == 200) {
                        // The data field is parsed again from its string form, and its value entry
                        // becomes the tip text.
                        JSONObject data = new JSONObject(response.getString("data"));
                        tv_tishi.setText(data.getString("value"));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 开始支付
     */
    private void doPay() {
        //找出所选的充值方式
        for (int i = 0; i < mData.size(); i++) {
            // If several rows are flagged the last one wins; if none is, payType keeps its earlier
            // value, which starts as "alipay".
            if (mData.get(i).isChoose()) {
                payType = mData.get(i).getPay_class();
            }
        }
        AsyncHttpClientUtil.getInstance(mContext).loadRechargeSubmit(money, payType, ID, new DefaultAsyncCallback(mContext) {
            @Override

            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println("----------------支付返回:" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("code") == 200) {
                        JSONObject items = object.getJSONObject("data");
                        OrderPayBean bean = new Gson().fromJson(object.getString("data"), OrderPayBean.class);
                        // The key is stored before branching, so loadPayCallBack can report
                        // against this order whichever flow returns.
                        key = bean.getObj().getKey();
                        // A payType other than "alipay" or "app_wxpay" stores the key but starts
                        // no payment.
                        if (payType.equals("alipay")) {
                            System.out.println("------------go支付宝---------");
                            //支付宝支付
                            OrderPayBean.AliPayObjBean aliBean = bean.getAlipayObj();
                            // The result of this call reaches mHandler, which then calls
                            // loadPayCallBack.
                            AliPayUtil.pay(aliBean.getPartner(),
                                    aliBean.getSeller_id(),
                                    aliBean.getSubject(),
                                    aliBean.getBody(),
                                    aliBean.getTotal_fee(),
                                    aliBean.getNotify_url(),
                                    aliBean.getOut_trade_no(),
                                    aliBean.getRsa_private(),
                                    mHandler, (Activity) mContext);
                        }
                        if (payType.equals("app_wxpay")) {
                            System.out.println("------------go微信---------");
                            //微信支付
                            OrderPayBean.weChatObjBean chatBean = bean.getWeChatObj();
                            // package is a Java keyword, so the value is read straight from the
                            // raw JSON and set explicitly; the WeChat result is picked up later in
                            // onResume.
                            chatBean.setPackageWeChat(items.getJSONObject("weChatObj").getString("package"));
                            WXPayUtil.pay(mContext,
                                    chatBean.getAppid(),
                                    chatBean.getPartnerid(),
                                    chatBean.getPrepayid(),
                                    chatBean.getPackageWeChat(),
                                    chatBean.getNoncestr(),
                                    chatBean.getTimestamp(),
                                    chatBean.getSign());
                        }
                    } else if (object.getInt("code") == 302) {
                        loginAgain();
                        finish();
                    } else {
                        // For any code other than 200 or 302, the server's msg is shown as a
                        // toast.
                        Toast.makeText(mContext, object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports status 1 (paid) or 0 (not paid) with the stored key and shows the server's msg in a
     * one-button dialog; the activity closes only when the code was 200 and the user taps the
     * button, so a failed report leaves the screen open.
     */
    private void loadPayCallBack(final int status) {
        AsyncHttpClientUtil.getInstance(mContext).loadRechargeCallBack(key, status, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println("----------充值回调后的数据："+s);
                try {
                    JSONObject object = new JSONObject(s);
                    final int code = object.getInt("code");
                    // When this check passes, a fresh dialog replaces the confirmation dialog.
                    if (TwoBtnDialog != null) {
                        TwoBtnDialog = new MyDialog(mContext);
                        TwoBtnDialog.setMsg(object.getString("msg"));
                        TwoBtnDialog.setBtns("确定");
                        TwoBtnDialog.show();
                        TwoBtnDialog.setOnOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TwoBtnDialog.dismiss();
                                if (code == 200) {
                                    finish();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 支付界面回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code UNPAYRESULT and non-null data is reported; every other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UNPAYRESULT:
                    if (data != null) {
                        String str = data.getExtras().getString("pay_result");
                        // Example: "SUCCESS" gives 1 because the comparison ignores case, while
                        // "fail", "cancel" and any unrecognized string leave status at 0.
                        int status = 0;
                        if (str.equalsIgnoreCase("success")) {
                            status = 1;
                        } else if (str.equalsIgnoreCase("fail")) {
                            status = 0;
                        } else if (str.equalsIgnoreCase("cancel")) {
                            status = 0;
                        }
                        loadPayCallBack(status);
                    }
                    break;
            }
        }
    }
    /**
     * 微信支付回调处理
     */
    private void onWXPayResult(){
        // Runs on every resume but acts only while payType is "app_wxpay" and ActivityManager
        // holds a WXPayEntryActivity. Removing that entry before reporting makes later resumes
        // skip it, so each WeChat result is reported once, with errCode 0 giving 1 and any other
        // code giving 0.
        if (payType.equals("app_wxpay")) {
            WXPayEntryActivity ac = (WXPayEntryActivity) ActivityManager.getInstance().getActivity(WXPayEntryActivity.class);
            if (ac != null) {
                ActivityManager.getInstance().deleteActivity(WXPayEntryActivity.class);
                if (ac.getErrCode() == 0) {
                    loadPayCallBack(1);
                } else {
                    loadPayCallBack(0);
                }
            }
        }
    }
}
