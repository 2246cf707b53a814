/*
 * Read-only SKU sheet for a goods item with an icon, total stock, color and size option lists and
 * the full specification entries.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 商品SKU
 */
public class GoodsSKUInfo {
    private String icon;
    /**
     * Stored as given; it is not summed from specification_list.
     */
    private int total_storage;
    private List<String> color_list;
    private List<String> size_list;
    private List<GoodsDetailsSpecListInfo> specification_list;

    public String getIcon() {
        return icon;
    }

    public int getTotal_storage() {
        return total_storage;
    }

    public List<String> getColor_list() {
        return color_list;
    }

    public List<String> getSize_list() {
        return size_list;
    }

    public List<GoodsDetailsSpecListInfo> getSpecification_list() {
        return specification_list;
    }
}
