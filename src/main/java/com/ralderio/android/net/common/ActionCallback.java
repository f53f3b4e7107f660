/*
 * Callback run by ConfirmListener when the dialog's positive button is pressed.
 */
package com.ralderio.android.net.common;

public interface ActionCallback {
	public void onConfirm();
}
