/*
 * Serializable second-level goods category with an id, name and icon, so it can be written to a
 * Bundle or Intent extra.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 商品二级分类
 */
public class GoodsClassChildrenInfo implements Serializable {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
