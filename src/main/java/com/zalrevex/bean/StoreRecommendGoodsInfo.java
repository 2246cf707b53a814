/*
 * A shop's recommended goods item: id, name, icon, lowest price, lowest retail price and the sales
 * count sale_num. Every field is read-only, and nothing in the class assigns them.
 */
package com.zalrevex.bean;

/**
 * 店铺推荐商品
 */
public class StoreRecommendGoodsInfo {
    private String id;
    private String name;
    private String icon;
    private float min_price;
    private float min_retail_price;
    private int sale_num;

    public String getId() {
        return id;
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

    public float getMin_retail_price() {
        return min_retail_price;
    }

    public int getSale_num() {
        return sale_num;
    }
}
