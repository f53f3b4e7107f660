package com.ralderio.android.base;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Registered with setOnOpenListener; it hides refresh, search and the custom action bar view while
 * the menu is open.
 */
final class OpenMenuListener implements
		SlidingMenu.OnOpenListener {
	private final MenuItem searchItem;
	private final MenuItem reflashItem;

	OpenMenuListener(BaseActivity baseActivity,
			MenuItem reflashItem,
			MenuItem searchItem) {
		this.mainActivity = baseActivity;
		this.reflashItem = reflashItem;
		this.searchItem = searchItem;
	}

	final BaseActivity mainActivity;

	@Override
	public final void onOpen() {
		this.reflashItem.setVisible(false);
		this.searchItem.setVisible(false);
		this.mainActivity.getSupportActionBar().setDisplayShowCustomEnabled(false);
	}

}
