/*
 * Opens the website address from a string resource in whatever app handles a view intent; a
 * failure, such as no app to handle it, is only logged.
 */
package com.ralderio.android.slide;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralderio.android.R;

/**
 * 官方网站
 */
final class WebsiteClickListener implements View.OnClickListener {
	
	private final AboutActivity activity;
	
	WebsiteClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Uri uri = Uri.parse(activity.getString(R.string.a_http_www_4_cn));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
