package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder2 {
	final HaitaoFragmentB outer;
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView date;

	private ProductViewHolder2(HaitaoFragmentB outer) {
		this.outer = outer;
	}

	/**
	 * The byte argument is ignored; it only gives a package-visible route to the private
	 * constructor.
	 */
	ProductViewHolder2(HaitaoFragmentB outer, byte unused) {
		this(outer);
	}
}
