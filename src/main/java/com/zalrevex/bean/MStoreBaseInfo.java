/*
 * Read-only basic shop profile: shop name, main business, description, announcement, telephone and
 * contact person, all strings. There are no setters, so changed values cannot be written back into
 * an instance.
 */
package com.zalrevex.bean;

/**
 * 店铺基本信息
 */
public class MStoreBaseInfo {
    private String shop_name;
    private String main_business;
    private String descriptions;
    private String announcement;
    private String tel;
    private String linkman;

    public String getShop_name() {
        return shop_name;
    }

    public String getMain_business() {
        return main_business;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getTel() {
        return tel;
    }

    public String getLinkman() {
        return linkman;
    }
}
