package com.ralderio.android.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A BitmapDrawable placed on the ImageView while its task is loading; keeps a weak reference to the task.
 */
final class AsyncDrawable extends BitmapDrawable {
	
	/**
	 * The reference is weak so the drawable on a view does not keep its task alive; getTask may
	 * then return null.
	 */
	private final WeakReference<LoadTask> taskRef;

	public AsyncDrawable(Resources res, Bitmap bitmap, LoadTask imageLoadtask) {
		super(res, bitmap);
		taskRef = new WeakReference<LoadTask>(imageLoadtask);
	}

	public LoadTask getTask() {
		return taskRef.get();
	}
}
