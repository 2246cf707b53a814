/*
 * Read-only recommended goods card for the home page, with a goods id, name, icon and minimum
 * price.
 */
package com.zalrevex.bean;

/**
 * 首页推荐商品
 */
public class HomeRecomGoodsInfo {
    private String goods_id;
    private String name;
    private String icon;
    private float min_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public float getMin_price() {
        return min_price;
    }
}
