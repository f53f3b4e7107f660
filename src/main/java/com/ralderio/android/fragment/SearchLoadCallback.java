package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match SearchLoadTask's cast. getType() is passed to execute.
 */
final class SearchLoadCallback extends com.google.gson.reflect.TypeToken<Product[]> {
    final SearchFragment fragment;

    SearchLoadCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
