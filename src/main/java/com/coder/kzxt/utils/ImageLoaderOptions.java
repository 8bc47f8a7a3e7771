/*
 * Holds image loader display options for course pictures and for head pictures, one set for each.
 */
package com.coder.kzxt.utils;

import com.coder.shxy.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How course pictures and head pictures are shown, with their placeholders.
 */
public class ImageLoaderOptions {
	/**
	 * Built once when the class loads, then shared by every displayImage call that uses it.
	 */
	public static final DisplayImageOptions courseOptions = options(R.drawable.course_default);
	public static final DisplayImageOptions headerOptions = options(R.drawable.header_default);

	private static DisplayImageOptions options(int placeholder) {
		// One placeholder covers loading, an empty URI and a failed load, and images are cached in
		// memory and on disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
