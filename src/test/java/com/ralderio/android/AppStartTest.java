/*
 * Builds MainActivity and checks its start screen. It checks the application type, an attached
 * sliding menu, and a visible pager whose adapter holds three fragments in a fixed order. It also
 * checks two action-bar items, which it looks up only after the main looper has run.
 */
package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralderio.android.application.MyApplication;
import com.ralderio.android.fragment.DealsFragment;
import com.ralderio.android.fragment.HaitaoFragment;
import com.ralderio.android.fragment.HomeFragment;
import com.ralderio.android.fragment.TabPagerAdapter;
import com.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void launcherActivityStartsWithMenuPagerAndActionItems() {
    ShopTestSupport.start();
    // Robolectric builds the application from the manifest for each test, so this confirms that
    // the declared application class is MyApplication.
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    // setup() runs create, start, post-create, resume and visible in turn, so the views are
    // attached and laid out before the checks below.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    SlidingMenu menu = activity.getSlidingMenu();
    assertNotNull(menu);
    assertTrue(menu.isAttachedToWindow());
    View pagerView = activity.findViewById(R.id.vPager);
    assertTrue(pagerView.isShown());

    TabPagerAdapter adapter = (TabPagerAdapter) ((ViewPager) pagerView).getAdapter();
    assertEquals(3, adapter.getCount());
    assertTrue(adapter.getItem(0) instanceof HomeFragment);
    assertTrue(adapter.getItem(1) instanceof DealsFragment);
    assertTrue(adapter.getItem(2) instanceof HaitaoFragment);

    // Queued main-looper work is drained first, so any menu building it holds is done before the
    // action items are looked up.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShopTestSupport.actionItem(activity, R.id.menu_reflesh).isShown());
    assertTrue(ShopTestSupport.actionItem(activity, R.id.menu_search).isShown());
  }
}
