/*
 * Hosts the main screen: a ViewPager of home, deals and haitao fragments kept in step with three
 * radio buttons, plus a sort popup reached from a custom action-bar title. onCreate registers
 * MainHandler under "mainActivity", starts two sort loads (tid 2 and 3) when the network is
 * available, and starts an update check that sends this build's version code. Fields are
 * package-private so the helper listeners, tasks and MainHandler read and change them directly.
 * The popup list is backed by sorts; initSortList builds the popup, showSortTitle dismisses it and
 * redraws the title, and clearPopup drops it.
 */
package com.ralderio.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.base.BaseActivity;
import com.ralderio.android.entity.Sort;
import com.ralderio.android.fragment.DealsFragment;
import com.ralderio.android.fragment.HaitaoFragment;
import com.ralderio.android.fragment.HomeFragment;
import com.ralderio.android.fragment.TabPagerAdapter;
import com.ralderio.android.crash.ActivityRegistry;
import com.ralderio.android.messaging.HandlerRegistry;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
  ViewPager viewPager;
  RadioButton tabButton1;
  RadioButton tabButton2;
  RadioButton tabButton3;
  /**
   * Shared parameter map that MainHandler forwards to the three fragments on code 10000; it starts
   * empty in onCreate.
   */
  Map<String, String> params;
  private ArrayList<Fragment> fragments;
  private ActivityRegistry activityRegistry;
  private RadioGroup radioGroup;
  public static Boolean sortLoaded = false;
  MyApplication app;
  Context context;
  PopupWindow popup;
  View popupView;
  TextView titleView;
  ArrayList<Sort> sorts = new ArrayList<Sort>();
  ListView sortList;
  SortListAdapter sortAdapter;
  /**
   * Selects which title showSortTitle shows; with "all" the title text stays empty, and
   * MainHandler hides the title on code 20000.
   */
  String sortType = "all";
  String page = "1";
  /**
   * Title text used when sortType is "deals" or "haitao" respectively.
   */
  String dealsTitle = "全部";
  String haitaoTitle = "全部";
  ActionBar.LayoutParams titleLayoutParams;

  Handler handler = new MainHandler(this);

  private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
  private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedChangeListener(
      this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    activityRegistry = ActivityRegistry.getInstance();
    activityRegistry.addActivity(this);
    context = this;
    app = (MyApplication) getApplicationContext();
    popupView = LayoutInflater.from(context)
        .inflate(R.layout.myview_main, null);
    // Popup sized to a third of the display, for example 360 by 640 pixels on a 1080 by 1920
    // screen; integer division drops remainders.
    popup = new PopupWindow(popupView, getWindowManager().getDefaultDisplay()
        .getWidth() / 3, getWindowManager().getDefaultDisplay().getHeight() / 3);
    popupView.setOnTouchListener(new PopupTouchListener(this));
    params = new HashMap<String, String>();
    HandlerRegistry.register("mainActivity", handler);
    // Each call sends tid 2 or 3 with its own result type token, and the value is also given to
    // the SortLoadTask constructor.
    fetchData("tid", "2", new SortArrayTypeToken(this).getType());
    fetchData("tid", "3", new SortArrayCacheTypeToken(this).getType());

    viewPager = (ViewPager) findViewById(R.id.vPager);
    radioGroup = (RadioGroup) findViewById(R.id.main_radio);
    tabButton1 = (RadioButton) findViewById(R.id.radio_button_1);
    tabButton2 = (RadioButton) findViewById(R.id.radio_button_2);
    tabButton3 = (RadioButton) findViewById(R.id.radio_button_3);

    fragments = new ArrayList<Fragment>();
    fragments.add(HomeFragment.newInstance());
    fragments.add(DealsFragment.newInstance());
    fragments.add(HaitaoFragment.newInstance());

    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
        fragments));
    viewPager.setOnPageChangeListener(pageChangeListener);
    radioGroup.setOnCheckedChangeListener(checkedListener);
    // The update check posts the version code from getVersionCode, which is 0 if the package
    // lookup fails.
    new UpdateCheckTask(this).execute(ApiUrls.clientInfoUrl,
        AppUtil.singleParam("versionCode", getVersionCode()),
        new ClientInfoTypeToken(this).getType());
  }

  /**
   * Without network nothing is requested and no retry is scheduled here; resultType is passed
   * through untouched to the task.
   */
  private void fetchData(String key, String value, Object resultType) {
    if (AppUtil.checkNetwork(context)) {
      new SortLoadTask(this, value).execute(ApiUrls.productTypeUrl,
          AppUtil.singleParam(key, value), resultType);
    }
  }

  /**
   * Package-private; starts a new ApkDownloadTask for url on each call.
   */
  void startDownload(String url) {
    new ApkDownloadTask(this, url).execute();
  }

  // Dismisses the sort popup and shows the current sort title in the action
  // bar, or hides the custom view when there are no sorts.
  void showSortTitle() {
    // clearPopup leaves popup null; initSortList makes it again.
    if (popup != null) {
      popup.dismiss();
    }
    // With no sorts the custom title is turned off rather than shown empty.
    if (sorts.size() == 0) {
      getSupportActionBar().setDisplayShowCustomEnabled(false);
    } else {
      // A new TextView is built on each call and replaces the previous custom view; MainHandler
      // later reads this field.
      titleView = new TextView(context);
      // For any other sortType, such as the initial "all", no text is set.
      if (sortType.equals("deals")) {
        titleView.setText(dealsTitle);
      }
      if (sortType.equals("haitao")) {
        titleView.setText(haitaoTitle);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(3, 3, 3, 3);
      titleView.setLayoutParams(layoutParams);
      titleView.setTextSize(20.0F);
      titleView.setTextColor(Color.WHITE);
      titleView.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.nav_title_bg, 0, 0, 0);
      titleView.setPadding(15, 15, 15, 15);
      titleView.setCompoundDrawablePadding(15);
      titleView.setOnClickListener(new PopupToggleClickListener(this));
      titleLayoutParams = new ActionBar.LayoutParams(Gravity.CENTER_HORIZONTAL);
      getSupportActionBar().setCustomView(titleView, titleLayoutParams);
      getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
  }

  /**
   * After this, showSortTitle skips dismiss until initSortList creates a popup again.
   */
  void clearPopup() {
    popup = null;
  }

  /**
   * Each call makes a new PopupWindow around the same popupView and a new adapter over the sorts
   * list, with key and item-click listeners from this package.
   */
  void initSortList() {
    popup = new PopupWindow(popupView, getWindowManager().getDefaultDisplay()
        .getWidth() / 3, getWindowManager().getDefaultDisplay().getHeight() / 3);
    sortList = (ListView) popupView.findViewById(R.id.mylistview_main);
    sortList.setOnKeyListener(new PopupKeyListener(this));
    sortAdapter = new SortListAdapter(this, sorts);
    sortList.setAdapter(sortAdapter);
    sortList.setOnItemClickListener(new SortItemClickListener(this));
  }

  @Override
  protected void onDestroy() {
    // Unregistering stops messages addressed to "mainActivity" from reaching this destroyed
    // instance.
    HandlerRegistry.unregister("mainActivity");
    super.onDestroy();

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private int getVersionCode() {
    // Stays 0 when the package lookup throws, and the update check then sends versionCode 0.
    int versionCode = 0;
    PackageManager pm;
    pm = getPackageManager();

    PackageInfo pi;
    try {
      pi = pm.getPackageInfo(getApplication().getPackageName(), 0);
      versionCode = pi.versionCode;

    } catch (PackageManager.NameNotFoundException e) {

    }

    return versionCode;
  }

}
