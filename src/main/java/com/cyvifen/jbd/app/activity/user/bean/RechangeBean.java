package com.cyvifen.jbd.app.activity.user.bean;

/** 支付方式 (Gson); choose is the list's own mark, not sent by the server */
public class RechangeBean {

    private String pay_class;
    private String name;
    private boolean choose;

    public String getPay_class() {
        return pay_class;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
