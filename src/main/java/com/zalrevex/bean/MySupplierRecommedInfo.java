/*
 * Read-only recommended supplier with only shop id, shop name and image.
 */
package com.zalrevex.bean;

/**
 * 推荐的供应商
 */
public class MySupplierRecommedInfo {
    private String shop_id;
    private String shop_name;
    private String image;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage() {
        return image;
    }
}
