/*
 * Reacts to the feedback progress dialog closing: once a submit task exists, it calls cancel on
 * the activity's current progress dialog.
 */
package com.ralderio.android.slide;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final FeedBackActivity activity;

	DismissListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.submitTask != null) {
			activity.progressDialog.cancel();
		}
	}
}
