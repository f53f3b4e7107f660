/*
 * Applies the tapped category. It stores the category's id as the activity's page, and sets the
 * title only for the deals or haitao tab. It then rebuilds the shared params map, sends it under
 * code 100050 to three named fragment handlers, and closes the popup.
 */
package com.ralderio.android;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.android.messaging.HandlerRegistry;

/**
 * 分类列表项点击：更新分类参数并通知各页面
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    SortItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mainActivity.sorts, so that list must be the same one the popup adapter
        // shows.
        this.mainActivity.page = this.mainActivity.sorts.get(position).getId();
        // For sortType "all" neither branch runs, and the title stays unchanged.
        if (this.mainActivity.sortType.equals("deals")) {
            this.mainActivity.dealsTitle = this.mainActivity.sorts.get(position).getName();
            this.mainActivity.titleView.setText(this.mainActivity.dealsTitle);
        }
        if (this.mainActivity.sortType.equals("haitao")) {
            this.mainActivity.haitaoTitle = this.mainActivity.sorts.get(position).getName();
            this.mainActivity.titleView.setText(this.mainActivity.haitaoTitle);
        }
        // Clearing first drops keys from an earlier request, so only category and sort are sent.
        this.mainActivity.params.clear();
        this.mainActivity.params.put("category", this.mainActivity.sortType);
        this.mainActivity.params.put("sort", this.mainActivity.page);
        HandlerRegistry.send("haitaofragment", 100050,
                this.mainActivity.params);
        HandlerRegistry.send("dealsfragment", 100050,
                this.mainActivity.params);
        HandlerRegistry.send("homefragment", 100050,
                this.mainActivity.params);
        // The popup must still be set here, because dismiss is called without a null check.
        this.mainActivity.popup.dismiss();
    }

}
