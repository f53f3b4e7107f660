package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class HaitaoViewHolder {
	final HaitaoFragment outer;
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView date;

	private HaitaoViewHolder(HaitaoFragment outer) {
		this.outer = outer;
	}

	/**
	 * The byte argument is ignored; it only gives a package-visible route to the private
	 * constructor.
	 */
	HaitaoViewHolder(HaitaoFragment outer, byte unused) {
		this(outer);
	}
}
