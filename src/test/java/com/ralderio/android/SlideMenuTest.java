/*
 * Tests MainActivity's sliding menu, the four screens its settings list opens, posting feedback,
 * and AppUtil.isEmail. The @Before method starts the shop server and builds a fresh MainActivity.
 * home() opens or closes the menu through the action bar's up view, swipe() drags across it, and
 * open() reads its state. pick() chooses a settings row and returns the intent it started, from
 * which build() creates that screen by class name. Feedback tests submit through the feedback
 * screen's action item with id 7 and read back what the ShopServer recorded; failure cases point
 * ApiUrls.feedbackUrl at a closed port or clear the active network.
 */
package com.ralderio.android;

import static com.ralderio.android.ShopTestSupport.actionItem;
import static com.ralderio.android.ShopTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;
import com.ralderio.android.slide.FeedBackActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import shopstub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {
  MainActivity main;

  @Before
  public void start() {
    ShopTestSupport.start();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Clicks the action bar's home (up) view. */
  private static void home(Activity a) {
    // String.valueOf turns a missing description into "null", so views without one are skipped
    // instead of throwing; the idle lets the click's effects settle.
    ShopTestSupport.find(a.getWindow().getDecorView(), v -> v.isClickable()
        && String.valueOf(v.getContentDescription()).contains("Navigate up")).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private boolean open() {
    SlidingMenu m = main.getSlidingMenu();
    // Open means the content child (index 1) is shifted right and the menu child (index 0) is
    // visible; both are checked.
    return m.getChildAt(1).getTranslationX() > 0 && m.getChildAt(0).getVisibility() == View.VISIBLE;
  }

  /**
   * One down at x from, five moves spaced evenly to x to, 10 ms apart, and an up at 60 ms, all at
   * y 200. For example, swipe(100, 300) moves through x 140, 180, 220, 260 and 300.
   */
  private boolean swipe(float from, float to) {
    View m = main.getSlidingMenu();
    long t = SystemClock.uptimeMillis();
    m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
    for (int i = 1; i <= 5; i++) {
      m.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 200, 0));
    }
    m.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 200, 0));
    shadowOf(Looper.getMainLooper()).idle();
    return open();
  }

  private boolean shown(int id) {
    // Null means the item is not in the action bar at all, which also counts as not shown.
    View v = actionItem(main, id);
    return v != null && v.isShown();
  }

  @Test
  public void homeButtonTogglesMenuHidingItemsAndTitle() {
    // Waits until the app's deals sort list has arrived from the server before switching to the
    // second tab.
    waitUntil(() -> main.app.dealsSorts.size() > 0);
    main.findViewById(R.id.radio_button_2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ActionBar bar = main.getSupportActionBar();
    assertTrue(main.titleView.isShown());
    home(main);
    assertTrue(open());
    assertFalse(shown(R.id.menu_reflesh) || shown(R.id.menu_search));
    // While the menu is open, the DISPLAY_SHOW_CUSTOM flag must be cleared from the action bar.
    assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM);
    home(main);
    assertFalse(open());
    assertTrue(shown(R.id.menu_reflesh) && shown(R.id.menu_search));
    assertTrue(main.titleView.isShown());
  }

  @Test
  public void swipeOpensMenuWhereTouchModeAllows() {
    assertTrue(swipe(100, 300));
    assertFalse(shown(R.id.menu_reflesh));
    assertFalse(swipe(300, 100));
    assertTrue(shown(R.id.menu_reflesh));
    main.findViewById(R.id.radio_button_2).performClick();
    // On the second tab, a swipe from the left edge (x 10) opens the menu, while one from x 100
    // leaves it closed.
    assertTrue(swipe(10, 250));
    assertFalse(swipe(250, 10));
    assertFalse(swipe(100, 300));
  }

  private Intent pick(int pos) {
    // Opening the menu first lays out the settings rows, so getChildAt(pos) returns a row; pos is
    // passed as both position and id.
    ListView list = (ListView) main.findViewById(android.R.id.list);
    home(main);
    list.performItemClick(list.getChildAt(pos), pos, pos);
    return shadowOf(main).getNextStartedActivity();
  }

  @SuppressWarnings("unchecked")
  private <T extends Activity> T build(Intent i) throws Exception {
    // Loads the started activity's class by name and hands it the intent, so it sees the same
    // extras as on a device.
    return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
  }

  private static MotionEvent down(float x, float y) {
    return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
  }

  @Test
  public void settingsListOpensScreensByPosition() {
    // Settings positions 0 to 3 must open these classes in the slide package, in this order.
    String[] screens = {"AboutActivity", "CopyrightActivity", "EvaluateActivity", "FeedBackActivity"};
    for (int i = 0; i < 4; i++) {
      assertEquals("com.ralderio.android.slide." + screens[i], pick(i).getComponent().getClassName());
    }
  }

  @Test
  public void aboutShowsVersionOpensSiteAndCloses() throws Exception {
    Intent about = pick(0);
    Activity a = build(about);
    assertEquals("版本 1.0", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
    a.findViewById(R.id.rl_official_web).performClick();
    Intent site = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, site.getAction());
    assertEquals(Uri.parse(a.getString(R.string.a_http_www_4_cn)), site.getData());
    assertFalse(a.isFinishing());
    // A single down event at (100, 400) is enough to finish the About screen; a second instance
    // then checks that the up view also finishes it.
    a.dispatchTouchEvent(down(100, 400));
    assertTrue(a.isFinishing());
    a = build(about);
    home(a);
    assertTrue(a.isFinishing());
  }

  @Test
  public void copyrightShowsAssetText() throws Exception {
    Activity a = build(pick(1));
    View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    // The content frame's first child is a ScrollView whose first child must hold the whole asset
    // file, read as UTF-8 from the project directory.
    TextView text = (TextView) ((ScrollView) content).getChildAt(0);
    assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/copyright.txt")), "UTF-8"), text.getText().toString());
    assertTrue(text.isShown());
  }

  @Test
  public void evaluateHandsMarketUrlOnOrToastsNoMarket() throws Exception {
    Intent evaluate = pick(2);
    // With activity checking on, starting an intent that nothing resolves fails, so the screen
    // must show no_market, finish, and start nothing.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Activity a = build(evaluate);
    assertEquals(a.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
    assertNull(shadowOf(a).getNextStartedActivity());
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.marketUrl));
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new android.content.pm.ActivityInfo();
    info.activityInfo.packageName = "market.app";
    info.activityInfo.name = "market.app.Store";
    // Registers a resolver for the market URL so the second build can hand the URL on; resetting
    // toasts first makes the null check cover only that run.
    shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, info);
    ShadowToast.reset();
    a = build(evaluate);
    assertTrue(a.isFinishing());
    assertEquals(market.getData(), shadowOf(a).getNextStartedActivity().getData());
    assertNull(ShadowToast.getLatestToast());
  }

  private FeedBackActivity submit(Intent feedback, String content, String email) throws Exception {
    FeedBackActivity f = build(feedback);
    ((EditText) f.findViewById(R.id.feedback_content)).setText(content);
    ((EditText) f.findViewById(R.id.feedback_email)).setText(email);
    // Idling after the text is set lets queued work on the main looper run before the submit
    // click.
    shadowOf(Looper.getMainLooper()).idle();
    actionItem(f, 7).performClick();
    return f;
  }

  @Test
  public void feedbackPostsContentAndCheckedEmail() throws Exception {
    ShopServer shop = ShopTestSupport.start();
    Intent feedback = pick(3);
    // The server is shared across tests, so counts are taken relative to this starting size.
    int sent = shop.feedbacks().size();
    // Whitespace-only content is refused with no_feedback_content, and the screen stays open.
    FeedBackActivity f = submit(feedback, "  ", "a@b.cn");
    assertEquals(f.getString(R.string.no_feedback_content), ShadowToast.getTextOfLatestToast());
    assertFalse(f.isFinishing());
    String[] emails = {"me@shop.cn", "not-an-address"};
    for (String email : emails) {
      f = submit(feedback, "feedback from " + email, email);
      ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      waitUntil(f::isFinishing);
      assertFalse(dialog.isShowing());
      assertEquals(f.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
      List<ShopServer.ReceivedFeedback> got = shop.feedbacks();
      // A valid email is sent as typed and an invalid one as an empty string; the last record must
      // also carry "200" as its third field.
      assertEquals(new ShopServer.ReceivedFeedback(email.contains("@") ? email : "", "feedback from " + email, "200"),
          got.get(got.size() - 1));
    }
    // Exactly two records were added, one for each email.
    assertEquals(sent + 2, shop.feedbacks().size());
  }

  @Test
  public void feedbackFailsWithoutServerOrNetwork() throws Exception {
    String url = ApiUrls.feedbackUrl;
    // Nothing listens on port 1; the finally block puts the static URL back for later tests.
    ApiUrls.feedbackUrl = "http://127.0.0.1:1/";
    try {
      FeedBackActivity f = submit(pick(3), "no server", "");
      waitUntil(f::isFinishing);
      // The failed post shows submit_fail and then feedback_fail, which is the latest toast.
      assertTrue(ShadowToast.showedToast(f.getString(R.string.submit_fail)));
      assertEquals(f.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
    } finally {
      ApiUrls.feedbackUrl = url;
    }
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(null);
    // A new MainActivity is built after the network is cleared, and pick() and submit() then go
    // through it.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    int sent = ShopTestSupport.start().feedbacks().size();
    FeedBackActivity f = submit(pick(3), "no net", "");
    waitUntil(f::isFinishing);
    assertTrue(ShadowToast.showedToast(f.getString(R.string.net_error_nonet)));
    assertEquals(f.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
    // With no network, nothing reaches the server, so the count is unchanged.
    assertEquals(sent, ShopTestSupport.start().feedbacks().size());
  }

  @Test
  public void isEmailAcceptsAndRefusesForms() {
    // Accepted forms include a bracketed IP address and a numeric last label; refused ones include
    // a one-letter and a seven-letter last label and a doubled or missing part around @.
    for (String ok : new String[] {"a@b.cn", "first.last-1_x@mail.shop.com", "u@[10.0.0.1]", "u@host.123"}) {
      assertTrue(ok, AppUtil.isEmail(ok));
    }
    for (String bad : new String[] {"", "ab.cn", "a@b", "a@b.c", "a b@c.cn", "a@b.toolong", "a@@b.cn", "a@.cn"}) {
      assertFalse(bad, AppUtil.isEmail(bad));
    }
  }
}
