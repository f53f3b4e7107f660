/*
 * Holds one search row's four views; SearchAdapter stores it as the row's tag so a recycled row
 * reuses them without new lookups.
 */
package com.ralderio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {
    final SearchFragment  fragment;

    ImageView imageView;
    TextView titleText;
    TextView subtitleText;
    TextView timeText;

    SearchViewHolder(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
