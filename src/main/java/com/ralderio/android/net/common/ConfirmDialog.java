/*
 * Shows a yes/no AlertDialog whose positive button runs an ActionCallback through ConfirmListener
 * and whose negative button goes to CancelListener.
 */
package com.ralderio.android.net.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ConfirmDialog {
	private static boolean isShowing = false;
	private static long lastClickTime = 0;

	/**
	 * Returns right after show; onConfirm runs later, when 是 is clicked.
	 */
	public static void showConfirm(String message, ActionCallback callback,
			Activity activity) {
		AlertDialog dialog = (new AlertDialog.Builder(activity)).create();
		dialog.setTitle("确认");
		dialog.setMessage(message);
		// Only 是 reaches callback.onConfirm.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new CancelListener(callback));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", new ConfirmListener(callback));
		dialog.show();
	}
}
