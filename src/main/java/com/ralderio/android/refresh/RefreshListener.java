/*
 * Receives onRefresh when the header is released fully shown and loading starts.
 */
package com.ralderio.android.refresh;

public interface RefreshListener {
	void onRefresh();
}
