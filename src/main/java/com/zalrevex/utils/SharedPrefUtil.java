/*
 * Opens one SharedPreferences file by name in private mode when constructed, then reads string
 * values from it, giving back the caller's default for a missing key.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private SharedPreferences sharedPreferences;

    public SharedPrefUtil(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }
}
