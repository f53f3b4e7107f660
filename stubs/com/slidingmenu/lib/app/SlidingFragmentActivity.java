// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.slidingmenu.lib.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * An activity with a sliding menu. onCreate makes the helper {@code mHelper} and its SlidingMenu
 * {@code mHelper.mSlidingMenu}; the subclass gives the menu view with setBehindContentView and its
 * content with setContentView. After onCreate (onPostCreate) the content is put into the
 * SlidingMenu above the menu: the whole window below the status bar, action bar included, when
 * {@code mHelper.mEnableSlide} is true, or only the content below the action bar when it is false.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {
    private SlidingActivityHelper mHelper;
    private View behindView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SlidingActivityHelper(this);
        mHelper.mSlidingMenu = new SlidingMenu(this);
    }

    /** The menu view, lying behind the content. */
    public void setBehindContentView(View view) {
        behindView = view;
        mHelper.mSlidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return mHelper.mSlidingMenu;
    }

    /** Whether the action bar slides with the content; only before onCreate has ended. */
    public void setSlidingActionBarEnabled(boolean enabled) {
        if (mHelper.mOnPostCreateCalled) {
            throw new IllegalStateException("enableSlidingActionBar must be called in onCreate.");
        }
        mHelper.mEnableSlide = enabled;
    }

    /**
     * Until onPostCreate puts the SlidingMenu into the window, views of the menu (such as a
     * fragment container) are found in the SlidingMenu itself.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && mHelper != null && mHelper.mSlidingMenu != null) {
            view = mHelper.mSlidingMenu.findViewById(id);
        }
        return view;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.mOnPostCreateCalled = true;
        if (behindView == null) {
            throw new IllegalStateException("setBehindContentView must be called in onCreate.");
        }
        SlidingMenu menu = mHelper.mSlidingMenu;
        if (menu.getParent() != null) {
            return;
        }
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View content;
        if (mHelper.mEnableSlide) {
            // The action bar slides too: the decor's whole child goes above the menu.
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            content = decor.getChildAt(0);
            decor.removeView(content);
            setOpaque(content);
            menu.setContent(content);
            decor.addView(menu, 0, fill);
        } else {
            // The action bar stays: only the views under android.R.id.content go above the menu.
            ViewGroup parent = (ViewGroup) getWindow().findViewById(android.R.id.content);
            FrameLayout frame = new FrameLayout(this);
            while (parent.getChildCount() > 0) {
                View child = parent.getChildAt(0);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                parent.removeViewAt(0);
                frame.addView(child, params);
            }
            content = frame;
            setOpaque(content);
            menu.setContent(content);
            parent.addView(menu, fill);
        }
    }

    /** Gives the content the window background, so that it hides the menu lying behind it. */
    @SuppressWarnings("deprecation")
    private void setOpaque(View content) {
        if (content.getBackground() != null) {
            return;
        }
        TypedArray attrs = getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        Drawable background = attrs.getDrawable(0);
        attrs.recycle();
        if (background != null) {
            content.setBackgroundDrawable(background);
        }
    }
}
