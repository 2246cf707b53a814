/*
 * Read-only home floor entry with a style code, an image, a type code and a target id; the int
 * codes have no meanings defined here.
 */
package com.zalrevex.bean;

/**
 * 首页楼层项
 */
public class HomeFloorTwoItemInfo {
    private int item_style;
    private String item_image;
    private int item_type;
    private String item_id;

    public int getItem_style() {
        return item_style;
    }

    public String getItem_image() {
        return item_image;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getItem_id() {
        return item_id;
    }
}
