/*
 * Opens WebViewActivity on click, which loads the shopping URL of the currently selected product.
 */
package com.ralderio.android;

import android.view.View;

final class DetailOpenListener implements View.OnClickListener {
  final DetailActivity activity;

  DetailOpenListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    WebViewActivity.start(activity);
  }
}
