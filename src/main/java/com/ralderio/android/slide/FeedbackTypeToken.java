package com.ralderio.android.slide;

import com.ralderio.android.entity.Feedback;

/**
 * A subclass whose generic supertype lets Gson read the Feedback type at runtime.
 */
final class FeedbackTypeToken extends com.google.gson.reflect.TypeToken<Feedback> {
	final FeedbackSubmitTask task;
	FeedbackTypeToken(FeedbackSubmitTask task) {
		this.task = task;
	}
}
