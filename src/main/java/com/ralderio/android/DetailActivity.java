/*
 * Shows the product held in app.selectedProduct: its titles, a button that opens WebViewActivity,
 * and a three-page ViewPager of detail, comment and grade fragments kept in step with a row of
 * radio buttons. DetailPageListener checks the button for a swiped-to page, and
 * DetailCheckedListener moves the pager when a button is checked, both through the package-private
 * fields below. DetailHandler is registered under "detailActivity" for the activity's lifetime and
 * reads dafenSelected, which the checked listener sets. onCreate also builds a disk cache and the
 * static thumbnail loader.
 */
package com.ralderio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.fragment.CommentFragment;
import com.ralderio.android.fragment.DetailFragment;
import com.ralderio.android.fragment.GradeFragment;
import com.ralderio.android.fragment.TabPagerAdapter;
import com.ralderio.android.crash.ActivityRegistry;
import com.ralderio.android.messaging.HandlerRegistry;
import com.ralderio.android.image.ImageDiskCache;
import com.ralderio.android.image.ImageLoader;

import java.util.ArrayList;

public class DetailActivity extends SherlockFragmentActivity {
  ViewPager viewPager;
  RadioButton tabButton1;
  RadioButton tabButton2;
  RadioButton tabButton3;
  private RadioGroup radioGroup;
  private ArrayList<Fragment> fragments;
  private TextView mainTitleView;
  private TextView subTitleView;
  private MyApplication app;
  private ImageButton openButton;
  /**
   * True only while the third tab is checked; DetailHandler shows its toast for code 30000 only
   * then.
   */
  boolean dafenSelected;
  /**
   * Built with this activity, so the handler and both listeners below hold it and touch its fields
   * directly.
   */
  private Handler handler = new DetailHandler(this);
  private ViewPager.OnPageChangeListener pageChangeListener = new DetailPageListener(this);
  private RadioGroup.OnCheckedChangeListener checkedListener = new DetailCheckedListener(
      this);
  private int[] shareLogos = { R.drawable.logo_sinaweibo,
      R.drawable.logo_wechat, R.drawable.logo_wechatmoments
  };

  /**
   * Static so code outside the activity can reach it; each onCreate replaces it with a loader
   * bound to the newest activity's fragment manager and cache.
   */
  public static ImageLoader thumbnailLoader;
  private int thumbnailSize;
  private int thumbnailSpacing;

  private ImageDiskCache imageCache;

  public static void start(Context context) {
    Intent intent = new Intent(context, DetailActivity.class);
    context.startActivity(intent);
  }

  private Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityRegistry.getInstance().addActivity(this);

    context = this;
    app = (MyApplication) getApplication();
    HandlerRegistry.register("detailActivity", handler);
    // The theme is set before setContentView so the inflated views use it.
    setTheme(DemoListActivity.currentTheme);
    setContentView(R.layout.detail_activity);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.app_name);
    actionBar.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.title_bg));

    mainTitleView = (TextView) findViewById(R.id.tvmaintitle_detail_activity);
    subTitleView = (TextView) findViewById(R.id.tvsubtitle_detail_activity);
    // app.selectedProduct must be set before start() is called; no product is passed in the Intent.
    mainTitleView.setText(app.selectedProduct.getMainTitle());
    subTitleView.setText(app.selectedProduct.getSubTitle());

    openButton = (ImageButton) findViewById(R.id.imageButton1_detail_activity);
    openButton.setOnClickListener(new DetailOpenListener(this));

    thumbnailSize = getResources().getDimensionPixelSize(
        R.dimen.image_thumbnail_size_two);
    thumbnailSpacing = getResources().getDimensionPixelSize(
        R.dimen.image_thumbnail_spacing);

    imageCache = new ImageDiskCache(this, "http");

    // The cache is initialised before it is handed to the thumbnail loader in setup.
    imageCache.init();

    thumbnailLoader = new ImageLoader(this, thumbnailSize);
    thumbnailLoader.setup(getSupportFragmentManager(), imageCache);

    viewPager = (ViewPager) findViewById(R.id.vPager_detail_activity);
    radioGroup = (RadioGroup) findViewById(R.id.main_radio_detail_activity);
    tabButton1 = (RadioButton) findViewById(R.id.radio_button_1_detail_activity);
    tabButton2 = (RadioButton) findViewById(R.id.radio_button_2_detail_activity);
    tabButton3 = (RadioButton) findViewById(R.id.radio_button_3_detail_activity);
    // List order fixes page indices 0, 1 and 2, which both tab listeners map to buttons 1, 2 and
    // 3.
    fragments = new ArrayList<Fragment>();
    fragments.add(DetailFragment.newInstance());
    fragments.add(CommentFragment.newInstance());
    fragments.add(GradeFragment.newInstance());
    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
        fragments));
    viewPager.setOnPageChangeListener(pageChangeListener);
    radioGroup.setOnCheckedChangeListener(checkedListener);
  }

  /**
   * Adds no items; returning true only keeps the options menu enabled.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  protected void onDestroy() {
    // Unregisters the key so messages sent to "detailActivity" no longer reach a destroyed
    // activity.
    HandlerRegistry.unregister("detailActivity");
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // The up arrow enabled in onCreate closes this screen instead of navigating to a parent.
    case android.R.id.home:
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

}
