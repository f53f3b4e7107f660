/*
 * Ends the whole process with status 0 when the crash dialog's button is pressed.
 */
package com.ralderio.android.crash;

import android.content.DialogInterface;

final class CrashDialogClickListener implements
        DialogInterface.OnClickListener
{
	
	CrashDialogClickListener(CrashDialogThread crashDialogThread) {
		super();
		dialogThread = crashDialogThread;
	}

	final CrashDialogThread dialogThread;

	public final void onClick(DialogInterface dialog, int which)
    {
        System.exit(0);
    }
}
