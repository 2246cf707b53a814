/*
 * Carries one buyer-side order: its id, shop name and id, order and return status codes, payable
 * amount and freight, a total count and the list of BuyerGoodsInfo lines. Every getter and setter
 * only reads or assigns its field with no validation, so values come back exactly as a caller or
 * deserializer set them.
 */
package com.zalrevex.bean;

import java.util.ArrayList;

public class BuyerOrderInfo {
    private String id;
    private String shop_name;
    private int return_status;
    private int order_status;
    private String shop_id;
    /**
     * Stored as float, so amounts are binary approximations: 0.1f is not exactly one tenth, and
     * sums of several amounts can drift in the last digits.
     */
    private float amount_payable;
    private int total_num;
    private float freight_payable;
    /**
     * Null until setGoods_list is called; the getter returns the stored list itself, so changes
     * made through it show in this object.
     */
    private ArrayList<BuyerGoodsInfo> goods_list;
    /**
     * Held as a String, whereas return_status is an int.
     */
    private String return_type;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getReturn_status() {
        return return_status;
    }

    public void setReturn_status(int return_status) {
        this.return_status = return_status;
    }

    public float getAmount_payable() {
        return amount_payable;
    }

    public void setAmount_payable(float amount_payable) {
        this.amount_payable = amount_payable;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public float getFreight_payable() {
        return freight_payable;
    }

    public void setFreight_payable(float freight_payable) {
        this.freight_payable = freight_payable;
    }

    public ArrayList<BuyerGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<BuyerGoodsInfo> goods_list) {
        this.goods_list = goods_list;
    }
}
