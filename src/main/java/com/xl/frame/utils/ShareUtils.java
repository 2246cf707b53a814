/*
 * Static wrapper around one private SharedPreferences file named after the app package.
 * shareUtilsInit must run before any getValue or putValue, because every method reads the static
 * field it sets. Each overload picks the typed getter or setter from the type of its default or
 * value argument.
 */
package com.xl.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {

    private static SharedPreferences sharedPreferences;

    /**
     * 初始化方法，工具使用之前必须调用
     */
    public static void shareUtilsInit(Context context) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getValue(String key, int defValue) {
        // Reading a key with a getter of a different type than the one it was stored with throws
        // ClassCastException.
        return sharedPreferences.getInt(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static float getValue(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void putValue(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getValue that follows sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }
}
