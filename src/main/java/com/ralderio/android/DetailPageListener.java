package com.ralderio.android;

import android.support.v4.view.ac;

final class DetailPageListener implements ac {
  final DetailActivity activity;

  DetailPageListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(int i) {
    switch (i) {
    case 0:
      activity.tabButton1.setChecked(true);
      break;
    case 1:
      activity.tabButton2.setChecked(true);
      break;
    case 2:
      activity.tabButton3.setChecked(true);
      break;
    }
  }
}
