package com.ralderio.android.image;

import android.os.Build;

/**
 * Checks of the platform version the image code depends on.
 */
public final class Compat {

	private Compat() {
	}

	/**
	 * From Honeycomb (API 11) bitmap pixels live on the Java heap, so a plain BitmapDrawable is
	 * enough.
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
