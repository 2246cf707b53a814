/*
 * Shows short toasts, either with the caller's context or, in popoToast, with the static
 * IApplication.appContext, which has to be set before popoToast runs.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.widget.Toast;

import com.zalrevex.application.IApplication;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //没有Context时使用全局的appContext
    public static void popoToast(String msg) {
        Toast.makeText(IApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
