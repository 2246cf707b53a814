/*
 * Describes one goods spec line: a spec id, size, color and retail price, each read and written
 * through plain accessors with no checks.
 */
package com.zalrevex.bean;

/**
 * 已完成订单
 */
public class FinshOrderGoodsSpecInfo {
    private String goods_spec_id;
    private String size;
    private String color;
    /**
     * A float that starts at 0 when never set; a price such as 19.9 is stored only approximately.
     */
    private float retail_price;
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGoods_spec_id() {
        return goods_spec_id;
    }

    public void setGoods_spec_id(String goods_spec_id) {
        this.goods_spec_id = goods_spec_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(float retail_price) {
        this.retail_price = retail_price;
    }
}
