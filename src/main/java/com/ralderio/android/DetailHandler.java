/*
 * Handles messages sent to the "detailActivity" registration: code 30000 shows the hasdafen toast
 * only while the third tab is selected, and other codes are ignored.
 */
package com.ralderio.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DetailHandler extends Handler {
  final DetailActivity activity;

  DetailHandler(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 30000:
      if (activity.dafenSelected) {
        Toast.makeText(
            activity,
            activity.getString(R.string.hasdafen),
            Toast.LENGTH_SHORT).show();
      }
      break;
    }
  }
}
