/*
 * Builds the Alipay order string from the caller's fields and signs it with the merchant key. It
 * then runs PayTask.pay, which blocks, on a new thread. Every outcome reaches the Handler as what
 * SDK_PAY_FLAG with a result string in obj, signing failure included.
 */
package com.cyvifen.jbd.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：拼订单串、用商户私钥 RSA 签名，在子线程里调起支付，结果串作为 msg.obj 发给 Handler
 */
public class AliPayUtil {

    public static final int SDK_PAY_FLAG = 1;

    public static void pay(String partner, String seller_id, String subject, String body, String total_fee,
                           String notify_url, String out_trade_no, String rsa_private,
                           final Handler handler, final Activity activity) {
        String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller_id + "\"&out_trade_no=\"" + out_trade_no
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + total_fee
                + "\"&notify_url=\"" + notify_url + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        final String payInfo;
        try {
            // The signature covers orderInfo exactly as built; its Base64 text can contain +, /
            // and =, so it is URL-encoded before being appended.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign(orderInfo, rsa_private), "UTF-8")
                    + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            e.printStackTrace();
            // Reporting through the Handler rather than throwing keeps failure on the same message
            // path as the SDK result.
            Message.obtain(handler, SDK_PAY_FLAG, "resultStatus={4000};memo={订单签名失败};result={}").sendToTarget();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                Message.obtain(handler, SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    /** SHA1withRSA 签名，私钥为 Base64 的 PKCS#8 */
    static String sign(String content, String rsaPrivate) throws Exception {
        // A key that is not valid Base64 PKCS#8 throws here and ends in the signing-failure
        // message.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
