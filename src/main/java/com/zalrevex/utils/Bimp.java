/*
 * Image helpers for photo picking: downsampled decoding, EXIF rotation lookup and correction,
 * resource decoding, and saving to the app cache directory. They chain as follows:
 * revitionImageSize decodes, readPictureDegree finds the angle, rotaingImageView straightens the
 * bitmap and saveBitmap stores it.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalrevex.application.IApplication;

import java.io.File;
import java.io.IOException;

/**
 * 选择图片用的图片处理工具
 */
public class Bimp {

    //相册选择结果是否可以回传
    public static boolean act_bool = true;

    //图片最长边不超过1000像素
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both sides fit. Example, 4000×3000: 4000/1 and 4000/2 are
        // over 1000, 4000/4 = 1000 is not, so sampleSize is 4, giving about 1000×750. If the file
        // cannot be decoded, the bounds are -1, the loop does not run and the second decode
        // returns null.
        while (options.outWidth / sampleSize > 1000 || options.outHeight / sampleSize > 1000) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    //读取图片的旋转角度
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; that and any value other than the three
            // rotations, flips included, leave degree at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //旋转图片
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // With no rotation the same bitmap comes back, not a copy.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The source bitmap is left as it is; for 90 and 270 the output's sides swap, e.g.
        // 1000×750 becomes 750×1000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        // A full-size decode with no sampling.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    //保存到缓存目录，返回路径
    public static String saveBitmap(Bitmap bitmap) {
        // The file name comes from StringUtil.getChildeName, and the returned path is whatever
        // FileUtil.saveBitmap gives back for it.
        File file = new File(IApplication.FILE_CACHE_DIR, StringUtil.getChildeName() + ".png");
        return FileUtil.saveBitmap(file.getAbsolutePath(), bitmap);
    }
}
