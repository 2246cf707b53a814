/*
 * Holds one goods entry for goods management: id, name, code, count num, retail price, icon and an
 * int recommend value, all read-only. The check flag is the only field with a setter, so it alone
 * can change after the object is built. The class is Serializable, so instances can be written out
 * as a whole.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 商品管理中的商品
 */
public class MGoodsStatusInfo implements Serializable {
    private String id;
    private String name;
    private String code;
    private int num;
    private float retail_price;
    private String icon;
    private int recommend;
    /**
     * Selection state only; it starts false and changes only through setIsCheck.
     */
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }

    public float getRetail_price() {
        return retail_price;
    }

    public String getIcon() {
        return icon;
    }

    public int getRecommend() {
        return recommend;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
