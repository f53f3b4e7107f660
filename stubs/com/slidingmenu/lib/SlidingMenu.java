// Stand-in for the SlidingMenu library (not served by any registry): only the members this app calls.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Holds a menu ("behind") and the content ("above") on top of it. Opening moves the content right
 * by (width - behind offset), so the menu shows on the left and a strip of the content stays
 * visible; closing puts it back. State changes are applied at once (no animation), so they need no
 * frame clock. A horizontal swipe drags the content along with the finger: released after a swipe
 * to the right the menu opens, after a swipe to the left it closes. While closed, a swipe may start
 * anywhere (TOUCHMODE_FULLSCREEN) or only within a margin at the left edge (TOUCHMODE_MARGIN);
 * while open, a swipe may start anywhere and a tap on the visible strip of content closes the menu.
 */
public class SlidingMenu extends ViewGroup {
    /** Told when the menu has opened (registered with {@link #setOnOpenListener}). */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the menu has closed (registered with {@link #setOnCloseListener}). */
    public interface OnCloseListener {
        void onClose();
    }

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** Width of the left edge strip where a swipe may start in margin mode. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int margin;

    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private int touchMode = TOUCHMODE_MARGIN;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private boolean open;

    /** The current gesture may move the content. */
    private boolean tracking;
    /** The current gesture is moving the content. */
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        addView(above);
        behind.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        fadePaint.setColor(Color.BLACK);
    }

    /** The menu view, laid out on the left, (width - behind offset) wide. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** The content view, as wide as this view, lying on top of the menu. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** Toggles the menu: opens it if closed, closes it if open. */
    public void toggle() {
        setOpen(!open);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    @SuppressWarnings("deprecation")
    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** How much of the content stays visible at the right when the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
        if (!dragging) {
            showOffset(open ? openOffset() : 0);
        }
    }

    /** How dark the menu is while covered: 0 never darkens it, 1 darkens it fully when closed. */
    public void setFadeDegree(float degree) {
        fadeDegree = Math.max(0f, Math.min(1f, degree));
        invalidate();
    }

    /**
     * TOUCHMODE_MARGIN: a swipe opens only when it starts near the left edge; TOUCHMODE_FULLSCREEN:
     * a swipe anywhere opens.
     */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    private void setOpen(boolean show) {
        dragging = false;
        boolean changed = show != open;
        open = show;
        showOffset(show ? openOffset() : 0);
        if (changed) {
            if (show) {
                if (openListener != null) {
                    openListener.onOpen();
                }
            } else if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /** How far the content moves when open; before the first layout the display width is used. */
    private int openOffset() {
        int width = getWidth();
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(0, width - behindOffset);
    }

    private void showOffset(float offset) {
        above.setTranslationX(offset);
        behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        behind.layout(0, 0, behind.getMeasuredWidth(), behind.getMeasuredHeight());
        above.layout(0, 0, above.getMeasuredWidth(), above.getMeasuredHeight());
        if (!dragging) {
            showOffset(open ? openOffset() : 0);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        float offset = above.getTranslationX();
        if (offset <= 0) {
            return result;
        }
        if (child == behind && fadeDegree > 0) {
            // The menu is darkest while the content covers it and clear when fully open.
            int full = openOffset();
            float covered = full > 0 ? 1f - Math.min(1f, offset / full) : 0f;
            int alpha = (int) (255 * fadeDegree * covered);
            if (alpha > 0) {
                fadePaint.setAlpha(alpha);
                canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
            }
        } else if (child == above && shadow != null && shadowWidth > 0) {
            int left = (int) (above.getLeft() + offset);
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
        return result;
    }

    private boolean mayStartAt(float x) {
        if (open || touchMode == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return touchMode == TOUCHMODE_MARGIN && x <= margin;
    }

    /** True while open for a point on the strip of content that stays visible. */
    private boolean onVisibleContent(float x) {
        return open && x >= above.getTranslationX();
    }

    private void begin(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = above.getTranslationX();
        tracking = mayStartAt(downX);
        dragging = false;
    }

    /** Starts dragging once the finger has moved past the slop, mostly sideways, the right way. */
    private boolean checkDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (open ? dx < 0 : dx > 0)) {
            dragging = true;
            behind.setVisibility(VISIBLE);
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            begin(ev);
            // While open, the visible strip of content takes no touches of its own.
            return onVisibleContent(downX);
        case MotionEvent.ACTION_MOVE:
            return tracking && checkDrag(ev);
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            tracking = false;
            dragging = false;
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            begin(ev);
            return tracking;
        case MotionEvent.ACTION_MOVE:
            if (!tracking) {
                return false;
            }
            if (checkDrag(ev)) {
                float offset = startOffset + ev.getX() - downX;
                showOffset(Math.max(0, Math.min(openOffset(), offset)));
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!tracking) {
                return false;
            }
            if (dragging) {
                setOpen(ev.getX() > downX);
            } else if (onVisibleContent(downX)) {
                setOpen(false);
            }
            tracking = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                setOpen(open);
            }
            tracking = false;
            dragging = false;
            return true;
        default:
            return tracking;
        }
    }
}
