/*
 * Starts camera capture or gallery picking from a host activity and routes either result to
 * ImageSacleActivity for cropping. The host must forward its onActivityResult here so that the
 * request codes TAKE_PHOTO and CHOICE_PHOTO can be matched and CLIP_PHOTO launched. Capture first
 * inserts an empty MediaStore image entry and keeps its Uri in shared preferences under
 * "uriCache", so the result can be found even when the returned intent has no data. Both launch
 * methods start nothing when SDCardUtils reports no SD card and show a toast instead.
 */
package com.xl.frame.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.xl.frame.activity.ImageSacleActivity;

import java.io.File;

public class CameraUtils {

    //拍照
    public static final int TAKE_PHOTO = 10004;
    //选择照片
    public static final int CHOICE_PHOTO = 10005;
    //剪切照片
    public static final int CLIP_PHOTO = 10006;

    /**
     * ShareUtils getValue and putValue are static, so calls through this field use the preferences
     * set up by ShareUtils.shareUtilsInit, which must have run first.
     */
    private ShareUtils shareUtils;
    private Activity activity;

    public CameraUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 调起拍照
     */
    public void onClickTakePhoto() {
        if (SDCardUtils.isSDCardEnable()) {
            String imagePath = SDCardUtils.getSDCardPath() + "iamge";
            shareUtils.putValue("imagePath", imagePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            //设置图片保存到系统图库uri
            ContentValues values = new ContentValues();
            // Inserting empty ContentValues creates a new image entry and yields its Uri; passed
            // as EXTRA_OUTPUT, it is where the camera writes the picture. If the insert returns
            // null, no camera is started and no message is shown.
            Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null) {
                shareUtils.putValue("uriCache", imageUri.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(intent, TAKE_PHOTO);
            }
        } else {
            ToastUtils.showShort(activity,"SD卡不存在");
        }
    }

    /**
     * 调起选择照片
     */
    public void onClickPhoto() {
        if (SDCardUtils.isSDCardEnable()) {
            String imagePath = SDCardUtils.getSDCardPath() + "iamge";
            shareUtils.putValue("imagePath",imagePath);
            // startActivityForResult throws when no app handles ACTION_GET_CONTENT for images, and
            // the catch turns that into a toast.
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, CHOICE_PHOTO);
            } catch (Exception e) {
                ToastUtils.showShort(activity, "没有可用的相册应用");
            }
        } else {
            ToastUtils.showShort(activity, "SD卡不存在");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                String path = "";
                // A Uri in the result intent is used first; otherwise the Uri saved before the
                // camera was launched is used.
                if (data != null && data.getData() != null) {
                    path = CameraDocument.getPath(activity, data.getData());
                } else {
                    path = CameraDocument.getPath(activity, getCacheUri());
                }

                File file = new File(path);
                // Only an existing, non-empty file goes on to cropping, so a capture that wrote
                // nothing ends in a toast.
                if (file.exists() && file.length() > 0) {
                    Intent intent = new Intent(activity, ImageSacleActivity.class); //裁剪链接
                    intent.putExtra("path", path);
                    activity.startActivityForResult(intent, CLIP_PHOTO);
                } else {
                    ToastUtils.showShort(activity, "异常");
                }
            } else if (requestCode == CHOICE_PHOTO) {
                // A pick whose result carries no Uri is dropped without any message.
                if (data != null && data.getData() != null) {
                    String path = CameraDocument.getPath(activity, data.getData());
                    File file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        Intent intent = new Intent(activity, ImageSacleActivity.class);
                        intent.putExtra("path", path);
                        activity.startActivityForResult(intent, CLIP_PHOTO);
                    } else {
                        ToastUtils.showShort(activity, "选择的图片不存在");
                    }
                }
            } else if (requestCode == CLIP_PHOTO) {
                if (data != null && data.getData() != null) {
                    String path = data.getData().getPath();
                }
            }
        }
    }

    /**
     * Rebuilds the Uri that onClickTakePhoto saved in string form.
     */
    private Uri getCacheUri(){
        return Uri.parse(shareUtils.getValue("uriCache",""));
    }
}
