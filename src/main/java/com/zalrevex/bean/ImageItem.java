/*
 * Records one media-store image by id, thumbnail path and full path, plus a selection flag that
 * starts false.
 */
package com.zalrevex.bean;

import java.io.Serializable;

/**
 * 媒体库图片类
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = -2167024685021269527L;

	/** 图片ID */
	public String imageId;
	/** 显示的缩略图 */
	public String thumbnailPath;
	/** 原图 */
	public String imagePath;
	/** 是否选中 */
	public boolean isSelected = false;

}
