/*
 * Completes the first search request made from onCreateView. A null result and an empty array are
 * handled alike: data area and spinner hidden, no-history text shown, and products left as
 * onCreateView cleared it. Otherwise the array replaces products, the adapter observer is told if
 * present, and the data area takes the spinner's place. The list's refresh indicators are left
 * alone.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class SearchLoadTask extends HttpTask {
    final SearchFragment fragment;

    SearchLoadTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            fragment.dataLayout.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.noHistoryText.setVisibility(View.VISIBLE);
        } else {

            Product[] productArray = (Product[]) result;
            if (productArray.length == 0) {
                fragment.dataLayout.setVisibility(View.GONE);
                fragment.loadingProgress.setVisibility(View.GONE);
                fragment.noHistoryText.setVisibility(View.VISIBLE);
            } else {
                fragment.products.clear();
                for (final Product product : productArray) {
                    fragment.products.add(product);
                }
                if (fragment.adapterObserver != null) {
                    fragment.adapterObserver.onChanged();
                }
                fragment.dataLayout.setVisibility(View.VISIBLE);
                fragment.loadingProgress.setVisibility(View.GONE);
                fragment.noHistoryText.setVisibility(View.GONE);
            }
        }
    }
}
