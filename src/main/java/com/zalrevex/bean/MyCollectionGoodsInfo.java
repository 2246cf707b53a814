/*
 * A collected goods item, read-only: id and goods_id are stored separately and may differ,
 * alongside the name, the icon, and the lowest price and lowest retail price as floats.
 */
package com.zalrevex.bean;

/**
 * 收藏的商品
 */
public class MyCollectionGoodsInfo {
    private String id;
    private String goods_id;
    private String name;
    private String icon;
    private float min_price;
    private float min_retail_price;

    public String getId() {
        return id;
    }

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

    public float getMin_retail_price() {
        return min_retail_price;
    }
}
