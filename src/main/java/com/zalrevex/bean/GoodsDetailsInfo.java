/*
 * Read-only model of a goods detail page. It holds descriptive fields, an image list, sales and
 * flag values, the selling shop as the nested Shope type, and the purchasable specifications as
 * GoodsDetailsSpecListInfo entries.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsInfo {
    private String name;
    private int total_sale_num;
    /**
     * collected and is_dealer are int flags; their values have no meaning defined in this class.
     */
    private int collected;
    private int is_dealer;
    private List<String> images;
    private String body;
    private String brand;
    private String code;
    private String goods_material;
    private String style;
    /**
     * This size list is separate from specification_list, and nothing here keeps the two in step.
     */
    private List<String> size_list;
    private String goods_origin;
    /**
     * A spec id held as a string; this class does not link it to any entry of specification_list.
     */
    private String select_spc_id;
    private Shope shop;
    private List<GoodsDetailsSpecListInfo> specification_list;

    public String getName() {
        return name;
    }

    public int getTotal_sale_num() {
        return total_sale_num;
    }

    public int getCollected() {
        return collected;
    }

    public int getIs_dealer() {
        return is_dealer;
    }

    public List<String> getImages() {
        return images;
    }

    public String getBody() {
        return body;
    }

    public String getBrand() {
        return brand;
    }

    public String getCode() {
        return code;
    }

    public String getGoods_material() {
        return goods_material;
    }

    public String getStyle() {
        return style;
    }

    public List<String> getSize_list() {
        return size_list;
    }

    public String getGoods_origin() {
        return goods_origin;
    }

    public String getSelect_spc_id() {
        return select_spc_id;
    }

    public Shope getShop() {
        return shop;
    }

    public List<GoodsDetailsSpecListInfo> getSpecification_list() {
        return specification_list;
    }

    //商品所属店铺
    public static class Shope {
        private String id;
        private String shop_name;
        private String image;
        private int is_certified;

        public String getId() {
            return id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getImage() {
            return image;
        }

        public int getIs_certified() {
            return is_certified;
        }
    }
}
