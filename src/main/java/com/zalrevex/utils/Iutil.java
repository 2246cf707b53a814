/*
 * Helps screens with images, picked photos, sizes and paged lists. The Glide helpers load a URL,
 * resource or file into an ImageView, and the circular ones crop through CircleTransform. loading
 * hands each picked photo path to a worker thread, rotates it through roatePic and posts the
 * result back to a Handler. firstFresh and nofirstFresh start and stop a SwipeRefreshLayout's
 * spinner, and handleWorkData merges a page of results into an adapter's list after a one-second
 * delay.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrevex.app.config.Iconstant;
import com.zalrevex.application.IApplication;
import com.zalrevex.base.BaseParse;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Iutil {
    /**
     * 加载圆形图片
     * @param mContext  上下文
     * @param url       图片地址
     * @param iv
     */
    public static void  loadImgUrlCircle(Context mContext,String url, ImageView iv) {
        // Crops to a circle, shows the default icon while loading and on error.
        Glide.with(mContext).load(url).centerCrop().crossFade().error(R.mipmap.loaddeficon).placeholder(R.mipmap.loaddeficon).transform(new CircleTransform(mContext)).into(iv);
    }
    /**
     * 加载圆形图片--指定默认图片
     * @param mContext 上下文
     * @param url 图片地址URL
     * @param iv
     * @param defId 默认图片
     */
    public static void  loadImgUrlCircle(Context mContext,String url, ImageView iv,int defId) {
        // This variant sets only an error image, so the view shows nothing until the load
        // finishes.
        Glide.with(mContext).load(url).centerCrop().crossFade().error(defId).transform(new CircleTransform(mContext)).into(iv);
    }
    /**
     * Glide transformation that cuts the largest centered square from the bitmap and draws it as a
     * circle on a transparent background.
     */
    public static class CircleTransform extends BitmapTransformation {
        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 200x100 source gives size 100, x = 50, y = 0, so the middle 100x100
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a bitmap from Glide's pool when one of this size and config is free, else
            // allocates a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null)
            {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels, but the square exactly fills the canvas, so only the
            // circle's own pixels are painted and the corners stay transparent.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this as the cache key part for the transform; every instance shares the
            // class name, so all circle crops share cached results.
            return getClass().getName();
        }
    }

    public static void  loadImgSource(Context mContext,int sourceId, ImageView iv) {
        Glide.with(mContext).load(sourceId).centerCrop().crossFade().error(R.mipmap.loaddeficon).into(iv);
    }
    public static void  loadImgFile(Context mContext,String filePath, ImageView iv) {
        // Loads from a local path; a missing file falls back to the error icon.
        Glide.with(mContext).load(new File(filePath)).centerCrop().crossFade().error(R.mipmap.loaddeficon).into(iv);
    }

    /**
     * 获取选择图片后的数据
     * @param handler   消息处理
     * @param data
     * @param requestCode
     */
    public static void loading(final Handler handler, Intent data, final int requestCode) {
        // Expects the picked paths in the "paths" string-list extra; with null data nothing is
        // posted.
        if (data != null) {
            final ArrayList<String> p = data.getStringArrayListExtra("paths");
            IApplication.executors.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on the shared executor, sending one message per path in order with what
                    // = requestCode, arg1 = 0 and obj = the rotated path.
                    for (int i = 0; i < p.size(); i++) {
                        Message message = handler.obtainMessage();

                        message.what = requestCode;
                        String path = p.get(i);
                        path = roatePic(path);
                        message.arg1 = 0;
                        message.obj = path;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Returns the path of a rotated, re-saved copy when the file exists and Bimp decodes it;
     * otherwise returns the input path unchanged.
     */
    public static String roatePic(String path) {

        if (new File(path).exists()) {
            Bitmap bm = Bimp.revitionImageSize(path);
            if (bm != null) {
                int degree = Bimp.readPictureDegree(path);
                Bitmap bitmap = Bimp.rotaingImageView(degree, bm);
                path = Bimp.saveBitmap(bitmap);
            }
        }
        return path;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1,
        // cast to 21.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Calling setRefreshing(true) from code does not notify the refresh listener, so onRefresh is
     * invoked directly to load the first page.
     */
    public static void firstFresh(SwipeRefreshLayout mSwipeLayout,SwipeRefreshLayout.OnRefreshListener listener){
        //第一次进入触发自动刷新
        mSwipeLayout.setProgressViewOffset(false, 0, Iconstant.PTF_OFFSET);
        mSwipeLayout.setRefreshing(true);
        listener.onRefresh();
    }
    /**
     * Resets the offset set by firstFresh and hides the spinner.
     */
    public static void nofirstFresh(SwipeRefreshLayout mSwipeLayout){
        //复位偏移并停止刷新
        mSwipeLayout.setProgressViewOffset(false, 0, 0);
        mSwipeLayout.setRefreshing(false);
    }
    /**
     * 加载图片，实现动态加载网络图片，此处错误采用默认图片替代
     */
    public static void loadImgUrl(Context mContext,String url, ImageView iv) {
        Glide.with(mContext).load(url).centerCrop().crossFade().placeholder(R.mipmap.loaddeficon).error(R.mipmap.loaddeficon).into(iv);
    }
    public static void loadImgUrl1(Context mContext,String url, ImageView iv) {
        // Same as loadImgUrl but without centerCrop, so the image keeps its own scaling.
        Glide.with(mContext).load(url).crossFade().placeholder(R.mipmap.loaddeficon).error(R.mipmap.loaddeficon).into(iv);
    }


    /**
     * 处理分页数据，填充adapter和通知适配器数据变化
     * @param result 返回结果
     * @param adList adapter数据对象
     * @param adapter adapter适配器
     * @param page 第几页
     * @param layout 下拉刷新控件层
     */
    public static void handleWorkData(final BaseParse.IData result, final List<?> adList, final BaseAdapter adapter, final int page,final RefreshLayout layout){

        // Runs one second later on the layout's UI thread, so results arriving in quick succession
        // are applied in post order.
        layout.postDelayed (new Runnable(){
            public void run(){
                if (result.response_code== 200){
                    List mils= (List) result.result;
                    // Only a 200 response with a non-empty list changes data, so an empty first
                    // page leaves the old items on screen.
                    if (mils!=null&&mils.size()>0){
                        if (page == 1) { // 如果是初始页，清空列表数据
                            adList.clear();
                        }
                        adList.addAll(mils);
                        // 数据更新，通知适配器
                        adapter.notifyDataSetChanged();
                    }
                }else if (result.response_code==400){
                }
                // Both indicators are cleared whatever the response code, ending the
                // pull-to-refresh and the load-more state.
                layout.setRefreshing(false);
                layout.setLoading(false);
            }
        },  1000);

    }
}
