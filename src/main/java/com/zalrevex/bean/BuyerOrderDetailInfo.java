/*
 * Read-only model of a buyer's order detail. It holds the order number and time, order and return
 * states, the shop, a delivery address split into region parts, freight and totals, a DeliveryInfo
 * and the list of BuyerGoodsInfo lines.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 买家订单详情
 */
public class BuyerOrderDetailInfo {
    private String sn;
    /**
     * The time is kept as the raw string and is not parsed.
     */
    private String add_time;
    /**
     * Both status fields are plain int codes; this class gives them no meanings.
     */
    private int order_status;
    private int return_status;
    private String return_type;
    private String shop_name;
    private String consignee;
    private String phone;
    private String province;
    private String city;
    private String country;
    private String address;
    private float freight_payable;
    /**
     * total_num and amount_payable are stored as given and are not computed from goods_list.
     */
    private int total_num;
    private float amount_payable;
    private DeliveryInfo delivery;
    private List<BuyerGoodsInfo> goods_list;

    public String getSn() {
        return sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getReturn_status() {
        return return_status;
    }

    public String getReturn_type() {
        return return_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public float getFreight_payable() {
        return freight_payable;
    }

    public int getTotal_num() {
        return total_num;
    }

    public float getAmount_payable() {
        return amount_payable;
    }

    public DeliveryInfo getDelivery() {
        return delivery;
    }

    public List<BuyerGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
