package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match the cast in HomeRefreshTask. getType() is passed to execute.
 */
final class HomeRefreshCallback extends com.google.gson.reflect.TypeToken<Product[]> {
    final HomeFragment fragment;

    HomeRefreshCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
