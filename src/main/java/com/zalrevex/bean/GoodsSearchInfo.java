/*
 * Read-only search hit for one goods item, with its id, name, icon, code and two minimum prices.
 */
package com.zalrevex.bean;

/**
 * 商品搜索结果
 */
public class GoodsSearchInfo {
    private String id;
    private String name;
    private String icon;
    private String code;
    private float min_price;
    private float min_retail_price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    public float getMin_price() {
        return min_price;
    }

    public float getMin_retail_price() {
        return min_retail_price;
    }
}
