/*
 * Opens the app market page given by ApiUrls.marketUrl and then closes itself, so the screen never
 * shows content of its own. If no activity can handle the view intent, startActivity throws and a
 * short toast about the missing market is shown before closing.
 */
package com.ralderio.android.slide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralderio.android.DemoListActivity;
import com.ralderio.android.R;
import com.ralderio.android.net.common.ApiUrls;

public class EvaluateActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(DemoListActivity.currentTheme);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_bg));

		try {
			Uri uri = Uri.parse(ApiUrls.marketUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			// finish runs in both branches, so the user returns straight to the previous screen.
			finish();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.no_market),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
