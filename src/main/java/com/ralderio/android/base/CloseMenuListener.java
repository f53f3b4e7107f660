package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.ralderio.android.MainActivity;

/**
 * Registered with setOnCloseListener; it brings back the refresh and search items and the custom
 * action bar view that OpenMenuListener hid.
 */
final class CloseMenuListener implements
		SlidingMenu.OnCloseListener {
	private final MenuItem searchItem;
	private final MenuItem reflashItem;

	CloseMenuListener(BaseActivity baseActivity,
			MenuItem reflashItem,
			MenuItem searchItem) {
		this.mainActivity = baseActivity;
		this.reflashItem = reflashItem;
		this.searchItem = searchItem;
	}

	final BaseActivity mainActivity;

	@Override
	public final void onClose() {
		this.reflashItem.setVisible(true);
		this.searchItem.setVisible(true);
		MainActivity.sortLoaded = true;
		mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

}
