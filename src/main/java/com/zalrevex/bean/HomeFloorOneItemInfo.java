/*
 * Read-only goods tile for the first home floor, with a goods id, icon and minimum price.
 */
package com.zalrevex.bean;

/**
 * 首页一楼商品
 */
public class HomeFloorOneItemInfo {
    private String goods_id;
    private String icon;
    private float min_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getIcon() {
        return icon;
    }

    public float getMin_price() {
        return min_price;
    }
}
