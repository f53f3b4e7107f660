package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match SearchLoadTask's cast. getType() is passed to execute.
 */
final class SearchLoadTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final SearchFragment fragment;

    SearchLoadTypeToken(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
