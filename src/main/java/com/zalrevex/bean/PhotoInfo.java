/*
 * Wraps a single photo path string in a Serializable bean with one getter and setter.
 */
package com.zalrevex.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable{
    private String photopath;

    public String getPhotopath() {
        return photopath;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }
}
