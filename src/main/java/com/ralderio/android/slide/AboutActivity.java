/*
 * Shows an about screen with the app's version name and a row that opens the official website
 * through WebsiteClickListener. A touch-down passed up to the activity closes it, as does the
 * action bar's up button.
 */
package com.ralderio.android.slide;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralderio.android.DemoListActivity;
import com.ralderio.android.R;

/**
 * 关于我们
 */
public class AboutActivity extends SherlockFragmentActivity {
	/**
	 * Used by WebsiteClickListener to start the browser intent.
	 */
	Context context = this;

	private RelativeLayout officialWebLayout;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(DemoListActivity.currentTheme);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.app_name);
		setContentView(R.layout.activity_about);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_bg));

		Resources resource = context.getResources();
		versionText = (TextView) findViewById(R.id.textView2);

		officialWebLayout = (RelativeLayout) findViewById(R.id.rl_official_web);
		officialWebLayout.setOnClickListener(new WebsiteClickListener(this));

		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
			// A null or empty version name returns early, leaving the version text as the layout
			// sets it; a lookup exception is only logged, and an empty name is then formatted.
			if (versionName == null || versionName.length() <= 0) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		String versionValue = String.format(
				resource.getString(R.string.versions_name), versionName);
		versionText.setText(versionValue);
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent sees only touches that no child view consumed, so tapping outside the
		// clickable row finishes the screen.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

}
