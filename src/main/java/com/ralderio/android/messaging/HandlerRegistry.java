/*
 * Static name-to-Handler lookup: register stores a Handler under a name, and send or sendEmpty
 * post a message to it only while that name is registered, doing nothing otherwise.
 */
package com.ralderio.android.messaging;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry {
	public static Map<String, Handler> handlers = new HashMap<String, Handler>();

	public static void unregister(String name) {
		if (handlers.containsKey(name)) {
			handlers.remove(name);
		}
	}

	public static void sendEmpty(String name, int what) {
		if (handlers.containsKey(name)) {
			handlers.get(name).sendEmptyMessage(what);
		}
	}

	public static void send(String name, int what, Object object) {
		if (handlers.containsKey(name)) {
			handlers.get(name).sendMessage(
					handlers.get(name).obtainMessage(what, object));
		}
	}

	/**
	 * A second register under the same name replaces the earlier Handler.
	 */
	public static void register(String name, Handler handler) {
		handlers.put(name, handler);
	}

}
