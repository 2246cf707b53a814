/*
 * Read-only data for a merchant's personal centre: id, shop name, company name and is_certified,
 * which is kept as an int rather than a boolean.
 */
package com.zalrevex.bean;

/**
 * 商家个人中心
 */
public class MerchantsPersonalInfo {
    private String id;
    private String shop_name;
    private int is_certified;
    private String company_name;

    public String getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getIs_certified() {
        return is_certified;
    }

    public String getCompany_name() {
        return company_name;
    }
}
