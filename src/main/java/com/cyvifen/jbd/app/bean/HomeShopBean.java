/*
 * Read-only product record in which every field, counts and prices included, stays a String.
 * Callers must parse numbers themselves and handle null or non-numeric values.
 */
package com.cyvifen.jbd.app.bean;

/** 商品 (Gson) */
public class HomeShopBean {

    private String id;
    private String title;
    private String thumb;
    private String zongrenshu;
    private String shenyurenshu;
    private String yunjiage;
    private String xiangou;
    private String xg_number;
    /**
     * Unlike the other fields this one is camel case, so its JSON key must match that spelling
     * exactly.
     */
    private String minNumber;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getZongrenshu() {
        return zongrenshu;
    }

    public String getShenyurenshu() {
        return shenyurenshu;
    }

    public String getYunjiage() {
        return yunjiage;
    }

    public String getXiangou() {
        return xiangou;
    }

    public String getXg_number() {
        return xg_number;
    }

    public String getMinNumber() {
        return minNumber;
    }
}
