/*
 * Checks the radio button matching the page the detail pager settles on, so swipes and taps show
 * the same tab; positions other than 0 to 2 do nothing.
 */
package com.ralderio.android;

import android.support.v4.view.ViewPager;

final class DetailPageListener implements ViewPager.OnPageChangeListener {
  final DetailActivity activity;

  DetailPageListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position) {
    switch (position) {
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

  /**
   * The scroll callbacks are required by the interface and left empty.
   */
  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
