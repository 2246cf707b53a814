/*
 * Read-only goods style with just an id and a display name.
 */
package com.zalrevex.bean;

/**
 * 商品风格
 */
public class MShopGoodsStyleInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
