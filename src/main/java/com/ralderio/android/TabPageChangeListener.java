/*
 * Keeps the tab buttons and the activity's category state in step when the pager changes page, for
 * example by a swipe. Each page checks its radio button, selects the matching app-level sort list
 * and category key, resets the params to category plus current page, refreshes the title and sets
 * the sliding menu's touch mode.
 */
package com.ralderio.android;

import android.support.v4.view.ViewPager;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 标签页切换事件
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    TabPageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Unlike the radio button handler, page 0 here neither sets sortLoaded nor hides
                // titleView.
                this.mainActivity.tabButton1.setChecked(true);
                this.mainActivity.sorts = this.mainActivity.app.allSorts;
                this.mainActivity.sortType = "all";
                this.mainActivity.params.clear();
                this.mainActivity.params.put("category", this.mainActivity.sortType);
                // The current page value carries over from the last category picked, whichever tab
                // it came from.
                this.mainActivity.params.put("sort", this.mainActivity.page);
                this.mainActivity.showSortTitle();
                // Only the first page lets the sliding menu open from anywhere; pages 1 and 2
                // limit it to the margin.
                this.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                break;
            case 1:
                this.mainActivity.tabButton2.setChecked(true);
                this.mainActivity.sortType = "deals";
                this.mainActivity.sorts = this.mainActivity.app.dealsSorts;
                // 参数初始化
                this.mainActivity.params.clear();
                this.mainActivity.params.put("category", this.mainActivity.sortType);
                this.mainActivity.params.put("sort", this.mainActivity.page);
                this.mainActivity.showSortTitle();
                this.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                break;
            case 2:
                this.mainActivity.tabButton3.setChecked(true);
                this.mainActivity.sortType = "haitao";
                this.mainActivity.sorts = this.mainActivity.app.haitaoSorts;
                // 参数初始化
                this.mainActivity.params.clear();
                this.mainActivity.params.put("category", this.mainActivity.sortType);
                this.mainActivity.params.put("sort", this.mainActivity.page);
                this.mainActivity.showSortTitle();
                this.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                break;
            default:
                break;
        }
    }

    /**
     * Scroll progress and drag state are ignored; only a settled page selection changes state.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
