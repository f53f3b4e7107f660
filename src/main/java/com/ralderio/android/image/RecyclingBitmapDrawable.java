package com.ralderio.android.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The BitmapDrawable LoadTask wraps a loaded bitmap in before Honeycomb, where bitmap memory is
 * native and such drawables are told apart from the ones of the app's resources.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}
