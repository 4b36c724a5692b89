/*
 * Holds one entry of the user's grab record as read-only text filled from JSON keys of the same
 * names. Every field is a String, status included, so checks on it must compare text. An absent
 * key leaves its field null.
 */
package com.cyvifen.jbd.app.activity.fight.bean;

/** 我的抢购记录 (Gson) */
public class FightRecordBean {

    private String id;
    private String shopid;
    private String type;
    private String status;
    private String title;
    private String thumb;
    private String qishu;
    private String zongrenshu;
    private String shenyurenshu;
    /**
     * The key here is gocode, while FightDetailBean uses goucode; each name must match the reply
     * it is parsed from.
     */
    private String gocode;
    private String q_uid;
    private String username;
    private String img;
    private String q_user_code;
    /**
     * Two separate times are kept, jiexiao_time and over_time, and each is filled only from its
     * own key.
     */
    private String jiexiao_time;
    private String over_time;

    public String getId() {
        return id;
    }

    public String getShopid() {
        return shopid;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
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

    public String getZongrenshu() {
        return zongrenshu;
    }

    public String getShenyurenshu() {
        return shenyurenshu;
    }

    public String getGocode() {
        return gocode;
    }

    public String getQ_uid() {
        return q_uid;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getQ_user_code() {
        return q_user_code;
    }

    public String getJiexiao_time() {
        return jiexiao_time;
    }

    public String getOver_time() {
        return over_time;
    }
}
