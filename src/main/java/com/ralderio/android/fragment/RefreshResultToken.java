/*
 * Supplies the Product[] Type passed with the pull-to-refresh request in HaitaoFragment.onRefresh.
 */
package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

final class RefreshResultToken extends
		com.google.gson.reflect.TypeToken<Product[]> {
	final HaitaoFragment outer;

	RefreshResultToken(HaitaoFragment outer) {
		super();
		this.outer = outer;
	}

}
