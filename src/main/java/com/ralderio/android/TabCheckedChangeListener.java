/*
 * Handles the three tab radio buttons. Each one moves the pager to its page and switches the
 * activity's shared category state: the app-level sort list behind the popup, the category key,
 * and a params map reset to category plus the current page. Tab 1 ("all") hides the title, sets
 * the static sortLoaded flag and lets the sliding menu open from a full-screen swipe. Tabs 2 and 3
 * clear the flag and allow the swipe only at the margin.
 */
package com.ralderio.android;

import android.view.View;
import android.widget.RadioGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 标签页切换事件
 */
final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    TabCheckedChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_1:
                MainActivity.sortLoaded = true;
                // titleView may not be created yet, so it is guarded; tabs 2 and 3 leave its
                // visibility to showSortTitle.
                if (this.mainActivity.titleView != null) {
                    this.mainActivity.titleView.setVisibility(View.GONE);
                }
                // TabPageChangeListener sets the same fields for this page, so it does not matter
                // which of the two runs last.
                this.mainActivity.viewPager.setCurrentItem(0);
                this.mainActivity.sorts = this.mainActivity.app.allSorts;
                this.mainActivity.sortType = "all";
                //参数初始化
                this.mainActivity.params.clear();
                this.mainActivity.params.put("category", this.mainActivity.sortType);
                // page keeps whatever category was picked last, even on another tab; e.g. a deals
                // category id is still sent as "sort" after switching to haitao.
                this.mainActivity.params.put("sort", this.mainActivity.page);
                this.mainActivity.showSortTitle();
                // FULLSCREEN lets a swipe anywhere open the sliding menu; MARGIN, used on the
                // other tabs, allows it only from the edge.
                this.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                break;
            case R.id.radio_button_2:
                MainActivity.sortLoaded = false;
                this.mainActivity.viewPager.setCurrentItem(1);
                this.mainActivity.sortType = "deals";
                this.mainActivity.sorts = this.mainActivity.app.dealsSorts;
                //参数初始化
                this.mainActivity.params.clear();
                this.mainActivity.params.put("category", this.mainActivity.sortType);
                this.mainActivity.params.put("sort", this.mainActivity.page);
                this.mainActivity.showSortTitle();
                this.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                break;
            case R.id.radio_button_3:
                MainActivity.sortLoaded = false;
                this.mainActivity.viewPager.setCurrentItem(2);
                this.mainActivity.sortType = "haitao";
                this.mainActivity.sorts = this.mainActivity.app.haitaoSorts;
                //参数初始化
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

}
