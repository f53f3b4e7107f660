/*
 * Touch listener that dismisses the activity's popup when one exists and is showing.
 */
package com.ralderio.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时关闭弹出框
 */
final class PopupTouchListener implements View.OnTouchListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    PopupTouchListener(MainActivity context) {
        this.mainActivity = context;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.mainActivity.popup != null && this.mainActivity.popup.isShowing()) {
            this.mainActivity.popup.dismiss();
        }
        // Returning true consumes every touch on the view, whether or not a popup was closed.
        return true;
    }
}
