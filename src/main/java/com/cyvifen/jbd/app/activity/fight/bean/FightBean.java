/*
 * Holds one row of the product grab list as read-only text. Every field is a String filled from
 * the JSON key of the same name, and a missing key leaves its field null. There are only getters,
 * so values can't be changed after parsing.
 */
package com.cyvifen.jbd.app.activity.fight.bean;

/** 商品抢购列表的一行 (Gson) */
public class FightBean {

    private String id;
    private String thumb;
    private String title;
    private String cost_price;
    private String zongrenshu;
    private String shenyurenshu;
    private String qishu;
    private String is_buy;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getZongrenshu() {
        return zongrenshu;
    }

    public String getShenyurenshu() {
        return shenyurenshu;
    }

    public String getQishu() {
        return qishu;
    }

    public String getIs_buy() {
        return is_buy;
    }
}
