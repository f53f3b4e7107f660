/*
 * Exercises the product detail screen reached from the Home tab. Each test taps a row of the home
 * list, builds DetailActivity from the intent this starts, and checks one area: titles and tabs,
 * image and content, comments with pull-down reload, like and unlike votes, the shop web page, or
 * empty states for an unknown id. setUp gives every test a fresh MainActivity, and open() waits
 * for the list to fill before tapping.
 */
package com.ralderio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralderio.android.application.MyApplication;
import com.ralderio.android.db.FavoriteDao;
import com.ralderio.android.fragment.TabPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
  /**
   * Rebuilt by setUp before each test, and open() reads its home list and the intent it starts.
   */
  private MainActivity main;

  @Before
  public void setUp() {
    ShopTestSupport.start();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Taps Home row position (header is 0), optionally swaps in an id, opens the detail it starts. */
  private DetailActivity open(int position, String id) {
    ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
    // Tab 0's fragment is taken straight from the pager adapter, so its view must already exist
    // after MainActivity's setup.
    ListView list = (ListView) ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xListView);
    // More than ten entries, header and footer included, cover every position the tests tap, which
    // run from 1 to 7.
    ShopTestSupport.waitUntil(() -> list.getAdapter().getCount() > 10);
    // A null view still reaches the list's item-click listener with this position and id.
    list.performItemClick(null, position, position);
    // The id is changed after the tap, on the product the tap left in the application, so the
    // detail screen built next loads data for that id instead.
    if (id != null) {
      ((MyApplication) main.getApplication()).selectedProduct.setId(id);
    }
    // Building from the started intent gives DetailActivity the same extras that a real launch
    // would carry.
    return Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Returns the data of the last loadDataWithBaseURL call that the WebView shadow recorded.
   * Content loaded any other way is not seen.
   */
  private static String html(View webView) {
    return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
  }

  /**
   * Makes a one-pointer event at x 10 and the given y, with down time 0 and the current uptime,
   * and dispatches it straight to the view.
   */
  private static void touch(View v, int action, int y) {
    v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
  }

  @Test
  public void detailShowsTitlesAndTabsFollowPager() {
    DetailActivity a = open(2, null);
    assertEquals("索尼 WH-1000XM4 降噪耳机 直降300元", text(a, R.id.tvmaintitle_detail_activity));
    assertEquals("京东自营 到手价1899元 历史低价", text(a, R.id.tvsubtitle_detail_activity));
    ViewPager pager = (ViewPager) a.findViewById(R.id.vPager_detail_activity);
    int[] radios = {R.id.radio_button_1_detail_activity, R.id.radio_button_2_detail_activity, R.id.radio_button_3_detail_activity};
    // The radios are clicked out of order (1, 2, 0) so that each click moves the pager to a page
    // it was not already on. The loop after it checks the binding in the other direction.
    for (int i : new int[] {1, 2, 0}) {
      a.findViewById(radios[i]).performClick();
      assertEquals(i, pager.getCurrentItem());
    }
    for (int i : new int[] {2, 1, 0}) {
      pager.setCurrentItem(i);
      assertTrue(((RadioButton) a.findViewById(radios[i])).isChecked());
    }
  }

  @Test
  public void detailPageShowsImageAndContent() {
    DetailActivity a = open(2, null);
    ImageView image = (ImageView) a.findViewById(R.id.iv_detail_activity);
    View web = a.findViewById(R.id.tvtemp_fragment_detail);
    // Both the image and the web content load asynchronously, so the test polls until the image
    // holds a TransitionDrawable and the WebView has received data.
    ShopTestSupport.waitUntil(() -> image.getDrawable() instanceof TransitionDrawable
        && shadowOf((WebView) web).getLastLoadDataWithBaseURL() != null);
    assertTrue(html(web).startsWith("<h3>索尼 WH-1000XM4 无线降噪耳机</h3>"));
    assertTrue(a.findViewById(R.id.data_layout_fragment_detail).isShown());
  }

  @Test
  public void commentsShowAndPullDownReloads() {
    // Row 3 opens a product with two comments, and the second radio shows the comments page.
    DetailActivity a = open(3, null);
    a.findViewById(R.id.radio_button_2_detail_activity).performClick();
    ViewGroup list = (ViewGroup) a.findViewById(R.id.tvcomment_fragment_detail_two);
    ShopTestSupport.waitUntil(() -> list.getChildCount() == 2);
    View second = list.getChildAt(1);
    assertEquals("2024-05-20 10:10:10", ((TextView) second.findViewById(R.id.textView1_activity_two_items)).getText());
    assertEquals("匿名", ((TextView) second.findViewById(R.id.textView2_activity_two_items)).getText());
    assertEquals("白色款好看。", html(second.findViewById(R.id.webView_activity_two_items)));
    assertEquals("跑者老李", ((TextView) list.getChildAt(0).findViewById(R.id.textView2_activity_two_items)).getText());

    View scroll = a.findViewById(R.id.scrollview);
    View header = ((ViewGroup) a.findViewById(R.id.data_layout_fragment_detail_two)).getChildAt(0);
    // The pull header is hidden by a negative top padding, and that value is kept so the test can
    // detect its return once reloading ends.
    int hidden = header.getPaddingTop();
    assertTrue(hidden < 0);
    touch(scroll, MotionEvent.ACTION_DOWN, 100);
    // The first moves stay at the down y, and the jump to 700 makes a 600-pixel pull, which the
    // checks after release show is far enough to start a refresh.
    for (int y : new int[] {100, 100, 700}) {
      touch(scroll, MotionEvent.ACTION_MOVE, y);
    }
    touch(scroll, MotionEvent.ACTION_UP, 700);
    // Right after release, the header sits fully shown at padding 0 with its loading text, before
    // the reload has finished.
    assertEquals(0, header.getPaddingTop());
    assertEquals("正在加载...", text(a, R.id.tv_tips_head));
    // The reload is done once the header is back at its hidden padding and row 1 is a new view,
    // which shows the list was rebuilt. The count stays at 2.
    ShopTestSupport.waitUntil(() -> header.getPaddingTop() == hidden && list.getChildAt(1) != second);
    assertEquals("下拉刷新", text(a, R.id.tv_tips_head));
    assertEquals(2, list.getChildCount());
  }

  // Votes only on 203 (row 7) and 205 (row 1): the stand-in's counts live as long as the JVM.
  @Test
  public void gradeVotesOnceAndGradedProductToasts() {
    // Row 7's product starts at 22 likes and 3 dislikes. One like raises this to 23 and stores id
    // 203 in the favorites table.
    DetailActivity a = open(7, null);
    a.findViewById(R.id.radio_button_3_detail_activity).performClick();
    ShopTestSupport.waitUntil(() -> text(a, R.id.tvlike_fragment_detail_grade).equals("喜欢22人"));
    assertEquals("不喜欢3人", text(a, R.id.tvunlike_fragment_detail_grade));
    a.findViewById(R.id.ll_like_fragmentdetail_grade).performClick();
    ShopTestSupport.waitUntil(() -> text(a, R.id.tvlike_fragment_detail_grade).equals("喜欢23人"));
    assertEquals(1, new FavoriteDao(a).query(new String[] {"203"}).getCount());
    // Once a vote is recorded, a dislike tap is refused with the already-graded toast and leaves
    // the counts unchanged. That toast is the first one shown.
    a.findViewById(R.id.ll_unlike_fragmentdetail_grade).performClick();
    assertEquals(a.getString(R.string.hasdafen), ShadowToast.getTextOfLatestToast());
    assertEquals(1, ShadowToast.shownToastCount());

    // Row 1's product is voted the other way: dislikes go from 5 to 6, likes stay at 27, and no
    // new toast appears.
    DetailActivity b = open(1, null);
    b.findViewById(R.id.radio_button_3_detail_activity).performClick();
    ShopTestSupport.waitUntil(() -> text(b, R.id.tvunlike_fragment_detail_grade).equals("不喜欢5人"));
    assertEquals(1, ShadowToast.shownToastCount());
    b.findViewById(R.id.ll_unlike_fragmentdetail_grade).performClick();
    ShopTestSupport.waitUntil(() -> text(b, R.id.tvunlike_fragment_detail_grade).equals("不喜欢6人"));
    assertEquals("喜欢27人", text(b, R.id.tvlike_fragment_detail_grade));

    // When row 7's product is opened again, its stored vote makes showing the grade tab toast by
    // itself, which brings the toast count to 2 without any tap.
    DetailActivity c = open(7, null);
    c.findViewById(R.id.radio_button_3_detail_activity).performClick();
    ShopTestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
    assertEquals(a.getString(R.string.hasdafen), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void openButtonShowsShopPage() {
    // The shop button of row 5's product must open WebViewActivity on the base URL followed by
    // /shop/201. start() is called again here only to read that base URL.
    DetailActivity a = open(5, null);
    a.findViewById(R.id.imageButton1_detail_activity).performClick();
    WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    assertEquals(ShopTestSupport.start().baseUrl() + "/shop/201", shadowOf(w.webView).getLastLoadedUrl());
    ViewGroup content = (ViewGroup) w.findViewById(android.R.id.content);
    // At progress 40 the progress view is the content's first child, and at 100 the WebView takes
    // that place again.
    shadowOf(w.webView).getWebChromeClient().onProgressChanged(w.webView, 40);
    assertSame(w.progressView, content.getChildAt(0));
    shadowOf(w.webView).getWebChromeClient().onProgressChanged(w.webView, 100);
    assertSame(w.webView, content.getChildAt(0));
    // With history available, Back goes back once inside the WebView and leaves the activity open.
    // Only the home menu item finishes it.
    shadowOf(w.webView).setCanGoBack(true);
    w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(1, shadowOf(w.webView).getGoBackInvocations());
    assertFalse(w.isFinishing());
    shadowOf(w).clickMenuItem(android.R.id.home);
    assertTrue(w.isFinishing());
  }

  @Test
  public void favoriteDaoFindsOnlyInsertedProduct() {
    // The activity serves only as a Context. Rows are matched on tid, so after 301 is inserted a
    // query for 302 finds nothing.
    FavoriteDao dao = new FavoriteDao(main);
    android.content.ContentValues v = new android.content.ContentValues();
    v.put("tid", "301");
    dao.insert(v);
    assertEquals(1, dao.query(new String[] {"301"}).getCount());
    assertEquals(0, dao.query(new String[] {"302"}).getCount());
  }

  @Test
  public void unknownProductShowsEmptyStatesAndFailedVoteIsNotRecorded() {
    // Id 0 is set after the tap, so every tab loads for a product the service does not know.
    DetailActivity a = open(4, "0");
    a.findViewById(R.id.radio_button_3_detail_activity).performClick();
    View grade = a.findViewById(R.id.data_layout_fragment_detail_grade);
    ShopTestSupport.waitUntil(() -> a.findViewById(R.id.nohistory_text_fragment_detail).isShown() && grade.isShown());
    // Without counts, the labels show no numbers.
    assertEquals("喜欢", text(a, R.id.tvlike_fragment_detail_grade));
    assertEquals("不喜欢", text(a, R.id.tvunlike_fragment_detail_grade));
    // A like on this product fails. The grade layout hides while the vote runs, then comes back
    // with unchanged text, and no favorite row for id 0 is written.
    a.findViewById(R.id.ll_like_fragmentdetail_grade).performClick();
    assertFalse(grade.isShown());
    ShopTestSupport.waitUntil(grade::isShown);
    assertEquals("喜欢", text(a, R.id.tvlike_fragment_detail_grade));
    assertEquals(0, new FavoriteDao(a).query(new String[] {"0"}).getCount());
    // The comments tab also falls back to its empty-state text.
    a.findViewById(R.id.radio_button_2_detail_activity).performClick();
    ShopTestSupport.waitUntil(() -> a.findViewById(R.id.nohistory_text_fragment_detail_two).isShown());
  }
}
