/*
 * Groups a company's business details: name, registration number, scope text, contact person,
 * phone, shop type, trade-volume level, location and a goods count. Every getter returns its field
 * as stored and every setter overwrites it without checks. Text fields start null until set.
 */
package com.zalrevex.bean;

public class CompanyInfo {
    private String company_name;//公司名称
    private String registered_n;//注册号
    private String descriptions;//经营范围
    private String linkman;//联系人
    /**
     * Phone is held as a String, so leading zeros and symbols such as '+' are kept exactly as
     * given.
     */
    private String tel;//电话
    private String company_type;//商铺类型
    private String business_class;//交易额级别
    private String address;//店铺位置
    /**
     * The only numeric field; it stays 0 when never set, and a reader cannot tell that apart from
     * a real count of zero.
     */
    private int goods_num;
    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRegistered_n() {
        return registered_n;
    }

    public void setRegistered_n(String registered_n) {
        this.registered_n = registered_n;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getBusiness_class() {
        return business_class;
    }

    public void setBusiness_class(String business_class) {
        this.business_class = business_class;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
}
