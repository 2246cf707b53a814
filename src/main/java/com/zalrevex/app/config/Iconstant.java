/*
 * Holds app-wide constants: a pixel offset worked out from screen density, a tag, and the
 * preference file name together with the key names for stored account and store data.
 */
package com.zalrevex.app.config;

import com.zalrevex.application.IApplication;

public class Iconstant {
    /**
     * Worked out once when the class is initialized, so IApplication.appContext must be set first;
     * 64 dp times density, truncated, gives 128 px at density 2.0 and 168 px at 2.625.
     */
    public static int PTF_OFFSET = (int) (64 * IApplication.appContext.getResources().getDisplayMetrics().density);
    public static final int CODE_IMG = 67; //图片


    public static final String COUPON_TAG = "COUPON_STATUS";

    //数据存储
    public static final String APPSPFNAME = "HYJ_INFO";
    /**
     * Each entry's reader and writer must use these same key strings.
     */
    public static final String SP_KEY_ID="id";
    public static final String SP_KEY_USERNAME = "username";
    public static final String SP_KEY_USERPHONE="phone";
    public static final String SP_KEY_TOKEN = "token";
    public static final String SP_KEY_SECRET = "secret_key";
    public static final String SP_KEY_USERTYPE="user_type";
    public static final String SP_KEY_BUSINESSMODEL="business_model";
    public static final String SP_KEY_PHOTO = "photo";
    public static final String SP_KEY_NICKNAME = "nickname";
    public static final String SP_KEY_ISCERTIFIED="is_certified";
    public static final String SP_KEY_MAINBUSINESS="main_business";
    public static final String SP_KEY_STOREID="storeid";
    public static final String SP_KEY_COMPANYNAME="company";
    public static final String SP_KEY_TRADEORDRDER_NO="out_trade_no";
    public static final String SP_KEY_USERINFO="userinfo";
    public static final String SP_KEY_STOREIMG="image";
    public static final String SP_KEY_STORENAME="storename";
    public static final String SP_KEY_STORECOMPANYNAME="company_name";
}
