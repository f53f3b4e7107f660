/*
 * Captures Product[] so getType() gives the type the first load parses.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Product;

final class DealsTypeToken extends TypeToken<Product[]> {
	final DealsFragment owner;

	DealsTypeToken(DealsFragment f){
		owner=f;
	}
}
