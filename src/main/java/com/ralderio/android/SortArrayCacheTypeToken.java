/*
 * Gson TypeToken that captures Sort[] as a runtime Type for parsing; the activity reference is
 * only stored.
 */
package com.ralderio.android;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Sort;

/**
 * 分类数组类型
 */
final class SortArrayCacheTypeToken extends TypeToken<Sort[]> {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    SortArrayCacheTypeToken(MainActivity context) {
        this.mainActivity = context;
    }
}
