package com.cyvifen.jbd.app.activity.shop.bean;

/** 商品详情数据 */
public class ShopDetailsBean {
}
