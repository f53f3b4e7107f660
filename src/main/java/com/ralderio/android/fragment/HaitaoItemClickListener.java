/*
 * Stores the tapped product as app.selectedProduct and starts DetailActivity. CommentFragment
 * reads that field when it creates its view.
 */
package com.ralderio.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.android.DetailActivity;

final class HaitaoItemClickListener implements
		AdapterView.OnItemClickListener {

	HaitaoItemClickListener(HaitaoFragment outer) {
		this.outer = outer;
	}

	final HaitaoFragment outer;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row, so positions start at 1
		this.outer.app.selectedProduct = this.outer.products
				.get(position - 1);
		// The product is set before this call, so it is in place when the detail screen reads it.
		DetailActivity.start(this.outer.context);
	}
}
