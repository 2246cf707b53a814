/*
 * Holds four totals for one person's order statistics: order, goods and dealer counts as ints and
 * total money as a float. Each starts at zero and changes only through its setter.
 */
package com.zalrevex.bean;

public class MPersonalOrderStatisticsInfo {
    private int order_num;
    private int goods_num;
    private int dealer_num;
    private float total_money;

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getDealer_num() {
        return dealer_num;
    }

    public void setDealer_num(int dealer_num) {
        this.dealer_num = dealer_num;
    }

    public float getTotal_money() {
        return total_money;
    }

    public void setTotal_money(float total_money) {
        this.total_money = total_money;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }
}
