/*
 * Gathers what a store home page holds: a collected flag, a dealer status code, company and shop
 * objects, the recommended goods list and a list of goods classes. Accessors store and return
 * references unchanged. Every object and list stays null until its setter runs, and both ints
 * start at 0.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 *  店铺首页
 */
public class StoreHomeInfo {
    private int collected;//是否已收藏 0是未收藏 1是已收藏
    private int dealer_status;//	代理状态
    private CompanyInfo company;
    private ShopeInfo shop;
    private List<StoreRecommendGoodsInfo> recommend_goods_list;//店铺推荐的商品列表
    /**
     * Each element is the inner ClassInfo below, carrying an id, a name and a count.
     */
    private List<ClassInfo> class_list;

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }

    public ShopeInfo getShop() {
        return shop;
    }

    public void setShop(ShopeInfo shop) {
        this.shop = shop;
    }

    public List<StoreRecommendGoodsInfo> getRecommend_goods_list() {
        return recommend_goods_list;
    }

    public void setRecommend_goods_list(List<StoreRecommendGoodsInfo> recommend_goods_list) {
        this.recommend_goods_list = recommend_goods_list;
    }

    public List<ClassInfo> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassInfo> class_list) {
        this.class_list = class_list;
    }

    public int getDealer_status() {
        return dealer_status;
    }

    public void setDealer_status(int dealer_status) {
        this.dealer_status = dealer_status;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing StoreHomeInfo, as in home.new
     * ClassInfo(). Its three fields use plain accessors, and count starts at 0.
     */
    public class ClassInfo{
        private String id;
        private String name;
        private int count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
