/*
 * Reacts to the message code tested below, whose obj is a map that may hold category and sort.
 * Without a category key it reloads with "all" and sort "1". With category "all" it stores the
 * given sort in the fragment and reloads with it, and any other category is ignored. Each reload
 * is followed by onChanged on the fragment's adapter observer.
 */
package com.ralderio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class HomeHandler extends Handler {
    final HomeFragment home;

    HomeHandler(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 100050 carries a map with the requested category and sort order
        if (msg.what == 100050) {
            if (!(((Map) msg.obj).containsKey("category"))) {
                home.loadProducts(new String[] {"category", "sort"}, new String[]{"all", "1"});
                home.adapterObserver.onChanged();
            } else {
                if (((String) ((Map) msg.obj).get("category")).equals("all")) {
                    home.sort = (String) ((Map) msg.obj).get("sort");
                    home.loadProducts(new String[] {"category", "sort"}, new String[]{home.category, home.sort});
                    home.adapterObserver.onChanged();
                }
            }
        }
    }
}
