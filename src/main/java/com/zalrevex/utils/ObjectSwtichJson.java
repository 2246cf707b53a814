/*
 * Serializes a map to a JSON string with a new Gson instance on each call.
 */
package com.zalrevex.utils;

import com.google.gson.Gson;

import java.util.Map;

public class ObjectSwtichJson {

    public static String mapToJson(Map<Object, Object> map) {
        return new Gson().toJson(map);
    }
}
