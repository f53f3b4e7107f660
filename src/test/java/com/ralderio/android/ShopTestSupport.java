package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;

import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Starts the shop stand-in once and points ApiUrls at it; every test class calls start() before
 * the app's first class is used.
 */
public final class ShopTestSupport {
  static ShopServer server;

  public static synchronized ShopServer start() {
    if (server == null) {
      server = ShopServer.start(0);
      System.setProperty("shop.baseUrl", server.baseUrl());
    }
    return server;
  }

  /** Runs the main looper until the condition holds; background tasks run on real threads. */
  public static void waitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("condition not met in time");
      }
      sleep();
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Runs the main looper's tasks one at a time until the list's adapter holds n rows; the list
   * must count them in the same task, as a notified list does, not at its next layout.
   */
  public static void arrive(ListView list, int n) {
    long end = System.currentTimeMillis() + 15000;
    while (list.getAdapter().getCount() != n) {
      if (System.currentTimeMillis() > end) {
        fail("adapter count " + list.getAdapter().getCount() + ", not " + n);
      }
      if (shadowOf(Looper.getMainLooper()).isIdle()) {
        sleep();
      } else {
        shadowOf(Looper.getMainLooper()).runOneTask();
      }
    }
    assertEquals(n, list.getCount());
  }

  /** The action bar's view of the menu item with that id, or null when it is not shown. */
  public static ActionMenuItemView actionItem(Activity activity, int id) {
    return (ActionMenuItemView) find(activity.getWindow().getDecorView(),
        v -> v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == id);
  }

  /** The first shown TextView with exactly that text under root, or null. */
  public static TextView text(View root, CharSequence text) {
    return (TextView) find(root, v -> v instanceof TextView && v.isShown()
        && text.toString().equals(((TextView) v).getText().toString()));
  }

  static View find(View v, java.util.function.Predicate<View> test) {
    if (test.test(v)) {
      return v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
