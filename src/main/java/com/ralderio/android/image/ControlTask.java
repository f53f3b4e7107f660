package com.ralderio.android.image;

public final class ControlTask extends BaseTask {
	final BaseImageLoader loader;
	protected ControlTask(BaseImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected Object doInBackground(Object... modes) {
		// Modes: 0 pause, 1 start, 2 resume, 3 stop. Any other value does nothing.
		switch ((Integer) modes[0]) {
		case 0:
			loader.pause();
			break;
		case 1:
			loader.start();
			break;
		case 2:
			loader.resume();
			break;
		case 3:
			loader.stop();
			break;
		}
		return null;
	}
}
