/*
 * Application class that keeps process-wide state in static fields: the app context, one shared
 * cached thread pool, the photo cache path and a map for passing image lists between screens.
 * onCreate fills appContext and FILE_CACHE_DIR, so both are null until the application has been
 * created.
 */
package com.zalrevex.application;

import android.app.Application;
import android.content.Context;

import com.zalrevex.bean.ImageItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IApplication extends Application {

    public static Context appContext;

    public static ExecutorService executors = Executors.newCachedThreadPool();

    //裁剪、拍照图片的缓存目录
    public static String FILE_CACHE_DIR;

    //页面之间传递的图片列表
    private static Map<String, List<ImageItem>> dataMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is used then.
        File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File photoDir = new File(cacheDir, "photo");
        // mkdirs returns false without error when the folder already exists.
        photoDir.mkdirs();
        FILE_CACHE_DIR = photoDir.getAbsolutePath();
    }

    /**
     * Putting with an existing key replaces that key's list, and getData returns null for a key
     * that was never set or has been removed.
     */
    public static void setData(String key, List<ImageItem> list) {
        dataMap.put(key, list);
    }

    public static List<ImageItem> getData(String key) {
        return dataMap.get(key);
    }

    public static void remove(String key) {
        dataMap.remove(key);
    }
}
