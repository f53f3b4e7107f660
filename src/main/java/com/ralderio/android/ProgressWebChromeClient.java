/*
 * Swaps the activity's whole content between its progress view and its WebView as a page loads.
 */
package com.ralderio.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WEBVIEW加载进度
 */
final class ProgressWebChromeClient extends WebChromeClient {
    /**
     * 所属Activity
     */
    final WebViewActivity activity;

    ProgressWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 shows the page; any lower value, e.g. 80, puts the progress view back.
        if (newProgress == 100) {
            this.activity.setContentView(this.activity.webView);
        } else {
            this.activity.setContentView(this.activity.progressView);
        }
    }

}
