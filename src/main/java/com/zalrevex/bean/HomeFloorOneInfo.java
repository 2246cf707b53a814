/*
 * Models one floor of a home page: its int position and type, a name, an id, a params string and
 * the list of HomeFloorOneItemInfo entries on it. Accessors pass values straight through. items
 * stays null until setItems is called, and getItems returns that same list, so code iterating it
 * needs a null check first.
 */
package com.zalrevex.bean;

import java.util.ArrayList;

public class HomeFloorOneInfo {
    private int floor;
    private String floor_name;
    private String id;
    private String params;
    private int floor_type;
    private ArrayList<HomeFloorOneItemInfo> items;

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getFloor_type() {
        return floor_type;
    }

    public void setFloor_type(int floor_type) {
        this.floor_type = floor_type;
    }

    public ArrayList<HomeFloorOneItemInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HomeFloorOneItemInfo> items) {
        this.items = items;
    }
}
