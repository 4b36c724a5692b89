/*
 * Holds one participation entry as read-only Strings filled from JSON keys of the same names,
 * including the two separate keys ip and ip1; a missing key leaves its field null.
 */
package com.cyvifen.jbd.app.activity.shop.bean;

/** 参与记录 (Gson) */
public class JoinBean {

    private String uid;
    private String username;
    private String uphoto;
    private String ip;
    private String ip1;
    private String gocode;
    private String time;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUphoto() {
        return uphoto;
    }

    public String getIp() {
        return ip;
    }

    public String getIp1() {
        return ip1;
    }

    public String getGocode() {
        return gocode;
    }

    public String getTime() {
        return time;
    }
}
