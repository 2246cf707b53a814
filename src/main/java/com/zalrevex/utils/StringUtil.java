/*
 * Checks phone numbers against a pattern, tests strings for null or empty, joins arrays and lists
 * with commas, and makes random UUID strings.
 */
package com.zalrevex.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

public class StringUtil {

    //手机号码：1开头的11位数字
    public static boolean checkPhone(String phone) {
        // Needs a 1, then a digit from 3 to 9, then nine more digits: 13800000001 passes,
        // 12800000001 fails on its second digit, and null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //数组用","连接
    public static String converToString(String[] strs) {
        return TextUtils.join(",", strs);
    }

    //列表用","连接，确认订单页面按","拆分
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    //图片文件名
    public static String getChildeName() {
        return UUID.randomUUID().toString();
    }
}
