/*
 * Shows images from URLs in ImageViews through the shared Universal Image Loader singleton, either
 * plain or through CircleBitmapDisplayer. Each display call first runs getImageConfig, which
 * builds a configuration and calls init on the singleton. The loader field is only assigned there,
 * so that call has to come before displayImage. Both option sets cache decoded images in memory
 * and on disk.
 */
package com.pelsara.RemoteController.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class DisplayImageViewTool implements IDisplayImageView {
	private ImageLoader loader;
	private boolean isLoading = false;

	public void setIsLoadingDrawble(boolean isLoading) {
		this.isLoading = isLoading;
	}

	@Override
	public void displayCircleView(final Context context, String url,
			ImageView imageview) {
		getImageConfig(context);
		loader.displayImage(url, imageview, getCircleImageOption(context));
	}

	@Override
	public void displayView(final Context context, String url,
			ImageView imageview) {
		getImageConfig(context);
		loader.displayImage(url, imageview, getImageOption(context));
	}

	/**
	 * Disk cache goes to a per-package imagloader directory with no size limit, and LIFO order
	 * loads the most recently requested images first. This method also assigns the loader field as
	 * a side effect.
	 */
	public ImageLoaderConfiguration getImageConfig(Context context) {
		File CacheFile = StorageUtils
				.getOwnCacheDirectory(context, "/"
						+ context.getPackageName() + "/imagloader/");
		ImageLoaderConfiguration imageconfig = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(5).discCache(new UnlimitedDiskCache(CacheFile))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		loader = ImageLoader.getInstance();
		loader.init(imageconfig);
		return imageconfig;
	}

	/**
	 * Uses the same memory and disk caching as getImageOption, and adds a circular displayer.
	 */
	public DisplayImageOptions getCircleImageOption(Context context) {

		return new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer()).build();
	}

	public DisplayImageOptions getImageOption(Context context) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
