/*
 * Minimal goods preview inside a collected shop: only an id and an icon.
 */
package com.zalrevex.bean;

/**
 * 收藏店铺中的商品
 */
public class MyCollectionGoodsListInfo {
    private String id;
    private String icon;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }
}
