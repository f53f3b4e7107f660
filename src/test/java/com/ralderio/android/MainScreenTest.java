/*
 * Exercises MainActivity's three tabs, its sort popup and the refresh item, and also the AppUtil
 * and HttpUtil helpers. open() builds the activity and waits for both sort lists. The helpers read
 * a tab's fragment view, its list and the product ids between header and footer, and pick a sort
 * through the popup. List checks poll because loading finishes off the test thread.
 */
package com.ralderio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralderio.android.application.MyApplication;
import com.ralderio.android.entity.Product;
import com.ralderio.android.entity.Sort;
import com.ralderio.android.fragment.TabPagerAdapter;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;
import com.ralderio.android.net.common.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Set only by open(); the helper-only tests at the end never call it.
   */
  private MainActivity a;
  private MyApplication app;

  private void open() {
    ShopTestSupport.start();
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    app = (MyApplication) a.getApplication();
    // The deal sorts (5) and haitao sorts (4) must be loaded before any check that uses the popup
    // or a sort name.
    ShopTestSupport.waitUntil(() -> app.dealsSorts.size() == 5 && app.haitaoSorts.size() == 4);
  }

  private static void idle() {
    // Runs everything queued on the main looper, so the follow-up work of clicks is done before
    // the next assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Root view of tab i's fragment. */
  private View tab(int i) {
    return ((TabPagerAdapter) a.viewPager.getAdapter()).getItem(i).getView();
  }

  private ListView list(int i) {
    return (ListView) tab(i).findViewById(R.id.xListView);
  }

  private boolean shown(int i) {
    // A tab counts as loaded once its data layout is VISIBLE.
    return tab(i).findViewById(R.id.data_layout).getVisibility() == View.VISIBLE;
  }

  /** Ids of the products in tab i's list, between header and footer. */
  private String ids(int i) {
    ListAdapter ad = list(i).getAdapter();
    String s = "";
    // The loop starts at 1 and stops one short of the count, which skips the header and footer. A
    // list holding only those two gives an empty string.
    for (int n = 1; n < ad.getCount() - 1; n++) {
      s += ((Product) ad.getItem(n)).getId() + " ";
    }
    return s.trim();
  }

  /** Taps the sort title and picks the sort at that row of the popup. */
  private void pickSort(int row) {
    // The title tap must open the popup, and the row click must close it again once the looper has
    // run.
    a.titleView.performClick();
    idle();
    assertTrue(a.popup.isShowing());
    ((ListView) a.popupView.findViewById(R.id.mylistview_main)).performItemClick(null, row, row);
    idle();
    assertFalse(a.popup.isShowing());
  }

  @Test
  public void tabsTurnPagerAndSortPopupReloadsTheTab() {
    open();
    assertEquals("数码家电", app.dealsSorts.get(1).getName());
    assertEquals("23", app.haitaoSorts.get(3).getId());
    RadioButton[] b = { a.tabButton1, a.tabButton2, a.tabButton3 };
    // Clicking the buttons in the order 2, 0, 1 checks that each one moves the pager to its own
    // page, ending on tab 1.
    for (int i : new int[] { 2, 0, 1 }) {
      b[i].performClick();
      idle();
      assertEquals(i, a.viewPager.getCurrentItem());
    }
    // On tab 1 the title shows the default sort name and is visible.
    assertEquals("全部", a.titleView.getText().toString());
    assertTrue(a.titleView.isShown());

    a.titleView.performClick();
    idle();
    ListView sorts = (ListView) a.popupView.findViewById(R.id.mylistview_main);
    // The popup lists the five deal sorts that open() waited for.
    assertEquals(5, sorts.getAdapter().getCount());
    assertNotNull(ShopTestSupport.text(a.popupView, "服饰鞋包"));
    // Back on the list and a touch outside the popup each close it.
    sorts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertFalse(a.popup.isShowing());
    a.titleView.performClick();
    idle();
    a.popupView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    assertFalse(a.popup.isShowing());
    // a tap on the title opens the popup, a second one closes it
    a.titleView.performClick();
    a.titleView.performClick();
    // Moving the pager must check the matching button. Tab 2 still shows the default title, but
    // after the move to tab 0 the title is hidden.
    for (int i : new int[] { 2, 0 }) {
      a.viewPager.setCurrentItem(i);
      idle();
      assertTrue(b[i].isChecked());
      if (i == 2) {
        assertEquals("全部", a.titleView.getText().toString());
      }
    }
    assertFalse(a.titleView.isShown());

    b[1].performClick();
    idle();
    // Row 2 picks the 服饰鞋包 sort, which becomes the title and reloads tab 1 with products 103 and
    // 104.
    pickSort(2);
    assertEquals("服饰鞋包", a.titleView.getText().toString());
    ShopTestSupport.waitUntil(() -> shown(1) && ids(1).equals("103 104"));
  }

  @Test
  public void refreshItemReloadsTheTabWithItsSort() {
    open();
    a.tabButton3.performClick();
    idle();
    // On the third tab, sort row 1 loads products 201 and 202.
    pickSort(1);
    ShopTestSupport.waitUntil(() -> shown(0) && ids(2).equals("201 202"));
    // The first products of tabs 0 and 2 are kept so that object identity can be compared after
    // the refresh.
    Object home = list(0).getItemAtPosition(1);
    Object haitao = list(2).getItemAtPosition(1);
    // The refresh item reloads only the current tab. Tab 2 gets new product objects with the same
    // ids, showing that its sort was kept, while tab 0 keeps the same object.
    ShopTestSupport.actionItem(a, R.id.menu_reflesh).performClick();
    // a reload puts new products in the list
    ShopTestSupport.waitUntil(() -> list(2).getItemAtPosition(1) != haitao);
    assertTrue(shown(2));
    assertEquals("201 202", ids(2));
    assertSame(home, list(0).getItemAtPosition(1));
  }

  @Test
  public void productTapOpensDetailOnIt() {
    open();
    for (int i = 0; i < 3; i++) {
      a.viewPager.setCurrentItem(i);
      idle();
      int t = i;
      // More than four entries make position 3 a product rather than the header or the footer.
      ShopTestSupport.waitUntil(() -> shown(t) && list(t).getAdapter().getCount() > 4);
      Product p = (Product) list(i).getItemAtPosition(3);
      list(i).performItemClick(null, 3, 3);
      // The started intent must target DetailActivity, and the screen built from it must show the
      // tapped product's titles.
      Intent intent = shadowOf(a).getNextStartedActivity();
      assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
      DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
      assertEquals(p.getMainTitle(), ((TextView) d.findViewById(R.id.tvmaintitle_detail_activity)).getText().toString());
      assertEquals(p.getSubTitle(), ((TextView) d.findViewById(R.id.tvsubtitle_detail_activity)).getText().toString());
    }
  }

  @Test
  public void buildParamsDropsBlankValues() {
    ShopTestSupport.start();
    // Blank and null values are dropped and the number 2 becomes the text "2", so only the pairs
    // a=1 and d=2 remain.
    List<NameValuePair> l = AppUtil.buildParams(new String[] { "a", "b", "c", "d" },
        new Object[] { "1", " ", null, 2 });
    assertEquals(2, l.size());
    assertEquals("a=1 d=2", l.get(0).getName() + "=" + l.get(0).getValue() + " "
        + l.get(1).getName() + "=" + l.get(1).getValue());
  }

  @Test
  public void relativeTimeDaysHoursMinutesJustNow() {
    ShopTestSupport.start();
    // With the start at the epoch, 2 days 2 hours gives 2天前, 90 minutes gives 1小时前, 5.5 minutes
    // gives 5分钟前 and 30 seconds gives 刚刚. Each case uses the largest whole unit and rounds down.
    Date s = new Date(0);
    assertEquals("2天前", AppUtil.formatRelativeTime(new Date(2 * 86400000L + 7200000), s));
    assertEquals("1小时前", AppUtil.formatRelativeTime(new Date(5400000), s));
    assertEquals("5分钟前", AppUtil.formatRelativeTime(new Date(330000), s));
    assertEquals("刚刚", AppUtil.formatRelativeTime(new Date(30000), s));
  }

  @Test
  public void httpUtilNullOnNon200AndDecodesGzip() throws Exception {
    ShopTestSupport.start();
    // The request for tid 9 is expected to get a non-200 response, which executeRequest turns into
    // null.
    assertNull(HttpUtil.executeRequest(ApiUrls.productTypeUrl, AppUtil.singleParam("tid", "9"), Sort[].class));
    // A local server on a free port answers every path with gzip-compressed JSON and a
    // Content-Encoding header, so the body must be inflated before it is parsed into Sort objects.
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    s.createContext("/", ex -> {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (GZIPOutputStream z = new GZIPOutputStream(out)) {
        z.write("[{\"Id\":\"7\",\"Name\":\"压缩\"}]".getBytes("UTF-8"));
      }
      ex.getResponseHeaders().set("Content-Encoding", "gzip");
      ex.sendResponseHeaders(200, out.size());
      ex.getResponseBody().write(out.toByteArray());
      ex.close();
    });
    s.start();
    try {
      // No params are passed, and the JSON keys Id and Name must fill the fields that Sort's
      // getters return.
      Sort[] r = (Sort[]) HttpUtil.executeRequest("http://127.0.0.1:" + s.getAddress().getPort() + "/", null, Sort[].class);
      assertEquals("压缩", r[0].getName());
    } finally {
      // stop(0) shuts the server down without delay, even when the assertion fails.
      s.stop(0);
    }
  }
}
