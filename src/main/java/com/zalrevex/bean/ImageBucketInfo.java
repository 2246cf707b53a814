package com.zalrevex.bean;

import java.util.List;

/**
 * 媒体库Bucket实体类
 *
 */
public class ImageBucketInfo {
	/** Bucket专辑名称 */
	public String bucketName;
	/** Bucket里有多少个图片 */
	public int count = 0;

	/** Bucket里所有图片的集合 */
	public List<ImageItem> imageList;
}
