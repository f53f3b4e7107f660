/*
 * Loads one image for one ImageView in the background. It waits while the loader is paused, tries
 * the loader's cache, then the loader's decode, and caches any new drawable. Before each stage and
 * before display, getAttachedView checks that the view still holds this task, so results for
 * reused views are dropped.
 */
package com.ralderio.android.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class LoadTask extends BaseTask {

	private final WeakReference<ImageView> imageRef;

	final BaseImageLoader loader;

	/**
	 * Set from the first parameter when decoding starts; loadImage compares it with new data so
	 * the same load is not restarted.
	 */
	Object key;

	public LoadTask(BaseImageLoader loader, ImageView imageView) {
		this.loader = loader;
		imageRef = new WeakReference<ImageView>(imageView);
	}

	private BitmapDrawable decodeBitmap(Object... params) {
		BitmapDrawable drawable = null;

		key = params[0];
		final String dataString = String.valueOf(key);
		Bitmap bitmap = null;

		synchronized (loader.lock) {
			// A loop rather than a single wait: a wake-up that finds the loader still paused and
			// this task not cancelled waits again, and the notifyAll in onCancelled breaks it out.
			while (loader.paused && !cancelled.get()) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		if (loader.cache != null && !cancelled.get() && getAttachedView() != null && !loader.cancelled) {
			bitmap = loader.cache.getBitmap(dataString);
		}

		if (bitmap == null && !cancelled.get() && getAttachedView() != null && !loader.cancelled) {
			bitmap = loader.decode(params[0]);
		}

		// Wrap the bitmap and add it to the cache
		if (bitmap != null) {
			if (Compat.hasHoneycomb()) {
				// Running on Honeycomb or higher - normal Drawable
				drawable = new BitmapDrawable(loader.resources, bitmap);
			} else {
				// Running on Gingerbread or older, so wrap in a RecyclingBitmapDrawable
				drawable = new RecyclingBitmapDrawable(loader.resources, bitmap);
			}
			if (loader.cache != null) {
				loader.cache.put(dataString, drawable);
			}
		}

		return drawable;
	}

	/**
	 * Returns the view only while its current drawable is an AsyncDrawable pointing back at this
	 * task; returns null if the view was collected or now shows another load.
	 */
	private ImageView getAttachedView() {
		final ImageView imageView = imageRef.get();
		final LoadTask loadtask = BaseImageLoader.getLoadTask(imageView);

		// Change bitmap only if this task is still associated with it
		if (this == loadtask)
			return imageView;

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Object data) {
		BitmapDrawable drawable = (BitmapDrawable) data;

		if (cancelled.get() || loader.cancelled) {
			drawable = null;
		}

		final ImageView imageView = getAttachedView();

		if (drawable != null && imageView != null) {

			// Transition drawable with a transparent drawable and the final bitmap
			if (loader.fadeEnabled) {
				final TransitionDrawable td = new TransitionDrawable(
						new Drawable[] {
								new ColorDrawable(Color.TRANSPARENT), drawable });
				// Show the loading image first
				imageView.setImageBitmap(loader.loadingBitmap);

				imageView.setImageDrawable(td);
				// With fading on, the result fades in from transparent over 200 milliseconds.
				td.startTransition(200);

			} else {
				imageView.setImageDrawable(drawable);
			}

		}
	}

	@Override
	protected void onCancelled(Object data) {
		super.onCancelled(data);
		synchronized (loader.lock) {
			loader.lock.notifyAll();
		}
	}

}
