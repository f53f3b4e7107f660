/*
 * Checks the app's default uncaught-exception handler, which is ActivityRegistry's singleton. A
 * crash on a background thread must make it show a dialog on the current activity, with a set
 * title and one neutral button.
 */
package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Handler;

import com.ralderio.android.crash.ActivityRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

  @Test
  public void uncaughtExceptionShowsExitDialogOnCurrentActivity() {
    ShopTestSupport.start();
    // The registry must already be the JVM-wide default handler here, or the exception thrown
    // below would never reach it.
    assertSame(ActivityRegistry.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A first dialog appears after launch and is kept, so that the wait below can tell the crash
    // dialog apart from it.
    ShopTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
    // Daemon, so the dialog thread (looping until the process exits) does not hold the JVM.
    Thread crashing = new Thread(() -> {
      throw new IllegalStateException("crash");
    });
    crashing.setDaemon(true);
    crashing.start();
    // The dialog comes from another thread, so the test polls for a new latest dialog instead of
    // idling the main looper.
    ShopTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("提示", shadowOf(d).getTitle());
    assertTrue(d.isShowing());
    // The dialog's context wraps the activity, so unwrapping one level must give back that same
    // activity instance.
    assertSame(activity, ((ContextWrapper) d.getContext()).getBaseContext());
    assertEquals("我知道了", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    // Its button calls System.exit; end the dialog thread's loop instead.
    ((Handler) ReflectionHelpers.getField(d, "mHandler")).getLooper().quit();
  }
}
