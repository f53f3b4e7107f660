package com.ralderio.android.net.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check; the last answer stays in available, which HttpHelper reads.
 */
public final class NetworkState {
	public static boolean available = false;

	public static boolean isAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		available = info != null && info.isConnected();
		return available;
	}
}
