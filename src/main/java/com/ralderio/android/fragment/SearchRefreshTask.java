/*
 * Completes a pull-to-refresh of the search results. Both list indicators are stopped before the
 * result is checked, so they stop on success and failure alike. A null or empty result hides the
 * data area and spinner and shows the no-history text, leaving products unchanged. A non-empty one
 * replaces products entirely, notifies the adapter observer if one is registered and shows the
 * data area. onRefresh has already reset page to 1, so a later load-more resumes at page 2.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class SearchRefreshTask extends HttpTask {
    final SearchFragment fragment;

    SearchRefreshTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {

        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        if (null == result) {
            fragment.dataLayout.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.noHistoryText.setVisibility(View.VISIBLE);
        } else {

            Product[] productArr = (Product[]) result;
            if (productArr.length == 0) {
                fragment.dataLayout.setVisibility(View.GONE);
                fragment.loadingProgress.setVisibility(View.GONE);
                fragment.noHistoryText.setVisibility(View.VISIBLE);
            } else {
                fragment.products.clear();
                for (final Product product : productArr) {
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
