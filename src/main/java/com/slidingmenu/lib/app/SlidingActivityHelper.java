/*
 * Holds one activity's sliding-menu state: the menu, the views above and behind it, and three
 * boolean flags. The constructor stores only the activity, and the other fields keep their initial
 * values until they are assigned.
 */
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public final class SlidingActivityHelper {
    public SlidingMenu mSlidingMenu;
    View mViewAbove;
    View mViewBehind;
    boolean mBroadcasting = false;
    public boolean mOnPostCreateCalled = false;
    public boolean mEnableSlide = true;
    Activity mActivity;

    /**
     * Only the activity is set here; mEnableSlide alone starts true.
     */
    public SlidingActivityHelper(Activity activity) {
        mActivity = activity;
    }
}
