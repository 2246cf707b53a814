/*
 * Reads every image in external media storage and groups the images into albums by bucket id.
 * getImagesBucketList scans on first use or when refresh is true, then returns a new list of the
 * cached buckets. The singleton needs init(context) before the first scan, because the query uses
 * the ContentResolver that init sets.
 */
package com.zalrevex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalrevex.bean.ImageBucketInfo;
import com.zalrevex.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取相册列表
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    /**
     * Set by init; null until then.
     */
    private ContentResolver contentResolver;

    //按相册id分组，保持查询顺序
    private Map<String, ImageBucketInfo> bucketMap = new LinkedHashMap<>();

    /**
     * True once a scan has finished, so later calls reuse the map without querying again.
     */
    private boolean hasBuilt = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    //refresh为true时重新扫描媒体库
    public List<ImageBucketInfo> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // A fresh ArrayList on each call, so callers can reorder or remove entries without
        // touching the cache; the bucket objects themselves are shared.
        return new ArrayList<>(bucketMap.values());
    }

    private void buildImagesBucketList() {
        // Cleared first, so a rescan replaces earlier results instead of adding to them.
        bucketMap.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest-modified first, so each bucket's list starts with its most recent image,
        // and the LinkedHashMap orders buckets by their newest image.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the map empty, but hasBuilt is still set, so that empty result is
        // cached until a refresh.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                ImageBucketInfo bucket = bucketMap.get(bucketId);
                // The first image seen for an album creates the bucket and gives it that row's
                // display name.
                if (bucket == null) {
                    bucket = new ImageBucketInfo();
                    bucket.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    bucket.imageList = new ArrayList<>();
                    bucketMap.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                bucket.imageList.add(item);
                // For each bucket, count ends equal to the size of imageList.
                bucket.count++;
            }
            cursor.close();
        }
        hasBuilt = true;
    }
}
