package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match SearchRefreshTask's cast. getType() is passed to execute.
 */
final class SearchRefreshTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final SearchFragment fragment;

    SearchRefreshTypeToken(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
