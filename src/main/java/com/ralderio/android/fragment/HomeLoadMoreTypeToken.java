package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match the cast in HomeLoadMoreTask. getType() is passed to execute.
 */
final class HomeLoadMoreTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final HomeFragment fragment;

    HomeLoadMoreTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
