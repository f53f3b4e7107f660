/*
 * Sends a submitted search query to the "mainActivity" handler as message 10001, then collapses
 * the search view.
 */
package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.ralderio.android.messaging.HandlerRegistry;

final class SearchQueryListener implements
        SearchView.OnQueryTextListener {
    private final MenuItem searchItem;

	SearchQueryListener(BaseActivity baseActivity,
			MenuItem searchItem) {
		this.outer = baseActivity;
		this.searchItem = searchItem;
	}

	final BaseActivity outer;

	public final boolean onQueryTextSubmit(String query) {
		HandlerRegistry.send("mainActivity", 10001, query);
		this.searchItem.collapseActionView();
		// Returning true marks the submit as handled. Text changes return false and are left to
		// the view's default handling.
		return true;
	}

	public final boolean onQueryTextChange(String newText) {
		return false;
	}

}
