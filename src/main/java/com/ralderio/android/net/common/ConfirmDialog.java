package com.ralderio.android.net.common;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConfirmDialog {
	private static boolean isShowing = false;
	private static long lastClickTime = 0;

	public static void showConfirm(String message, ActionCallback callback,
			Activity activity) {
		AlertDialog dialog = (new AlertDialog.Builder(activity)).create();
		dialog.setTitle("确认");
		dialog.setMessage(message);
		// -2 and -1 are the platform's negative and positive button ids; only 是 reaches
		// callback.onConfirm.
		dialog.setButton(-2, "否", new CancelListener(callback));
		dialog.setButton(-1, "是", new ConfirmListener(callback));
		dialog.show();
	}
}
