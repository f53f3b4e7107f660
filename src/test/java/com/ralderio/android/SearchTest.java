/*
 * Drives the search flow under Robolectric. search() starts the shop server, opens MainActivity,
 * submits a query through the action bar's SearchView, and builds SearchActivity from the intent
 * that MainActivity started. The result XListView's adapter count includes a header and a footer,
 * so rows() subtracts two from it. The tests check the first page of matches, footer paging,
 * pull-to-refresh, the no-match text and opening a detail screen. Loads run on real threads, so
 * each check waits through waitUntil or arrive, which drive the main looper until the expected
 * state appears.
 */
package com.ralderio.android;

import static com.ralderio.android.ShopTestSupport.text;
import static com.ralderio.android.ShopTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.ralderio.android.xrefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tall screen shows every result row, the header and the footer without scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {
  // "元" is in 12 titles of the stand-in: page 1 has 10, page 2 has 2.
  private SearchActivity search(String query) {
    // Must run before MainActivity is built, because it sets the shop.baseUrl system property, and
    // it starts the server only once per JVM.
    ShopTestSupport.start();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // actionItem returns null when the search item is not in the action bar, and the click would
    // then throw.
    ShopTestSupport.actionItem(main, R.id.menu_search).performClick();
    ((SearchView) ShopTestSupport.find(main.getWindow().getDecorView(),
        v -> v instanceof SearchView)).setQuery(query, true);
    // Submitting the query makes MainActivity start SearchActivity; peeking waits without
    // consuming the intent, so getNextStartedActivity below still gets it.
    waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    return Robolectric.buildActivity(SearchActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
  }

  private static XListView list(Activity a) {
    return (XListView) a.findViewById(R.id.xListView);
  }

  /** Result rows, header and footer left out. */
  private static int rows(Activity a) {
    // With the first page of ten matches, the adapter reports 12 and this gives 10.
    return list(a).getAdapter().getCount() - 2;
  }

  @Test
  public void submittedQueryListsMatches() {
    SearchActivity s = search("元");
    assertNotNull(text(s.getWindow().getDecorView(), "元"));
    waitUntil(() -> rows(s) == 10);
    assertNotNull(text(list(s), "索尼 WH-1000XM4 降噪耳机 直降300元"));
  }

  @Test
  public void footerAppendsPagesPullReloadsFirstAndNoMatchShowsText() {
    SearchActivity s = search("元");
    XListView l = list(s);
    waitUntil(() -> rows(s) == 10);
    // On the tall screen every row stays laid out, so child index equals adapter position: header
    // at 0, rows 1 to 10, footer at 11.
    l.getChildAt(11).performClick();
    // Page 2 adds two rows: 12 rows plus header and footer make 14.
    ShopTestSupport.arrive(l, 14);
    waitUntil(() -> l.getChildCount() == 14);
    // The footer is now child 13; a further load adds nothing, so the footer returns to its normal
    // hint and the row count stays 12.
    l.getChildAt(13).performClick();
    waitUntil(() -> text(l, s.getString(R.string.xlistview_footer_hint_normal)) != null);
    assertEquals(12, rows(s));

    long t = SystemClock.uptimeMillis();
    float[] ys = {100, 120, 300, 300};
    int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
        MotionEvent.ACTION_UP};
    for (int i = 0; i < 4; i++) {
      // Down at y 100, moves to 120 and 300, then up, 20 ms apart: a 200 px pull that must leave
      // the header in its loading state.
      l.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, acts[i], 100, ys[i], 0));
    }
    assertNotNull(text(l, s.getString(R.string.xlistview_header_hint_loading)));
    // The refresh reloads page 1 only, so the adapter drops back to 10 rows plus header and
    // footer.
    ShopTestSupport.arrive(l, 12);
    // after a refresh the footer asks for page 2 again
    waitUntil(() -> l.getChildCount() == 12);
    // Landing on 14 rather than a larger count shows that the footer asked for page 2 again after
    // the refresh.
    l.getChildAt(11).performClick();
    ShopTestSupport.arrive(l, 14);

    // A query with no matches must show the nohistory_text view instead of rows.
    SearchActivity none = search("zzz");
    waitUntil(() -> none.findViewById(R.id.nohistory_text).isShown());
  }

  @Test
  public void tapOpensDetailAndHomeFinishes() {
    SearchActivity s = search("元");
    waitUntil(() -> rows(s) == 10);
    View row = list(s).getChildAt(2);
    // Child 2 is the second result row, clicked at adapter position 2 with id 1.
    list(s).performItemClick(row, 2, 1);
    Activity d = Robolectric.buildActivity(DetailActivity.class,
        shadowOf(s).getNextStartedActivity()).setup().get();
    // The detail screen's title must be the clicked row's title.
    assertEquals(((TextView) row.findViewById(R.id.tv1_main_items)).getText(),
        ((TextView) d.findViewById(R.id.tvmaintitle_detail_activity)).getText());
    // the action bar's up button is the parent of the home icon's view
    ((View) s.findViewById(android.R.id.home).getParent().getParent()).performClick();
    assertTrue(s.isFinishing());
  }
}
