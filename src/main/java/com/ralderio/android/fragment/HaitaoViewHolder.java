/*
 * Holds one ImageView, three TextViews and the owning HaitaoFragment; it has no behaviour.
 */
package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class HaitaoViewHolder {
	final HaitaoFragment outer;
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView date;

	HaitaoViewHolder(HaitaoFragment outer) {
		this.outer = outer;
	}
}
