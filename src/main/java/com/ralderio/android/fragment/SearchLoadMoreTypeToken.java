package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match SearchLoadMoreTask's cast. getType() is passed to execute.
 */
final class SearchLoadMoreTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final SearchFragment fragment;

    SearchLoadMoreTypeToken(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
