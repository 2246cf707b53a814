/*
 * Holds a user's profile: identity, contact details, company and business data, user type, status,
 * points, avatar, timestamps, shop id and a list of area entries. Only nine getters exist and
 * there are no setters. Fields without a getter, such as tel and shop_id, cannot be read through
 * normal calls, and no field can be set that way; only code that writes private fields directly,
 * such as reflection, fills them.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 用户个人信息
 */
public class UserPersonalInfo {
    private String id;
    private String username;//用户名
    private String nickname;//昵称
    private String sex;//性别
    private String password;
    private String phone;//手机
    private String email;//邮箱
    private int set_pay_password;//是否设置支付密码 0是没设置 1是已设置
    private String tel;//电话
    private String company;//公司名称
    private String position;//职位
    private String department;//部门
    private String business_model;//业务模式
    private String main_business;//主营业务
    private String company_address;//公司地址
    private String business_phone;//业务电话
    private String business_class;//交易额级别
    private String linkman;//联系人
    private int user_type;//用户类型
    private String status;//用户状态
    private String integral;//积分
    private String photo;//用户头像
    private String zip_code;//邮政编码
    private String created_time;
    private String modified_time;
    private String shop_id;//店铺ID
    private List<AreasInfo> areas;//	公司所在地区的多级地区名

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public String getBusiness_model() {
        return business_model;
    }

    public String getMain_business() {
        return main_business;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The element type of areas. As a non-static inner class, each instance belongs to an
     * enclosing UserPersonalInfo.
     */
    public class AreasInfo{
        private String name;
        private int id;
    }

}
