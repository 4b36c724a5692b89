/*
 * Carries one slide's image address, which ImgRollView reads to load each slide.
 */
package com.cyvifen.jbd.app.bean;

/** 焦点图 */
public class FocusAdBean {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
