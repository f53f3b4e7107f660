/*
 * When the sliding menu closes, shows the refresh and search items and the custom action bar view
 * again, undoing OpenMenuListener. It also sets MainActivity.sortLoaded to true.
 */
package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.ralderio.android.MainActivity;

final class CloseMenuListener implements
		SlidingMenu.OnCloseListener {
	private final MenuItem searchItem;
	private final MenuItem refreshItem;

	CloseMenuListener(BaseActivity baseActivity,
			MenuItem refreshItem,
			MenuItem searchItem) {
		this.activity = baseActivity;
		this.refreshItem = refreshItem;
		this.searchItem = searchItem;
	}

	final BaseActivity activity;

	@Override
	public final void onClose() {
		this.refreshItem.setVisible(true);
		this.searchItem.setVisible(true);
		// This is set on every close, not only the first.
		MainActivity.sortLoaded = true;
		activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

}
