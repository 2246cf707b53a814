/*
 * Top-level goods category holding its id, name and second-level children; unlike its children, it
 * is not Serializable.
 */
package com.zalrevex.bean;

import java.util.ArrayList;

/**
 * 商品分类
 */
public class GoodsClassInfo {
    private String id;
    private String name;
    private ArrayList<GoodsClassChildrenInfo> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GoodsClassChildrenInfo> getChildren() {
        return children;
    }
}
