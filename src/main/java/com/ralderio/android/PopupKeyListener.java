/*
 * Key listener that dismisses the activity's popup on the back key, but only when a popup exists
 * and is showing.
 */
package com.ralderio.android;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按返回键时关闭弹出框
 */
final class PopupKeyListener implements View.OnKeyListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    PopupKeyListener(MainActivity context) {
        this.mainActivity = context;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.mainActivity.popup != null && this.mainActivity.popup.isShowing()) {
                    this.mainActivity.popup.dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true for every key code consumes all key events on this view, not just back.
        return true;
    }
}
