/*
 * Reads the display metrics of the context's resources and packs the pixel size into a Point.
 */
package com.xl.frame.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * 屏幕宽高：x为宽，y为高
     */
    public static Point sceenWidthHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
