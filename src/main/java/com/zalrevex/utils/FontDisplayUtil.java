/*
 * Passes the context and dp value to Iutil.dip2px and returns its int result.
 */
package com.zalrevex.utils;

import android.content.Context;

public class FontDisplayUtil {

    public static int dip2px(Context context, int dpValue) {
        return Iutil.dip2px(context, dpValue);
    }
}
