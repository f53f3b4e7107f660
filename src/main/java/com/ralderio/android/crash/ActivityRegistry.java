/*
 * Installs itself as the process-wide uncaught exception handler and shows a crash dialog on a new
 * thread. The dialog uses the context stored last: init stores the application, and addActivity
 * later replaces it with an activity.
 */
package com.ralderio.android.crash;

import android.app.Activity;
import android.content.Context;

public final class ActivityRegistry implements
        Thread.UncaughtExceptionHandler
{
	
    private static ActivityRegistry instance = new ActivityRegistry();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private ActivityRegistry()
    {
    }

    public static ActivityRegistry getInstance()
    {
        return instance;
    }

    Context context;
    public void init(Context ctx)
    {
    	this.context = ctx;
        // The previous default handler is kept before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// get the original handler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The crash dialog is shown on the activity added last.
     */
    public void addActivity(Activity activity)
    {
        this.context = activity;
    }

    public void uncaughtException(Thread thread, Throwable throwable)
    {
    	// A non-null throwable always leads to the dialog. The saved handler is called only for a
    	// null throwable.
    	boolean hasCrashed = (throwable != null);
        if (!hasCrashed && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, throwable);
        } else
        {
            new CrashDialogThread(this).start();
        }
    }
}
