package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match the cast in HomeLoadTask. getType() is passed to execute with the URL
 * and parameters.
 */
final class HomeLoadTypeToken extends com.google.gson.reflect.TypeToken<Product[]> {
    final HomeFragment fragment;

    HomeLoadTypeToken(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
