/*
 * Models the server's answer to a recharge order in the shape Gson fills: the order key sits in
 * obj, the Alipay order fields in alipayObj and the WeChat pay fields in weChatObj. Gson matches
 * JSON keys to field names, so the nested fields keep the server's spelling, such as seller_id. A
 * JSON key named package cannot become a Java field, so Gson never fills packageWeChat, and the
 * caller must copy that value in with setPackageWeChat before the WeChat values are used.
 */
package com.cyvifen.jbd.pay.util;

/**
 * 充值下单的应答 (Gson)：订单号 obj.key，支付宝参数 alipayObj，微信参数 weChatObj。
 * 微信的 "package" 是 Java 关键字，由调用者手动读出后 setPackageWeChat。
 */
public class OrderPayBean {

    /**
     * Any of the three parts is null when the answer lacks that key, and the getters return the
     * parts unchecked, so callers must test for null first.
     */
    private ObjBean obj;
    private AliPayObjBean alipayObj;
    private weChatObjBean weChatObj;

    public ObjBean getObj() {
        return obj;
    }

    public AliPayObjBean getAlipayObj() {
        return alipayObj;
    }

    public weChatObjBean getWeChatObj() {
        return weChatObj;
    }

    public static class ObjBean {
        private String key;

        public String getKey() {
            return key;
        }
    }

    public static class AliPayObjBean {
        private String partner;
        private String seller_id;
        private String subject;
        private String body;
        private String total_fee;
        private String notify_url;
        private String out_trade_no;
        private String rsa_private;

        public String getPartner() {
            return partner;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getRsa_private() {
            return rsa_private;
        }
    }

    public static class weChatObjBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Set only through setPackageWeChat.
         */
        private String packageWeChat;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageWeChat() {
            return packageWeChat;
        }

        public void setPackageWeChat(String packageWeChat) {
            this.packageWeChat = packageWeChat;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
