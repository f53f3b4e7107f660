/*
 * Hides the refresh and search action items and the custom action bar view while the sliding menu
 * is open. CloseMenuListener shows them again.
 */
package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;

final class OpenMenuListener implements
		SlidingMenu.OnOpenListener {
	private final MenuItem searchItem;
	private final MenuItem refreshItem;

	OpenMenuListener(BaseActivity baseActivity,
			MenuItem refreshItem,
			MenuItem searchItem) {
		this.activity = baseActivity;
		this.refreshItem = refreshItem;
		this.searchItem = searchItem;
	}

	final BaseActivity activity;

	@Override
	public final void onOpen() {
		this.refreshItem.setVisible(false);
		this.searchItem.setVisible(false);
		this.activity.getSupportActionBar().setDisplayShowCustomEnabled(false);
	}

}
