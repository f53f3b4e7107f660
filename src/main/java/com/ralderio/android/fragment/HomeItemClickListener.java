/*
 * Opens the detail screen for a tapped home row: the product goes into the application's
 * selectedProduct, where DetailFragment reads it, then DetailActivity starts. Position 1 maps to
 * products index 0.
 */
package com.ralderio.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.android.DetailActivity;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view,
                                  int position, long id) {
        // the list's header view takes position 0
        fragment.app.selectedProduct = fragment.products.get(position - 1);
        DetailActivity.start(fragment.context);
    }
}
