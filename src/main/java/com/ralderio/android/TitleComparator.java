/*
 * Orders demo list rows by their "title" values using the default locale's Collator, so order
 * follows language rules rather than raw character codes.
 */
package com.ralderio.android;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

/**
 * 比较器
 */
final class TitleComparator implements Comparator<Map<String, Object>> {

    private final Collator collator = Collator.getInstance();

    @Override
    public final int compare(Map<String, Object> map1, Map<String, Object> map2) {
        return collator.compare(map1.get("title"), map2.get("title"));
    }
}
