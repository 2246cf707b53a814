/*
 * Mutable spec-selection option with a display name and a states code stored as a String, so it is
 * compared as text such as "1", not as an int.
 */
package com.zalrevex.bean;

/**
 * 规格选择项 states: 0选中 1可选 2不可选
 */
public class GoodsDetaisSkuInfo {
    private String name;
    private String states;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
