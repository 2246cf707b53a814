/*
 * Read-only model of one goods line in a buyer's order, carrying the chosen spec's id, display
 * fields, quantity and prices.
 */
package com.zalrevex.bean;

/**
 * 买家订单中的一件商品
 */
public class BuyerGoodsInfo {
    private String goods_spec_id;
    private String goods_name;
    private String image;
    private String color;
    private String size;
    private int quantity;
    /**
     * Prices are floats, so fractional amounts such as 0.1 are stored only approximately.
     */
    private float deal_price;
    private float subtotal;

    public String getGoods_spec_id() {
        return goods_spec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getDeal_price() {
        return deal_price;
    }

    public float getSubtotal() {
        return subtotal;
    }
}
