/*
 * Caches one comment row's time, name and content views so recycled rows skip the findViewById
 * lookups.
 */
package com.ralderio.android.fragment;

import android.webkit.WebView;
import android.widget.TextView;

final class CommentViewHolder {
	final CommentFragment owner;

	CommentViewHolder(CommentFragment f){
		owner=f;
	}

	TextView timeText;
	TextView nameText;
	WebView contentView;

}
