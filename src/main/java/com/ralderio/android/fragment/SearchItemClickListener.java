/*
 * Handles a tap on a search result: the product is put in the application's selectedProduct for
 * the detail screen to read, then DetailActivity starts. Subtracting one maps position 1 to the
 * first product.
 */
package com.ralderio.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.android.DetailActivity;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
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
