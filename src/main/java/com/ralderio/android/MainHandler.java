/*
 * Dispatches messages addressed to "mainActivity": 10001 opens SearchActivity with message.obj as
 * the query, 20000 hides the title while sortType is "all", and 10000 sends params to the haitao,
 * deals and home fragment registrations under code 100050.
 */
package com.ralderio.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralderio.android.messaging.HandlerRegistry;

final class MainHandler extends Handler {

  final MainActivity activity;

  MainHandler(MainActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 10001:
      // message.obj must be a String, or the cast throws.
      SearchActivity.start(activity.context, (String) message.obj);
      break;
    case 20000:
      if (activity.sortType.equals("all")) {
        activity.titleView.setVisibility(View.GONE);
      }

      break;
    case 10000:
      HandlerRegistry.send("haitaofragment",
          100050, activity.params);
      HandlerRegistry.send("dealsfragment",
          100050, activity.params);

      HandlerRegistry.send("homefragment",
          100050, activity.params);

      break;
    }
  }
}
