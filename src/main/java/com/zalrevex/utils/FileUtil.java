/*
 * Compresses a bitmap into the file at the given path, as PNG when the path ends in ".png" and as
 * JPEG otherwise, then returns that path.
 */
package com.zalrevex.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    //保存图片到指定路径，返回该路径
    public static String saveBitmap(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path comes back even after an IOException, so it does not show that a file was
        // written.
        return path;
    }
}
