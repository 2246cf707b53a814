/*
 * Holds display state for one managed goods entry: title, number, inventory text and an int
 * hideOrShow value. There is no no-argument constructor, so all four values are given at creation.
 * The setters then change fields one at a time.
 */
package com.zalrevex.bean;

public class GoodsManageState {
    private String goods_title;
    private String goods_inventory;

    private int goods_number;
    private int hideOrShow;

    /**
     * Parameter order is title, number, inventory, flag, which differs from the field order.
     * Swapping number and inventory will not compile because their types differ.
     */
    public GoodsManageState(String goods_title, int goods_number, String goods_inventory, int hideOrShow) {
        this.goods_title = goods_title;
        this.goods_number = goods_number;
        this.goods_inventory = goods_inventory;
        this.hideOrShow = hideOrShow;
    }

    public int getHideOrShow() {
        return hideOrShow;
    }

    public void setHideOrShow(int hideOrShow) {
        this.hideOrShow = hideOrShow;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_inventory() {
        return goods_inventory;
    }

    public void setGoods_inventory(String goods_inventory) {
        this.goods_inventory = goods_inventory;
    }
}
