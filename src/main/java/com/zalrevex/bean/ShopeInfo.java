/*
 * Read-only shop header data: shop name, image, background image and is_certified, an int whose
 * values the class does not define.
 */
package com.zalrevex.bean;

/**
 * 店铺信息
 */
public class ShopeInfo {
    private String shop_name;
    private String image;
    private String background;
    private int is_certified;

    public String getShop_name() {
        return shop_name;
    }

    public String getImage() {
        return image;
    }

    public String getBackground() {
        return background;
    }

    public int getIs_certified() {
        return is_certified;
    }
}
