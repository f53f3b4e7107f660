package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.n;
import com.ralderio.android.MainActivity;

/**
 * Registered with setOnCloseListener; it brings back the refresh and search items and the custom
 * action bar view that OpenMenuListener hid.
 */
final class CloseMenuListener implements
		n {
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
	public final void a() {
		this.reflashItem.setVisible(true);
		this.searchItem.setVisible(true);
		MainActivity.sortLoaded = true;
		mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

}
