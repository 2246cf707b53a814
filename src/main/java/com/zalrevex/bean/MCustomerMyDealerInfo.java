/*
 * Read-only holder for a dealer's photo, name and phone; nothing in the class assigns its three
 * fields.
 */
package com.zalrevex.bean;

/**
 * 我的经销商
 */
public class MCustomerMyDealerInfo {
    private String photo;
    private String name;
    private String phone;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
