package com.ralderio.android.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The AsyncTask the image tasks run on. Loads share the small pool {@link #executor}, so a long
 * list of images does not queue behind the app's other AsyncTasks.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

	private static final int POOL_SIZE = 2;

	private static final ThreadFactory factory = new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable runnable) {
			final Thread thread = new Thread(runnable, "ImageTask #" + count.getAndIncrement());
			// The pool never stops on its own; its threads must not keep the process alive.
			thread.setDaemon(true);
			return thread;
		}
	};

	/**
	 * Shared by every loader: task.executeOnExecutor(BaseTask.executor, data).
	 */
	public static final Executor executor = Executors.newFixedThreadPool(POOL_SIZE, factory);

	/**
	 * Set by {@link #cancel()}; the task reads it between its steps and drops its result.
	 */
	protected final AtomicBoolean cancelled = new AtomicBoolean(false);

	/**
	 * Marks the task cancelled and interrupts it if it is running, which wakes a task waiting while
	 * its loader is paused.
	 */
	public final void cancel() {
		cancelled.set(true);
		cancel(true);
	}
}
