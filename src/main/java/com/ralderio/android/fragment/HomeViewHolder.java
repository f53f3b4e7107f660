/*
 * Caches one home row's four views; HomeAdapter stores it as the row's tag so a recycled row skips
 * findViewById.
 */
package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class HomeViewHolder {
    final HomeFragment  fragment;
    ImageView imageView;
    TextView titleText;
    TextView subtitleText;
    TextView timeText;

    HomeViewHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
