/*
 * Completes a pull-to-refresh on the home list. The list's refresh and load-more indicators are
 * stopped first, whatever the result, so neither keeps spinning after a failure. A null or empty
 * result then shows the empty state with products unchanged. Otherwise products is replaced
 * wholesale and the adapter observer, if present, is notified.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class HomeRefreshTask extends HttpTask {
    final HomeFragment fragment;

    HomeRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        if (result == null) {
            fragment.showEmpty();
        } else {
            Product[] productArr = (Product[]) result;
            if (productArr.length == 0) {
                fragment.showEmpty();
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
