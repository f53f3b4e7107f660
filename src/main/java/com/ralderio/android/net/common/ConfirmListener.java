/*
 * Positive-button listener that forwards any click to callback.onConfirm, ignoring the dialog and
 * button; a null callback makes the click throw.
 */
package com.ralderio.android.net.common;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {
	private final ActionCallback callback;

	ConfirmListener(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onConfirm();
	}
}
