/*
 * Holds the detail of one grab product as read-only text, filled from JSON keys of the same names.
 * Every field, numbers and times included, is a String, so callers must parse numeric values
 * themselves. Any key absent from the reply leaves its field null.
 */
package com.cyvifen.jbd.app.activity.fight.bean;

/** 抢购商品详情 (Gson) */
public class FightDetailBean {

    /**
     * Ids are text, so compare them with equals, not ==.
     */
    private String id;
    private String sid;
    private String nextid;
    private String title;
    private String thumb;
    private String qishu;
    private String type;
    /**
     * waittime stays text; parse it before doing any arithmetic with it.
     */
    private String waittime;
    private String tishi;
    private String zongrenshu;
    private String shenyurenshu;
    private String cost_price;
    private String is_buy;
    private String sale;
    private String url;
    private String img;
    private String username;
    private String ip;
    private String q_uid;
    private String q_user_code;
    private String jiexiao_time;
    /**
     * Field names are the JSON keys, so renaming one, such as goucode, stops it from being filled.
     */
    private String goucode;

    public String getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String getNextid() {
        return nextid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getQishu() {
        return qishu;
    }

    public String getType() {
        return type;
    }

    public String getWaittime() {
        return waittime;
    }

    public String getTishi() {
        return tishi;
    }

    public String getZongrenshu() {
        return zongrenshu;
    }

    public String getShenyurenshu() {
        return shenyurenshu;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getSale() {
        return sale;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getUsername() {
        return username;
    }

    public String getIp() {
        return ip;
    }

    public String getQ_uid() {
        return q_uid;
    }

    public String getQ_user_code() {
        return q_user_code;
    }

    public String getJiexiao_time() {
        return jiexiao_time;
    }

    public String getGoucode() {
        return goucode;
    }
}
