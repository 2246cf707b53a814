/*
 * Mutable, Serializable row of a goods listing's price and stock table, one row per color and size
 * pair, holding a retail price, three tier prices and a stock count. The setters assign the values
 * directly without checks, so zero or negative values are kept as given. Every field is a String
 * or a primitive, so default Java serialization covers the whole row.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 发布商品的价格库存
 */
public class InventoryPriceInfo implements Serializable {
    /**
     * Together with size, this names the variant the row prices; nothing here prevents two rows
     * for the same pair.
     */
    private String color;
    private String size;
    /**
     * All four prices are floats, so an amount such as 0.1 is held only approximately.
     */
    private float retailprice;//零售价
    private float normalprice;//普通价
    private float hightprice;//高级价
    private float vipprice;//VIP价
    private int number;//库存

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public float getRetailprice() {
        return retailprice;
    }

    public void setRetailprice(float retailprice) {
        this.retailprice = retailprice;
    }

    public float getNormalprice() {
        return normalprice;
    }

    public void setNormalprice(float normalprice) {
        this.normalprice = normalprice;
    }

    public float getHightprice() {
        return hightprice;
    }

    public void setHightprice(float hightprice) {
        this.hightprice = hightprice;
    }

    public float getVipprice() {
        return vipprice;
    }

    public void setVipprice(float vipprice) {
        this.vipprice = vipprice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
