/*
 * Read-only model of an order confirmation. It nests one receiver and one OrderInfo per shop, and
 * each shop order has its own freight, counts, totals and ConfimOrderGoodsList items.
 */
package com.zalrevex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class ConfimOrderInfo {
    /**
     * The grand total is stored as delivered and is not summed from order_list here.
     */
    private float order_total_money;
    /**
     * The nested ConsigneeInfo below shadows com.zalrevex.bean.ConsigneeInfo inside this class, so
     * this field uses the nested type.
     */
    private ConsigneeInfo consignee;
    private ArrayList<OrderInfo> order_list;

    public float getOrder_total_money() {
        return order_total_money;
    }

    public ConsigneeInfo getConsignee() {
        return consignee;
    }

    public ArrayList<OrderInfo> getOrder_list() {
        return order_list;
    }

    //收货人
    public static class ConsigneeInfo {
        private String id;
        private String consignee;
        private String consignee_phone;
        private String consignee_area;
        private String consignee_address;

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public String getConsignee_area() {
            return consignee_area;
        }

        public String getConsignee_address() {
            return consignee_address;
        }
    }

    //每个店铺的订单
    public static class OrderInfo {
        private String shop_name;
        private float freight_money;
        private int total_number;
        private float total_money;
        private List<ConfimOrderGoodsList> goods_list;

        public String getShop_name() {
            return shop_name;
        }

        public float getFreight_money() {
            return freight_money;
        }

        public int getTotal_number() {
            return total_number;
        }

        public float getTotal_money() {
            return total_money;
        }

        public List<ConfimOrderGoodsList> getGoods_list() {
            return goods_list;
        }
    }
}
