/*
 * Checks that DemoListActivity turns resolved sample activities into a folder tree: slashes in a
 * label make nested folders, and a tap on a leaf starts the matching class. It also checks that a
 * theme picked from the action-bar popup is applied to screens built afterwards.
 */
package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.android.application.MyApplication;
import com.ralderio.android.entity.Product;
import com.ralderio.android.slide.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DemoListTest {

  @After
  public void resetTheme() {
    // currentTheme is static and outlives each activity, so without this reset the light theme
    // picked below would carry into later tests in the same JVM.
    DemoListActivity.currentTheme = R.style.Theme_Sherlock;
  }

  /** The shown rows' texts, then a tap on the row at index tap; the intent it started. */
  private static Intent rows(DemoListActivity a, String shown, int tap) {
    ListView l = a.getListView();
    StringBuilder s = new StringBuilder();
    // Only the attached child views are read, so rows scrolled off screen would be missing from
    // the joined text.
    for (int i = 0; i < l.getChildCount(); i++) {
      s.append(((TextView) l.getChildAt(i)).getText()).append(' ');
    }
    assertEquals(shown, s.toString().trim());
    // Position and id both equal the tap index. getNextStartedActivity removes the intent it
    // returns, so each call sees only the intent that this tap started.
    l.performItemClick(l.getChildAt(tap), tap, tap);
    return shadowOf(a).getNextStartedActivity();
  }

  @Test
  public void listsLeavesAndFoldersAndAppliesChosenTheme() {
    ShopTestSupport.start();
    Application app = RuntimeEnvironment.getApplication();
    Intent demos = new Intent(Intent.ACTION_MAIN)
        .addCategory("com.actionbarsherlock.sample.demos.EXAMPLE");
    // From these four labels the top level shows folder App and leaf Zed, App shows folder Bar and
    // leaf Menu, and Bar shows Baz and Qux, as the row texts below expect.
    for (String label : new String[] {"Zed", "App/Menu", "App/Bar/Baz", "App/Bar/Qux"}) {
      ResolveInfo r = new ResolveInfo();
      r.nonLocalizedLabel = label;
      r.activityInfo = new ActivityInfo();
      // Slashes become dots in the class name, so tapping Zed must start demo.Zed, and Menu inside
      // App must start demo.App.Menu.
      r.activityInfo.name = "demo." + label.replace('/', '.');
      r.activityInfo.applicationInfo = app.getApplicationInfo();
      shadowOf(app.getPackageManager()).addResolveInfoForIntent(demos, r);
    }
    DemoListActivity top = Robolectric.buildActivity(DemoListActivity.class).setup().get();
    assertEquals("demo.Zed", rows(top, "App Zed", 1).getComponent().getClassName());
    // The intent from a folder tap is passed to a new DemoListActivity, which must then list only
    // that folder's children.
    DemoListActivity folder =
        Robolectric.buildActivity(DemoListActivity.class, rows(top, "App Zed", 0)).setup().get();
    assertEquals("demo.App.Menu", rows(folder, "Bar Menu", 1).getComponent().getClassName());
    rows(Robolectric.buildActivity(DemoListActivity.class, rows(folder, "Bar Menu", 0))
        .setup().get(), "Baz Qux", 0);

    // Action item 0 opens a popup list of themes, and row 1 is picked. DetailActivity and
    // AboutActivity built afterwards must then report the light Sherlock theme.
    ShopTestSupport.actionItem(folder, 0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView themes = shadowOf(app).getLatestListPopupWindow().getListView();
    themes.performItemClick(themes.getChildAt(1), 1, 1);
    // selectedProduct is set before DetailActivity is built, which gives it a product with id 109.
    Product p = new Product();
    p.setId("109");
    ((MyApplication) app).selectedProduct = p;
    for (Class<?> c : new Class<?>[] {DetailActivity.class, AboutActivity.class}) {
      Object screen = Robolectric.buildActivity((Class) c).setup().get();
      assertEquals(R.style.Theme_Sherlock_Light,
          (int) ReflectionHelpers.callInstanceMethod(screen, "getThemeResId"));
    }
  }
}
