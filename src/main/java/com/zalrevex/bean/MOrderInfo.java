/*
 * A merchant order: id, serial number, contact phone, integer order and return status codes,
 * payable, paid and freight amounts, a total item count and its goods lines. Every field is
 * read-only, and nothing in the class assigns them.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 商家订单
 */
public class MOrderInfo {
    private String id;
    private String sn;
    private String phone;
    private int order_status;
    private int return_status;
    private float amount_payable;
    private float amount_paid;
    private float freight_payable;
    /**
     * Stored as given, not computed from goods_list, so it need not equal the list's size.
     */
    private int total_num;
    /**
     * The getter hands out this list itself, so a caller's changes to it are seen by every other
     * holder of this order; it stays null if never filled.
     */
    private List<MOrderGoodsInfo> goods_list;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getPhone() {
        return phone;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getReturn_status() {
        return return_status;
    }

    public float getAmount_payable() {
        return amount_payable;
    }

    public float getAmount_paid() {
        return amount_paid;
    }

    public float getFreight_payable() {
        return freight_payable;
    }

    public int getTotal_num() {
        return total_num;
    }

    public List<MOrderGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
