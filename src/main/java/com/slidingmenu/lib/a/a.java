package com.slidingmenu.lib.a;

import android.app.Activity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public final class a {
    public SlidingMenu b;
    View c;
    View d;
    boolean e = false;
    public boolean f = false;
    public boolean g = true;
    Activity a;

    /**
     * Only a is set here; g alone starts true.
     */
    public a(Activity activity) {
        a = activity;
    }
}
