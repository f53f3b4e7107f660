/*
 * Negative-button listener for ConfirmDialog whose click does nothing, so choosing 否 only closes
 * the dialog.
 */
package com.ralderio.android.net.common;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	private final ActionCallback callback;

	CancelListener(ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消时不做处理
	}
}
