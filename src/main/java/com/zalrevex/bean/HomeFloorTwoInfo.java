/*
 * Home floor container that holds a list of HomeFloorTwoItemInfo entries.
 */
package com.zalrevex.bean;

import java.util.List;

/**
 * 首页楼层
 */
public class HomeFloorTwoInfo {
    private List<HomeFloorTwoItemInfo> items;

    public List<HomeFloorTwoItemInfo> getItems() {
        return items;
    }
}
