package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Subclassing keeps Product[] in the generic superclass, readable at runtime.
 */
final class ProductArrayToken extends
		com.a.a.c.a<Product[]> {

	ProductArrayToken(HaitaoFragmentB outer) {
		super();
		this.outer = outer;
	}

	final HaitaoFragmentB outer;

}
