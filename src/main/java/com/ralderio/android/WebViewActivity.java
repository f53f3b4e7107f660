/*
 * Shows the shopping page of app.selectedProduct in a WebView. The page client and chrome client
 * are given this activity, so they can reach webView and progressView through its package-private
 * fields. The back key steps through WebView history before leaving, and the up arrow closes the
 * screen at once.
 */
package com.ralderio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralderio.android.application.MyApplication;

public class WebViewActivity extends SherlockFragmentActivity {
  WebView webView;
  View progressView;
  private MyApplication app;

  public static void start(Context context) {
    Intent intent = new Intent(context, WebViewActivity.class);

    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so ActionBarSherlock finds a Sherlock theme when it builds the
    // action bar.
    setTheme(R.style.Theme_Sherlock);
    super.onCreate(savedInstanceState);
    webView = new WebView(this);
    progressView = View.inflate(this, R.layout.progressbar, null);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

    actionBar.setTitle(R.string.app_name);
    actionBar.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.title_bg));
    app = (MyApplication) getApplication();
    webView.setWebViewClient(new PageWebViewClient(this));
    webView.setWebChromeClient(new ProgressWebChromeClient(this));
    // Needs app.selectedProduct to be set before start(); the URL is not passed in the Intent.
    webView.loadUrl(app.selectedProduct.getShopingUrl());
  }

  // 设置回退
  // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only with history and the back key is the event consumed; otherwise the default handling
    // runs, which for back closes the activity.
    if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
      webView.goBack(); // goBack()表示返回WebView的上一页面
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // Up finishes immediately, skipping any WebView history.
    case android.R.id.home:
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);

  }

}
