/*
 * A collected shop: id, shop_id, company name, image, total_num and a list of
 * MyCollectionGoodsListInfo previews. Every field is read-only.
 */
package com.zalrevex.bean;

import java.util.ArrayList;

/**
 * 收藏的店铺
 */
public class MyCollectionSupplierInfo {
    private String id;
    private String shop_id;
    private String company_name;
    private String image;
    /**
     * Stored separately from goods_list, so it need not equal the number of previews held.
     */
    private int total_num;
    private ArrayList<MyCollectionGoodsListInfo> goods_list;

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getImage() {
        return image;
    }

    public int getTotal_num() {
        return total_num;
    }

    public ArrayList<MyCollectionGoodsListInfo> getGoods_list() {
        return goods_list;
    }
}
