/*
 * One goods line of a merchant order: name, colour, size, quantity, subtotal, goods code and
 * changed_money, all read-only. editPrice is the only field with a setter, so it alone can be
 * changed after the object is built.
 */
package com.zalrevex.bean;

/**
 * 商家订单中的商品
 */
public class MOrderGoodsInfo {
    private String id;
    private String goods_name;
    private String color;
    private String size;
    private int quantity;
    private float subtotal;
    private String goods_code;
    private float changed_money;
    /**
     * Starts at 0.0f until setEditPrice is called, and is kept apart from subtotal and
     * changed_money, which nothing in the class updates.
     */
    private float editPrice;//改价

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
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

    public float getSubtotal() {
        return subtotal;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public float getChanged_money() {
        return changed_money;
    }

    public float getEditPrice() {
        return editPrice;
    }

    public void setEditPrice(float editPrice) {
        this.editPrice = editPrice;
    }
}
