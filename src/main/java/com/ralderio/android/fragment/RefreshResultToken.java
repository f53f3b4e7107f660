package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Subclassing keeps Product[] in the generic superclass, readable at runtime.
 */
final class RefreshResultToken extends
		com.a.a.c.a<Product[]> {
	final HaitaoFragmentB outer;

	RefreshResultToken(HaitaoFragmentB outer) {
		super();
		this.outer = outer;
	}

}
