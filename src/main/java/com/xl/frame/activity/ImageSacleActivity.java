/*
 * Hosts a ScaleLayout that shows the image whose path arrives as the "path" extra, and listens for
 * its choice or cancel callbacks. On a choice, the bitmap is written as a PNG into the app's
 * private cache directory and the file Uri is returned with RESULT_OK. A cancel returns
 * RESULT_CANCELED. Both outcomes close the screen.
 */
package com.xl.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.xl.frame.R;
import com.xl.frame.utils.ToastUtils;
import com.xl.frame.wigit.ScaleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：显示extra "path"的图片，选取后把裁剪图存入缓存目录，以文件Uri作为结果返回
 */
public class ImageSacleActivity extends Activity implements ScaleLayout.OnChoiceListener {

    private ScaleLayout scaleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scale);
        scaleLayout = (ScaleLayout) findViewById(R.id.scalelayout);
        scaleLayout.setPath(getIntent().getStringExtra("path"));
        scaleLayout.setOnChoiceListener(this);
    }

    @Override
    public void onChoice(Bitmap bitmap) {
        // The millisecond timestamp gives each clip its own name, for example clip_<millis>.png,
        // unless two clips are saved in the same millisecond.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            ToastUtils.showShort(this, "保存图片失败");
            // On a write failure no result is set and the screen stays open, so the user can
            // choose again.
            return;
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
