/*
 * Holds one banner entry: an image string, an int url_type with a string url_params, a target URL
 * string, an int image value and an attached ImageView. Each field has a getter and setter that
 * read or assign it with no checks.
 */
package com.zalrevex.bean;

import android.widget.ImageView;

import java.io.Serializable;

public class BannerInfo implements Serializable{
    private String banner_image;
    private int url_type;
    private String url_params;
    /**
     * Starts at -1 instead of the int default 0, so getImgPath returns -1 until setImgPath is
     * called.
     */
    private int imgPath=-1;
    /**
     * Holds a live Android view by reference: setmImageView stores the object it is given and
     * getmImageView returns that same object.
     */
    private ImageView mImageView;
    private String toUrl;

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl_params() {
        return url_params;
    }

    public void setUrl_params(String url_params) {
        this.url_params = url_params;
    }

    public int getImgPath() {
        return imgPath;
    }

    public void setImgPath(int imgPath) {
        this.imgPath = imgPath;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void setmImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

}
