/*
 * Captures Product[] so getType() gives the type load-more replies are parsed into.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Product;

final class DealsMoreTypeToken extends TypeToken<Product[]> {
	final DealsFragment owner;

	DealsMoreTypeToken(DealsFragment f){
		owner=f;
	}
}
