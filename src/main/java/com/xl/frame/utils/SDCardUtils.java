/*
 * Reports whether external storage is mounted, and gives its root path with a trailing separator
 * so names can be appended.
 */
package com.xl.frame.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡根目录，以分隔符结尾
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
