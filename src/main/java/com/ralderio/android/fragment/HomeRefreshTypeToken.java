package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match the cast in HomeRefreshTask. getType() is passed to execute.
 */
final class HomeRefreshTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final HomeFragment fragment;

    HomeRefreshTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
