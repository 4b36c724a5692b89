/*
 * Holds the payment details of a won product as read-only Strings filled from JSON keys of the
 * same names; a missing key leaves its field null.
 */
package com.cyvifen.jbd.app.activity.fight.bean;

/** 中奖商品支付信息 (Gson) */
public class FightPayBean {

    private String title;
    private String price;
    private String name;
    private String over_time;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getOver_time() {
        return over_time;
    }

    public String getThumb() {
        return thumb;
    }
}
