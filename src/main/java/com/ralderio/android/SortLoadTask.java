/*
 * Receives a parsed Sort array from the HttpTask base and copies it into the application's list
 * for its tab: "2" fills dealsSorts and "3" fills haitaoSorts. A null or empty result leaves every
 * list untouched.
 */
package com.ralderio.android;

import com.ralderio.android.entity.Sort;
import com.ralderio.android.net.common.HttpTask;

/**
 * 加载分类值
 */
final class SortLoadTask extends HttpTask {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;
    /**
     * 分类
     */
    private final String tab;

    SortLoadTask(MainActivity mainActivity, String tab) {
        this.mainActivity = mainActivity;
        this.tab = tab;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result != null) {
            Sort[] sorts = (Sort[]) result;
            if (sorts.length != 0) {
                // Any non-empty result empties allSorts first, whatever the tab; a tab such as "1"
                // does only this.
                this.mainActivity.app.allSorts.clear();
                if (this.tab.equals("2")) {
                    // The list is refilled in place, so mainActivity.sorts, which the tab
                    // listeners point at this same object, sees the new items.
                    this.mainActivity.app.dealsSorts.clear();
                    for (Sort sort : sorts) {
                        this.mainActivity.app.dealsSorts.add(sort);
                    }
                }
                if (this.tab.equals("3")) {
                    this.mainActivity.app.haitaoSorts.clear();
                    for (Sort sort : sorts) {
                        this.mainActivity.app.haitaoSorts.add(sort);
                    }
                }
            }
        }
    }
}
