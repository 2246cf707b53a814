/*
 * A published purchase request: id, goods name, image, the int counts buy_num and num, and an int
 * status. All read-only; nothing here relates buy_num to num.
 */
package com.zalrevex.bean;

/**
 * 发布的采购
 */
public class PersonalPurchaseInfo {
    private String id;
    private String goods_name;
    private String image;
    private int buy_num;
    private int num;
    private int status;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }
}
