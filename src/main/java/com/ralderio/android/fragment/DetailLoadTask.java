/*
 * Finishes the product-detail request for a DetailFragment by writing straight into that
 * fragment's fields. A null result hides the data area and spinner and shows the no-history text.
 * Otherwise the ProductDetail is kept in fragment.detail, so a rebuilt view renders it without
 * fetching again, and its HTML is loaded into the WebView.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.ProductDetail;
import com.ralderio.android.net.common.HttpTask;

final class DetailLoadTask extends HttpTask {
    final DetailFragment fragment;

    DetailLoadTask(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result == null) {
            fragment.dataLayout.setVisibility(View.GONE);
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.noHistoryText.setVisibility(View.VISIBLE);
        } else {

            fragment.detail = (ProductDetail) result;
            fragment.webView.loadDataWithBaseURL(null, fragment.detail.getContent(), "text/html", "utf-8", null);
            fragment.dataLayout.setVisibility(View.VISIBLE);
            fragment.loadingProgress.setVisibility(View.GONE);
            fragment.noHistoryText.setVisibility(View.GONE);
        }
    }
}
