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

    private SortViewHolder(MainActivity context) {
        this.mainActivity = context;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    SortViewHolder(MainActivity context, byte ignored) {
        this(context);
    }
}
