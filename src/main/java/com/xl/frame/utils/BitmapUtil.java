/*
 * Decodes resource or file images downsampled toward a requested size to limit memory use. Each
 * loader makes two passes. A bounds-only decode fills outWidth and outHeight without allocating
 * pixels, calculateInSampleSize picks a power-of-two factor from them, and a second decode applies
 * that factor.
 */
package com.xl.frame.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 按所需宽高采样读取资源图片
     */
    public static Bitmap getBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The flag must be cleared, otherwise the second decode would again return only bounds and
        // a null bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 按所需宽高采样读取图片文件
     */
    public static Bitmap getBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //取最大的2的幂，使采样后的宽高仍不小于所需宽高
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        int inSampleSize = 1;
        // Example: a 4000x3000 image with a 1000x750 request halves to 2000x1500. The checks at
        // factor 1 and 2 pass and the check at 4 fails, so 4 is returned and the decoded bitmap is
        // 1000x750.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
