/*
 * Row view cache for SortListAdapter: it holds the name TextView so recycled rows skip the view
 * lookup.
 */
package com.ralderio.android;

import android.widget.TextView;

/**
 * 分类列表项视图缓存
 */
final class SortViewHolder {
    /**
     * 文字
     */
    TextView nameText;
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    SortViewHolder(MainActivity context) {
        this.mainActivity = context;
    }
}
