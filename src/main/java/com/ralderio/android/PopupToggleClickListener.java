package com.ralderio.android;

import android.view.View;

/**
 * 标题单击事件
 */
final class PopupToggleClickListener implements View.OnClickListener {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    PopupToggleClickListener(MainActivity context) {
        this.mainActivity = context;
    }

    @Override
    public final void onClick(View v) {
        if (this.mainActivity.popup != null && this.mainActivity.popup.isShowing()) {
            this.mainActivity.popup.dismiss();
            // clearPopup runs only after the popup is dismissed.
            this.mainActivity.clearPopup();
        } else {
            // initSortList must leave popup non-null, since it is used right after without a check.
            this.mainActivity.initSortList();
            // Shifts left by half the width difference; a 400 px popup under a 200 px title gives
            // -100.
            int xOffInPixels = -(this.mainActivity.popup.getWidth() - this.mainActivity.titleView
                    .getWidth()) / 2;
            int yOffInPixels = 0;
            this.mainActivity.popup.showAsDropDown(v, xOffInPixels, yOffInPixels);
            // These are set after showing, so update() is needed for them to apply.
            this.mainActivity.popup.setFocusable(true);
            this.mainActivity.popup.setOutsideTouchable(true);
            this.mainActivity.popup.update();
        }
    }

}
