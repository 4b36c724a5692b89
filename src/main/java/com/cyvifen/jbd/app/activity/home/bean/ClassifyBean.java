/*
 * Holds one product category as read-only Strings filled from JSON keys of the same names;
 * ClassifyAdapter shows its name and thumb.
 */
package com.cyvifen.jbd.app.activity.home.bean;

/** 商品分类 (Gson) */
public class ClassifyBean {

    private String cateid;
    private String name;
    private String type;
    private String thumb;

    public String getCateid() {
        return cateid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }
}
