/*
 * Shows a non-cancelable crash dialog on its own thread, built on the context held by
 * ActivityRegistry.
 */
package com.ralderio.android.crash;

import android.app.AlertDialog;
import android.os.Looper;

final class CrashDialogThread extends Thread
{
	CrashDialogThread(ActivityRegistry crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	final ActivityRegistry crashHandler;
	
    public final void run()
        {
            // prepare gives this new thread a Looper so the dialog can be shown from it. loop
            // keeps the thread handling it until the button exits the process.
            Looper.prepare();
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(crashHandler.context)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("程序出现不可预知的错误，需要退出，给您造成不便，敬请谅解。您可以通过程序中的意见反馈向我们反馈此错误，我们将尽力修复。给您造成不便，深表歉意！");
                builder.setNeutralButton("我知道了", new CrashDialogClickListener(this));
                builder.create().show();
            Looper.loop();
        }
}
