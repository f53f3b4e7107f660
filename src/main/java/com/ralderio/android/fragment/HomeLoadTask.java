/*
 * Completes a first-page home load. A null or empty result shows the empty state and leaves
 * products as they were. Otherwise products is replaced by the new array, the adapter is notified
 * if an observer is registered, and the data area replaces the spinner. Unlike HomeRefreshTask, it
 * does not stop the list's pull indicators.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class HomeLoadTask extends HttpTask {
    final HomeFragment fragment;

    HomeLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            fragment.showEmpty();
        } else {
            Product[] productArray = (Product[]) result;
            if (productArray.length == 0) {
                fragment.showEmpty();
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
