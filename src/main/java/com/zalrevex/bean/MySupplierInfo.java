/*
 * A supplier in the user's list: shop id, name, image, and counts of coupons and goods, all
 * read-only. isCheck holds UI selection state and is the only field that can be changed, through
 * setIsCheck.
 */
package com.zalrevex.bean;

/**
 * 我的供应商
 */
public class MySupplierInfo {
    private String shop_id;
    private String shop_name;
    private String image;
    private int coupon_num;
    private int goods_num;
    private boolean isCheck;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage() {
        return image;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
