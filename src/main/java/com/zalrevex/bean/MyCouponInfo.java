/*
 * One of the user's coupons: int codes for coupon type and goods range, face value, the
 * enough_money amount, shop name, and begin and end times. All fields are read-only.
 */
package com.zalrevex.bean;

/**
 * 我的优惠券
 */
public class MyCouponInfo {
    private int coupon_type;
    private String shop_name;
    private int goods_range;
    private float face_value;
    private float enough_money;
    /**
     * Both times stay raw strings, so any date comparison needs parsing by the caller.
     */
    private String begin_time;
    private String end_time;

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getShop_name() {
        return shop_name;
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

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
