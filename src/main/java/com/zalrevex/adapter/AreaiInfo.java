/*
 * Serializable area record with an id and a name, exposed through getters alone.
 */
package com.zalrevex.adapter;

import java.io.Serializable;

/**
 * 地区
 */
public class AreaiInfo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
