/*
 * Supplies the Product[] Type passed with the first-load request in HaitaoFragment.loadProducts.
 */
package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

final class ProductArrayToken extends
		com.google.gson.reflect.TypeToken<Product[]> {

	ProductArrayToken(HaitaoFragment outer) {
		super();
		this.outer = outer;
	}

	final HaitaoFragment outer;

}
