/*
 * Resolves an image Uri from the camera or gallery to a file path. Media-provider document Uris
 * are reduced to their numeric id and looked up in the external images table. Other content Uris
 * are queried directly for their data column, and any other Uri falls back to its own path.
 * getDataColumn reads only the first row and yields an empty string when the query gives no cursor
 * or no rows.
 */
package com.xl.frame.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class CameraDocument {

    /**
     * 由拍照或相册返回的Uri取得图片的文件路径，取不到时返回""
     */
    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            //形如 image:123
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri already points at one row, so no selection is needed.
            return getDataColumn(context, uri, null, null);
        }
        return uri.getPath();
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
