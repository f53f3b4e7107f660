package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

/**
 * Appends one page of results. A null or empty result changes nothing in the list; a null one also
 * steps page back, so the next load-more asks for the same page again.
 */
final class SearchLoadMoreTask extends HttpTask {
    final SearchFragment fragment;

    SearchLoadMoreTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {

        // Stopped before the early returns so the footer never stays spinning.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        if (result == null) {
            fragment.page--;
            return;
        }

        Product[] productArray = (Product[]) result;
        if (productArray.length == 0) {
            return;
        } else {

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
