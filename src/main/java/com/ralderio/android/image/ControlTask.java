/*
 * Runs one cache maintenance step of a BaseImageLoader in the background, chosen by the integer
 * passed to execute; setup passes 1 so the cache is initialised off the calling thread.
 */
package com.ralderio.android.image;

public final class ControlTask extends BaseTask {
	final BaseImageLoader loader;
	protected ControlTask(BaseImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected Object doInBackground(Object... modes) {
		// Modes: 0 flush, 1 init, 2 clear, 3 close. Any other value does nothing.
		switch ((Integer) modes[0]) {
		case 0:
			loader.flushCache();
			break;
		case 1:
			loader.initCache();
			break;
		case 2:
			loader.clearCache();
			break;
		case 3:
			loader.closeCache();
			break;
		}
		return null;
	}
}
