/*
 * Read-only model of one goods item in an order being confirmed, with its name, image, chosen
 * color and size, count and unit deal price.
 */
package com.zalrevex.bean;

/**
 * 确认订单中的商品
 */
public class ConfimOrderGoodsList {
    private String goods_name;
    private String goods_image;
    private String color;
    private String size;
    /**
     * Only the count and unit price are kept; no line total is stored.
     */
    private int num;
    private float deal_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public int getNum() {
        return num;
    }

    public float getDeal_price() {
        return deal_price;
    }
}
