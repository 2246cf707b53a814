/*
 * Read-only supplier profile: shop name, company name, business model, main business, telephone
 * and contact person, all strings. Serializable, so it can be put into an Intent or Bundle as one
 * extra.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 供应商
 */
public class SupplierInfo implements Serializable {
    private String shop_name;
    private String company_name;
    private String business_model;
    private String main_business;
    private String tel;
    private String linkman;

    public String getShop_name() {
        return shop_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getBusiness_model() {
        return business_model;
    }

    public String getMain_business() {
        return main_business;
    }

    public String getTel() {
        return tel;
    }

    public String getLinkman() {
        return linkman;
    }
}
