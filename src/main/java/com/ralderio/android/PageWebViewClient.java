/*
 * Keeps link navigation inside the WebView by loading every requested URL in the same view, then
 * returning the base class's answer.
 */
package com.ralderio.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 使WebView从内部加载
 */
final class PageWebViewClient extends WebViewClient {
    /**
     * 所属Activity
     */
    final WebViewActivity activity;

    PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

}
