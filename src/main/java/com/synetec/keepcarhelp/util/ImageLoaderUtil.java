package com.synetec.keepcarhelp.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images from URIs (http, file://) through Universal Image Loader: full images with memory
 * and disk caching, list thumbnails, and local files given by path.
 */
public class ImageLoaderUtil {

	private static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private static final DisplayImageOptions LIST = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private static ImageLoader loader(ImageView imageView) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		return loader;
	}

	public static void loadDefaultImage(String url, ImageView imageView) {
		loader(imageView).displayImage(url, imageView, DEFAULT);
	}

	/** A row's thumbnail; the view is cleared first so that a recycled row shows no stale image. */
	public static void loadListImage(String url, ImageView imageView) {
		loader(imageView).displayImage(url, imageView, LIST);
	}

	public static void loadPartsListImage(String url, ImageView imageView) {
		loadListImage(url, imageView);
	}

	public static void loadDefaultPartsImage(String url, ImageView imageView) {
		loadDefaultImage(url, imageView);
	}

	/** An image file on the device, given by path or file:// URI. */
	public static void loadDefaultLocalImage(String path, ImageView imageView) {
		if (path != null && !path.contains("://")) {
			path = "file://" + path;
		}
		loadDefaultImage(path, imageView);
	}
}
