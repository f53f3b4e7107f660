/*
 * Builds the shared screen shell: a sliding menu behind the content that holds SettingsFragment,
 * and an action bar whose refresh and search items reach the "mainActivity" handler through
 * HandlerRegistry. onCreate sets up the menu and content. onCreateOptionsMenu wires the search,
 * open and close listeners. These listeners hide the two items while the menu is open and show
 * them again when it closes.
 */
package com.ralderio.android.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.ralderio.android.R;
import com.ralderio.android.messaging.HandlerRegistry;

public class BaseActivity extends SlidingFragmentActivity {
	protected ListFragment contentFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies before the window and action
		// bar are built.
		this.setTheme(R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		
		setBehindContentView(getLayoutInflater().inflate(R.layout.baseslidingactivity_main, null));
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		
		// On first creation a new SettingsFragment goes into the behind frame. After a restore the
		// fragment manager has already re-added it, so it is looked up instead of replaced.
		if (savedInstanceState == null) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			contentFragment = new SettingsFragment();
			t.replace(R.id.baseslidingactivity_main_frame, contentFragment);
			t.commit();
		} else {
			contentFragment = (ListFragment)this
					.getSupportFragmentManager().findFragmentById(R.id.baseslidingactivity_main_frame);
		}
		
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// turn off the sliding action bar
		setSlidingActionBarEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.activity_main, menu);
        final MenuItem refreshItem = menu.findItem(R.id.menu_reflesh);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        
        // The search view comes from the menu XML, so it exists only after inflate.
        SearchView sv = (SearchView)searchItem.getActionView();
        sv.setOnQueryTextListener(new SearchQueryListener(this,searchItem));
        
        getSlidingMenu().setOnCloseListener(new CloseMenuListener(this,
        		refreshItem,
        		searchItem));
        getSlidingMenu().setOnOpenListener(new OpenMenuListener(this,
        		refreshItem,
        		searchItem));
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getSlidingMenu().toggle();
			break;
		case R.id.menu_reflesh:
			// Refresh posts an empty message with code 10000 to whatever handler is registered as
			// "mainActivity". Search submits use code 10001.
			HandlerRegistry.sendEmpty("mainActivity", 10000);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
