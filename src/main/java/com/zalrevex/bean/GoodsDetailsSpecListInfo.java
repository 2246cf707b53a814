/*
 * One purchasable specification of a goods item: its id, color and size pair, two prices, sold
 * count and stock. GoodsDetailsInfo and GoodsSKUInfo both use this type for their
 * specification_list.
 */
package com.zalrevex.bean;

/**
 * 商品规格
 */
public class GoodsDetailsSpecListInfo {
    private String id;
    private String color;
    private String size;
    private float price;
    private float retail_price;
    private int sale_num;
    private int storage_num;

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public float getPrice() {
        return price;
    }

    public float getRetail_price() {
        return retail_price;
    }

    public int getSale_num() {
        return sale_num;
    }

    public int getStorage_num() {
        return storage_num;
    }
}
