/*
 * Read-only model of one goods entry in a finished order, with its code, name and
 * FinshOrderGoodsSpecInfo specs.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 已完成订单的商品
 */
public class FinishOrderGoodsInfo {
    private String code;
    private String name;
    private List<FinshOrderGoodsSpecInfo> spec_list;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<FinshOrderGoodsSpecInfo> getSpec_list() {
        return spec_list;
    }
}
