/*
 * Shared helpers for showing and hiding the soft keyboard, toggling password visibility, taking a
 * seconds timestamp, and signing requests. getSigngeStr joins the action path, a '?', the
 * key-sorted parameter string from signAlgorithm and the secret key, then MD5-hashes that text
 * into lowercase hex.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    //显示软键盘
    public static void showkeyboard(Context context, EditText editText) {
        // Focus comes first, so showSoftInput targets the field that will receive input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    //关闭软键盘
    public static void closeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token selects the window to hide input for; 0 passes no hide flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //显示或隐藏密码，图标用selected状态区分
    public static void setShowOrHidePwd(EditText editText, ImageView imageView) {
        // A field with no transformation method counts as shown, so the first tap masks it.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setSelected(true);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setSelected(false);
        }
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    //时间戳(秒)
    public static String getUTC() {
        // Whole seconds, truncated: e.g. 12,345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    //按key排序后拼成 key1=value1&key2=value2
    public static String signAlgorithm(Object[] keys, Object[] values) {
        // TreeMap orders keys by string order, uppercase before lowercase, and a later duplicate
        // key overwrites an earlier one; values needs at least as many entries as keys. Example:
        // keys {b, a} with values {2, 1} gives "a=1&b=2".
        Map<String, Object> map = new TreeMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(String.valueOf(keys[i]), values[i]);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // '&' goes only between pairs; with no keys the result is an empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Each value is appended as its toString form without URL encoding, and a null value
            // prints as "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String getMd5(byte[] bytes) throws NoSuchAlgorithmException {
        // Each byte becomes two lowercase hex digits, so the result is always 32 characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    //签名：md5(路径 + "?" + 参数串 + secret_key)
    public static String getSigngeStr(String action, Object[] keys, Object[] values, String secretKey) throws NoSuchAlgorithmException {
        // getBytes() uses the platform default charset, so non-ASCII text depends on it. Example:
        // action "/a", keys {x}, values {1} and key "k" hash the text "/a?x=1k".
        return getMd5((action + "?" + signAlgorithm(keys, values) + secretKey).getBytes());
    }
}
