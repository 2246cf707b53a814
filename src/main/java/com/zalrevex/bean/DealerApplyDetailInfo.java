/*
 * Read-only model of the full details of a dealer application: its status, the applicant's phone
 * and reason, and the business's company, model, class, contact, phone, email, area and address.
 */
package com.zalrevex.bean;

/**
 * 经销商申请详情
 */
public class DealerApplyDetailInfo {
    /**
     * status is a raw int code, the same kind of field as in DealerApplyInfo; its values are not
     * defined here.
     */
    private int status;
    private String phone;
    private String apply_reason;
    private String company;
    private String business_model;
    private String business_class;
    private String linkman;
    private String business_phone;
    private String email;
    private String area;
    private String address;

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public String getCompany() {
        return company;
    }

    public String getBusiness_model() {
        return business_model;
    }

    public String getBusiness_class() {
        return business_class;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getBusiness_phone() {
        return business_phone;
    }

    public String getEmail() {
        return email;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
