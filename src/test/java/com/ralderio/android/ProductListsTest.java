package com.ralderio.android;

import static com.ralderio.android.ShopTestSupport.text;
import static com.ralderio.android.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.android.fragment.TabPagerAdapter;
import com.ralderio.android.messaging.HandlerRegistry;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopstub.ShopServer;

/** The Home, Deals and Haitao lists against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
  static final String LOADING = "正在加载...", EMPTY = "暂无数据";
  TabPagerAdapter tabs;

  /** Starts the app in touch mode (as on a phone) and checks tab i's radio button. */
  private ListView tab(int i) {
    ShopTestSupport.start();
    ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    a.findViewById(new int[] {R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3}[i]).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    tabs = (TabPagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter();
    return tabs.getItem(i).getView().findViewById(R.id.xListView);
  }

  /** A finger down at y 100, then moved to 300 and released: the header grows by half of that. */
  private static void pull(ListView list) {
    long t = SystemClock.uptimeMillis();
    // actions: 0 down, 2 move, 1 up
    for (int[] e : new int[][] {{0, 100}, {2, 120}, {2, 300}, {1, 300}}) {
      if (e[0] == 1) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, list.getChildAt(0).getHeight());
        assertNotNull(text(list, "松开刷新数据"));
      }
      list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
    }
  }

  /** Scrolls to the footer and taps it; the footer shows its progress until the page comes. */
  private static TextView more(ListView list) {
    list.setSelection(list.getCount() - 1);
    waitUntil(() -> text(list, "查看更多") != null);
    TextView more = text(list, "查看更多");
    ((View) more.getParent().getParent()).performClick();
    assertFalse(more.isShown());
    return more;
  }

  /**
   * First load, pull-down refresh of page 1, the footer's next page (rows in all), a refresh and
   * page 2 again, then a reload with another sort (sortRows in all). The list counts each change
   * as the rows arrive.
   */
  private void loadRefreshMore(int tab, String first, String sub, String last, int rows, String sort, int sortRows) {
    ListView list = tab(tab);
    ShopTestSupport.arrive(list, 12);
    waitUntil(() -> text(list, first) != null);
    View row = (View) text(list, first).getParent().getParent();
    assertNotNull(text(row, sub));
    assertTrue(((TextView) row.findViewById(R.id.tv3_main_items)).getText().toString().endsWith("天前"));
    ImageView image = row.findViewById(R.id.imageView_main_items);
    waitUntil(() -> !image.getDrawable().getClass().getSimpleName().equals("AsyncDrawable"));

    pull(list);
    assertNotNull(text(list, LOADING));
    waitUntil(() -> text(list, LOADING) == null && list.getChildAt(0).getHeight() == 0);
    assertEquals(Math.min(rows, 10) + 2, list.getCount());

    TextView more = more(list);
    ShopTestSupport.arrive(list, rows + 2);
    waitUntil(() -> more.getVisibility() == View.VISIBLE);
    list.setSelection(list.getCount() - 1);
    waitUntil(() -> text(list, last) != null);

    // a refresh starts the pages again: the footer then asks for page 2, not page 3
    list.setSelection(0);
    shadowOf(Looper.getMainLooper()).idle();
    pull(list);
    ShopTestSupport.arrive(list, 12);
    more(list);
    ShopTestSupport.arrive(list, rows + 2);

    HandlerRegistry.send(new String[] {"homefragment", "dealsfragment", "haitaofragment"}[tab], 100050,
        Map.of("category", new String[] {"all", "deals", "haitao"}[tab], "sort", sort));
    ShopTestSupport.arrive(list, sortRows + 2);
  }

  @Test
  public void homeLoadsRefreshesAndAppendsPage2() {
    loadRefreshMore(0, "Kindle Paperwhite 5 电子书阅读器 美亚直降", "8GB 无广告版 直邮到手约880元",
        "任天堂 Switch OLED 日版主机", 20, "13", 3);
  }

  @Test
  public void dealsLoadsRefreshesAndAppendsPage2() {
    loadRefreshMore(1, "索尼 WH-1000XM4 降噪耳机 直降300元", "京东自营 到手价1899元 历史低价",
        "清风 厨房纸巾 4卷装 超值囤货", 11, "13", 3);
  }

  @Test
  public void haitaoLoadsRefreshesAndAppendsPage2() {
    loadRefreshMore(2, "Kindle Paperwhite 5 电子书阅读器 美亚直降", "8GB 无广告版 直邮到手约880元",
        "Kindle Scribe 电子笔记本 美亚特价", 11, "22", 4);
  }

  /** A load-more that fails while the shop is down asks for the same page again next time. */
  @Test
  public void dealsAsksAgainForAPageThatFailed() {
    ListView list = tab(1);
    waitUntil(() -> list.getAdapter().getCount() == 12);
    String url = ShopTestSupport.server.baseUrl();
    ShopTestSupport.server.stop();
    TextView more = more(list);
    waitUntil(() -> more.getVisibility() == View.VISIBLE);
    ShopTestSupport.server = ShopServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
    more(list);
    ShopTestSupport.arrive(list, 13);
  }

  /** Offline, Home's first load, pull refresh and load-more send nothing; the no-history text shows. */
  @Test
  public void homeOfflineShowsNoHistoryTextAndSendsNothing() {
    int[] sent = {0};
    ShadowPausedAsyncTask.overrideExecutor(r -> {
      sent[0] += Arrays.stream(new Throwable().getStackTrace()).anyMatch(e -> e.getClassName().endsWith(".HomeFragment")
          && e.getMethodName().matches("loadProducts|onRefresh|onLoadMore")) ? 1 : 0;
      AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    });
    ListView list = tab(0);
    waitUntil(() -> list.getCount() == 12);
    sent[0] = 0;
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    list.getAdapter().getView(11, null, list).performClick();
    pull(list);
    assertNotNull(text(tabs.getItem(0).getView(), EMPTY));

    tab(0);
    assertNotNull(text(tabs.getItem(0).getView(), EMPTY));
    assertEquals(0, sent[0]);
  }

  /** An empty answer (a sort without products) shows the no-history text on each tab. */
  @Test
  public void emptyAnswerShowsNoHistoryText() {
    tab(1);
    String[] categories = {"all", "deals", "haitao"}, keys = {"homefragment", "dealsfragment", "haitaofragment"};
    for (int i = 0; i < 3; i++) {
      HandlerRegistry.send(keys[i], 100050, Map.of("category", categories[i], "sort", "99"));
      View v = tabs.getItem(i).getView();
      waitUntil(() -> text(v, EMPTY) != null);
    }
  }
}
