/*
 * Caches one deal row's image, title, subtitle and time views, stored as the row's tag by
 * DealsAdapter.
 */
package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	final DealsFragment owner;

	ProductViewHolder(DealsFragment f){
		owner=f;
	}

	ImageView imageView;
	TextView titleText;
	TextView subtitleText;
	TextView timeText;
}
