/*
 * Converts density-independent pixels to physical pixels for the current display.
 */
package com.xl.frame.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds half up; for example, 3dp at density 1.5 gives 5px.
        return (int) (dp * density + 0.5f);
    }
}
