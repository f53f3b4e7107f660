package com.ralderio.android.fragment;

import com.ralderio.android.entity.Product;

/**
 * Typed with Product[] to match the cast in HomeLoadTask. b_3 is passed to execute with the URL
 * and parameters.
 */
final class HomeLoadCallback extends com.a.a.c.a<Product[]> {
    final HomeFragment fragment;

    HomeLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
