/*
 * Moves the detail pager to the page of the checked tab button and sets dafenSelected only for the
 * third one.
 */
package com.ralderio.android;

import android.widget.RadioGroup;

final class DetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final DetailActivity activity;

  DetailCheckedListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    // Any other id leaves both the page and the flag unchanged.
    switch (checkedId) {
    case R.id.radio_button_1_detail_activity:
      activity.dafenSelected = false;
      activity.viewPager.setCurrentItem(0);
      break;

    case R.id.radio_button_2_detail_activity:
      activity.dafenSelected = false;
      activity.viewPager.setCurrentItem(1);

      break;

    case R.id.radio_button_3_detail_activity:
      // Selecting tab 3 arms the toast in DetailHandler.
      activity.dafenSelected = true;
      activity.viewPager.setCurrentItem(2);
      break;
    }
  }
}
