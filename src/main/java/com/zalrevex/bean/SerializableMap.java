/*
 * Wraps a map from Integer keys to ArrayLists of GoodsClassChildrenInfo in one object declared
 * Serializable. The getter returns the stored map itself, not a copy.
 */
package com.zalrevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 *  可序列化的MAP
 */
public class SerializableMap implements Serializable{
    private Map<Integer,ArrayList<GoodsClassChildrenInfo>> map;

    public Map<Integer, ArrayList<GoodsClassChildrenInfo>> getMap() {
        return map;
    }

    public void setMap(Map<Integer, ArrayList<GoodsClassChildrenInfo>> map) {
        this.map = map;
    }
}
