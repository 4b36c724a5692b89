/*
 * Read-only share payload. Fields are filled reflectively by name, so renaming a field stops the
 * matching JSON key from parsing.
 */
package com.cyvifen.jbd.app.activity.user.bean;

/** 分享数据 (Gson) */
public class GeneralizeShareBean {

    private String title;
    private String url;
    private String content;
    private String imgurl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }
}
