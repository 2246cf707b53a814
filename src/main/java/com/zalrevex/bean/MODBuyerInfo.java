/*
 * Read-only record of the buyer in an order's details: serial number, name, company name and
 * phone, all strings.
 */
package com.zalrevex.bean;

/**
 * 订单详情中的买家
 */
public class MODBuyerInfo {
    private String sn;
    private String name;
    private String company_name;
    private String tel;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTel() {
        return tel;
    }
}
