/*
 * Shopping cart grouped by shop: each ShopCarInfo is one shop holding its GoodsList entries.
 * Besides read-only data, both levels carry mutable UI flags for selected and editing, once on the
 * shop and once on each item. Nothing here keeps the two levels consistent, so a caller that
 * selects a shop must also set each item's flag itself, and the other way round.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 购物车中的店铺
 */
public class ShopCarInfo {
    private String shop_id;
    private String shop_name;
    private List<GoodsList> goods_list;
    /**
     * Shop-level selection; setting it changes no GoodsList entry.
     */
    private boolean groupSelected;
    /**
     * Shop-level editing mode, likewise independent of each item's childEditing.
     */
    private boolean groupEditing;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<GoodsList> getGoods_list() {
        return goods_list;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    public boolean isGroupEditing() {
        return groupEditing;
    }

    public void setGroupEditing(boolean groupEditing) {
        this.groupEditing = groupEditing;
    }

    //购物车中的商品
    public static class GoodsList {
        /**
         * id and goods_id are stored separately and may differ.
         */
        private String id;
        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String color;
        private String size;
        private float retail_price;
        /**
         * Quantity is the only data field with a setter, so a quantity change stays in this
         * object; setNum stores any int, including zero or negative values.
         */
        private int num;
        /**
         * Item-level selection and editing flags, independent of the shop's groupSelected and
         * groupEditing.
         */
        private boolean childSelected;
        private boolean childEditing;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public float getRetail_price() {
            return retail_price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isChildSelected() {
            return childSelected;
        }

        public void setChildSelected(boolean childSelected) {
            this.childSelected = childSelected;
        }

        public boolean isChildEditing() {
            return childEditing;
        }

        public void setChildEditing(boolean childEditing) {
            this.childEditing = childEditing;
        }
    }
}
