/*
 * Read-only model of one shop's finished order, holding the shop name and its goods entries.
 */
package com.zalrevex.bean;

import java.util.ArrayList;

/**
 * 已完成订单
 */
public class FinishOrderInfo {
    private String shop_name;
    private ArrayList<FinishOrderGoodsInfo> goods_list;

    public String getShop_name() {
        return shop_name;
    }

    public ArrayList<FinishOrderGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
