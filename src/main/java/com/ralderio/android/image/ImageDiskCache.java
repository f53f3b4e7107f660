package com.ralderio.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * The settings of one image cache: how much memory it may take, which folder its files go to and
 * how bitmaps are written there. Call {@link #init()} before passing it to
 * {@link BaseImageLoader#setup}.
 */
public class ImageDiskCache {

	/**
	 * Part of the VM's maximum memory the memory cache may fill.
	 */
	private static final float MEMORY_FRACTION = 0.25f;

	/**
	 * Bytes the disk folder may hold before the oldest files are deleted.
	 */
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

	private final Context context;

	/**
	 * The folder under the app's cache directory; caches with the same name are shared.
	 */
	final String folderName;

	/**
	 * Size of the memory cache in kilobytes.
	 */
	int memoryCacheSize;

	File diskFolder;

	long diskCacheSize;

	Bitmap.CompressFormat compressFormat;

	int compressQuality;

	public ImageDiskCache(Context context, String folderName) {
		// The application context: the cache may outlive the activity that made it.
		this.context = context.getApplicationContext();
		this.folderName = folderName;
	}

	public void init() {
		memoryCacheSize = Math.round(MEMORY_FRACTION * Runtime.getRuntime().maxMemory() / 1024);
		diskFolder = new File(context.getCacheDir(), folderName);
		diskCacheSize = DISK_CACHE_SIZE;
		compressFormat = Bitmap.CompressFormat.JPEG;
		compressQuality = 70;
	}
}
