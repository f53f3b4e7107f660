package com.ralderio.android.xrefresh;

public interface XListViewListener {
	/**
	 * Called when a pull down past the header is released; stopRefresh() ends it.
	 */
	void onRefresh();

	/**
	 * Called by a click on the footer or a pull up past the bottom; stopLoadMore() ends it.
	 */
	void onLoadMore();
}
