/*
 * Captures Product[] so getType() gives the type a refresh reply is parsed into.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Product;

final class DealsRefreshTypeToken extends TypeToken<Product[]> {
	final DealsFragment owner;

	DealsRefreshTypeToken(DealsFragment f){
		owner=f;
	}

}
