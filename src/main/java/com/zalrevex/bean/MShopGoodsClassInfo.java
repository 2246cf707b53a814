/*
 * Read-only goods category of a shop: its id, name and the int count num.
 */
package com.zalrevex.bean;

/**
 * 店铺商品分类
 */
public class MShopGoodsClassInfo {
    private String id;
    private String name;
    private int num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
