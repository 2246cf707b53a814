/*
 * Read-only supplier coupon: id, integer shop and goods range codes, and face value and
 * enough_money as floats. Unlike MyCouponInfo it has shop_range but no type, shop name or dates.
 */
package com.zalrevex.bean;

/**
 * 供应商优惠券
 */
public class MySupplierFavourableInfo {
    private String id;
    private int shop_range;
    private int goods_range;
    private float face_value;
    private float enough_money;

    public String getId() {
        return id;
    }

    public int getShop_range() {
        return shop_range;
    }

    public int getGoods_range() {
        return goods_range;
    }

    public float getFace_value() {
        return face_value;
    }

    public float getEnough_money() {
        return enough_money;
    }
}
