package com.ralderio.android.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralderio.android.R;

public abstract class BaseImageLoader {

	/**
	 * Subclasses should override this to define any processing work that must happen to produce
	 * the final bitmap. This will be executed in a background thread. For
	 * example, you could resize a large bitmap here, or pull down an image from the network.
	 *
	 * @param data The data to identify which image to process, as provided by
	 *            {@link BaseImageLoader#loadImage(Object, ImageView)}
	 * @return The processed bitmap
	 */
	protected abstract Bitmap decode(Object data);

	Bitmap loadingBitmap;

	/**
	 * Load an image specified by the data parameter into an ImageView (override {@link BaseImageLoader#decode(Object)} to define the
	 * processing logic). If the image is found in the cache, it is
	 * set immediately, otherwise a {@link LoadTask} will be created to asynchronously load the
	 * bitmap.
	 *
	 * @param data The data identifying the image to load.
	 * @param imageView The ImageView to bind the loaded image to.
	 */
	public final void loadImage(Object data, ImageView imageView) {
		// Null data loads nothing and leaves the view's current drawable in place.
		if (data == null) {
			return;
		}

		BitmapDrawable value = null;

		// The cache is keyed by String.valueOf(data), so two data objects with the same string
		// form share one entry.
		if (cache != null) {
			value = cache.getDrawable(String.valueOf(data));
		}

		if (value != null) {
			// Drawable found in the cache
			imageView.setImageDrawable(value);
		} else {
			boolean runloadTask = true;

			// A pending task is found through the AsyncDrawable on the view. If it already loads
			// equal data it keeps running; otherwise it is cancelled so a reused view gets only
			// its newest image.
			LoadTask loadTask = getLoadTask(imageView);
			if (loadTask != null) {
				final Object bitmapData = loadTask.key;
				if (bitmapData != null && bitmapData.equals(data)) {
					runloadTask = false;
				} else {
					// Cancel previous task
					loadTask.cancel();
				}
			}

			if (runloadTask) {
				final LoadTask task = new LoadTask(this, imageView);
				// The placeholder carries the task, which lets getLoadTask and the task itself
				// check that the view still belongs to that task.
				final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				task.executeOnExecutor(BaseTask.executor, data);
			}

		}
	}

	/**
	 * Returns null for a null view, a view not showing an AsyncDrawable, or a task already
	 * collected.
	 */
	static LoadTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}

		return null;
	}

	/**
	 * Set to true to enable image fading.
	 */
	boolean fadeEnabled = true;

	ImageCache cache;

	boolean cancelled = false;

	protected Resources resources;

	protected boolean paused = false;

	/**
	 * Tasks wait on this while paused is true, and onCancelled notifies it.
	 */
	final Object lock = new Object();

	protected BaseImageLoader(Context context) {
		resources = context.getResources();
	}

	protected void initCache() {
		if (cache != null) {
			cache.init();
		}
	}

	protected void clearCache() {
		if (cache != null) {
			cache.clearMemory();
		}
	}

	protected void flushCache() {
		if (cache != null) {
			cache.flush();
		}
	}

	protected void closeCache() {
		if (cache != null) {
			cache.close();
			// With the cache null, later loads skip all cache steps until setup runs again.
			cache = null;
		}
	}

	public final void setup(android.support.v4.app.FragmentManager fragmentManager,
			ImageDiskCache cacheSettings) {
		cache = ImageCache.create(fragmentManager, cacheSettings);
		// Mode 1 runs initCache(), so cache.init() happens off the calling thread.
		new ControlTask(this).execute(1);
	}

	public final void setLoadingImage() {
		loadingBitmap = BitmapFactory.decodeResource(resources,R.drawable.loading_image);
	}

}
