/*
 * Tests the update check that MainActivity runs on start: the dialog it shows, declining it, the
 * download, and the signature check before the installer opens. start() builds MainActivity,
 * drains queued AsyncTasks, and returns the newest AlertDialog only if it differs from the one
 * seen before, so a test can tell whether that start showed a dialog. press() clicks a dialog
 * button and drains again so the download finishes before any assertion. drain() queues an empty
 * AsyncTask and waits for it, relying on serial execution so earlier tasks have run first.
 * ArchiveShadow makes getPackageArchiveInfo return the static archive field.
 */
package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  /**
   * Static because the shadow is created by Robolectric and can only reach it this way; it is set
   * only in the test that installs ArchiveShadow.
   */
  static PackageInfo archive;
  MainActivity activity;

  /** What the package manager reads from any downloaded archive. */
  @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
  public static class ArchiveShadow extends ShadowApplicationPackageManager {
    @Implementation
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
      return archive;
    }
  }

  @Before
  public void setUp() {
    ShopTestSupport.start();
  }

  /** Idles until the AsyncTasks queued so far (serial executor) have shown their results. */
  private static void drain() {
    AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... v) {
        return null;
      }
    };
    marker.execute();
    ShopTestSupport.waitUntil(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
  }

  /** Starts MainActivity; its update dialog, or null when none shows. */
  private AlertDialog start() {
    // A test may call start() twice; comparing with the earlier dialog keeps an old dialog from
    // counting as a new one.
    AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    drain();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    return d == old ? null : d;
  }

  private void press(AlertDialog d, int button) {
    d.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    drain();
    // Each button press must dismiss the dialog.
    assertFalse(d.isShowing());
  }

  @Test
  public void confirmedUpdateDownloadsToExternalStorageAndRejectsForeignPackage() {
    AlertDialog d = start();
    // The dialog's message must include a line of the server's release notes.
    assertTrue(shadowOf(d).getMessage().toString().contains("1. 新增海淘分类筛选"));
    press(d, AlertDialog.BUTTON_POSITIVE);
    assertEquals("下载升级包失败", ShadowToast.getTextOfLatestToast());
    File dir = new File(Environment.getExternalStorageDirectory(), "com.ralderio.android/update");
    assertEquals(0, dir.list().length);
    // The download ends in the failure toast, the update folder on external storage is left empty,
    // and no installer starts.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void declinedUpdateDoesNothingAndNewestAppGetsNoDialog() {
    // Declining shows no toast and starts nothing.
    press(start(), AlertDialog.BUTTON_NEGATIVE);
    assertNull(ShadowToast.getLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    shadowOf(activity.getPackageManager())
        .getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
    // With the installed versionCode set to 2, a new start must show no dialog.
    assertNull(start());
  }

  @Test
  @Config(shadows = ArchiveShadow.class)
  public void onlyPackageWithInstalledSignaturesOpensInstaller() {
    AlertDialog d = start();
    String pkg = activity.getPackageName();
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
        new Signature[] {new Signature("cafe")};
    archive = new PackageInfo();
    archive.packageName = pkg;
    archive.signatures = new Signature[] {new Signature("beef")};
    // The installed and archive signatures differ here, so the download ends in the failure toast.
    press(d, AlertDialog.BUTTON_POSITIVE);
    assertEquals("下载升级包失败", ShadowToast.getTextOfLatestToast());
    archive.signatures = new Signature[] {new Signature("cafe")};
    // With matching signatures, the next confirmed update opens the installer on an existing file
    // with the package-archive MIME type.
    press(start(), AlertDialog.BUTTON_POSITIVE);
    Intent install = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertTrue(new File(install.getData().getPath()).isFile());
  }
}
