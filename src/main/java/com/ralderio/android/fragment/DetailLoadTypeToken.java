package com.ralderio.android.fragment;

import com.ralderio.android.entity.ProductDetail;

/**
 * Typed with ProductDetail to match DetailLoadTask's cast. getType() is passed to execute.
 */
final class DetailLoadTypeToken extends com.google.gson.reflect.TypeToken<ProductDetail> {
    final DetailFragment fragment;

    DetailLoadTypeToken(DetailFragment fragment) {
        this.fragment = fragment;
    }
}
