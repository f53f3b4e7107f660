/*
 * Handles its own vertical drags instead of scrolling once they pass the touch slop: at the top a
 * drag resizes the header, and at the bottom it pads the footer, each by half the finger's travel.
 * Releasing past a threshold sets the refreshing or loading state and calls the listener's
 * onRefresh or onLoadMore; a footer click can also start a load. Each state lasts until the caller
 * runs stopRefresh or stopLoadMore, and while it is set the same action is not started again.
 */
package com.ralderio.android.xrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralderio.android.R;

/**
 * A ListView with a pull-down-to-refresh header (row 0) and a load-more footer (last row).
 */
public class XListView extends ListView {
	// 手指移动的距离除以它，得到头部/底部拉出的高度
	private static final float PULL_RATIO = 2f;
	/**
	 * Height of the header content, and also how far the header must be pulled before a release
	 * refreshes; at density 2 that is 120 px.
	 */
	private static final int HEADER_HEIGHT_DP = 60;
	/**
	 * A footer pull must exceed this before a release loads more; at density 1.5 it is (int)(75 +
	 * 0.5) = 75 px.
	 */
	private static final int LOAD_MORE_DP = 50;

	/**
	 * pullMode is chosen once per gesture, on the first move past the slop, and reset on up or
	 * cancel.
	 */
	private static final int PULL_NONE = 0, PULL_HEADER = 1, PULL_FOOTER = 2;

	private XListViewListener listener;

	// 头部：外层的高度就是拉出的高度，内容贴着它的底部
	private final LinearLayout headerView;
	private final TextView headerHint;
	private final ProgressBar headerProgress;
	private final int headerContentHeight;
	/**
	 * Kept as a float so the half-pixel steps of a pull add up; the layout gets the truncated int.
	 */
	private float headerHeight = 0;
	private boolean refreshing = false;

	// 底部：setPullLoadEnable(false) 时内容隐藏
	private final LinearLayout footerView;
	private final LinearLayout footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	private final int loadMoreDistance;
	private float footerPull = 0;
	private boolean pullLoadEnabled = false;
	private boolean loading = false;

	private final int touchSlop;
	private float downY = Float.NaN;
	private float lastY = Float.NaN;
	private int pullMode = PULL_NONE;

	private final View.OnClickListener footerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startLoadMore();
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (HEADER_HEIGHT_DP * density + 0.5f);
		loadMoreDistance = (int) (LOAD_MORE_DP * density + 0.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.BOTTOM);
		headerView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerHint = new TextView(context);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerContent.addView(headerProgress);
		headerContent.addView(headerHint);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
		// ListView measures a row of height 0 as wrap_content, so the row wraps the header
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(headerView);
		addHeaderView(headerRow, null, false);

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density + 0.5f);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerHint = new TextView(context);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerContent.addView(footerProgress);
		footerContent.addView(footerHint);
		footerContent.setVisibility(View.GONE);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the footer, which asks for more on a click or a pull up at the bottom; false hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Any load in progress is forgotten here, so a later stopLoadMore does nothing.
		loading = false;
		setFooterPull(0);
		showFooterNormal();
		if (enable) {
			footerContent.setVisibility(View.VISIBLE);
			footerView.setOnClickListener(footerClickListener);
		} else {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
			// setOnClickListener makes a view clickable even with a null listener, so clickable is
			// cleared after it.
			footerView.setClickable(false);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			// Only the caller ends a refresh; the header then collapses to zero height.
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			showFooterNormal();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getRawY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			pullMode = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// The down may have gone to a clickable child (the footer).
			if (Float.isNaN(lastY)) {
				downY = lastY = y;
			}
			// Distance moved since the previous event, positive when the finger goes down the
			// screen.
			float deltaY = y - lastY;
			lastY = y;
			if (pullMode == PULL_NONE) {
				if (Math.abs(y - downY) <= touchSlop) {
					break;
				}
				// An open header is claimed in either direction, so dragging up can push it
				// closed; a closed header is claimed only on a downward drag.
				if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || y > downY)) {
					pullMode = PULL_HEADER;
				} else if (pullLoadEnabled && !loading && isAtBottom() && y < downY) {
					pullMode = PULL_FOOTER;
				} else {
					break;
				}
				// The list itself neither scrolls nor clicks for this touch.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (pullMode == PULL_HEADER) {
				// The header grows by half the finger's travel: a 30 px move down adds 15 px, and
				// setHeaderHeight stops it at zero.
				setHeaderHeight(headerHeight + deltaY / PULL_RATIO);
			} else {
				// Moving up gives a negative delta, so the footer pull grows: a 30 px move up adds
				// 15 px.
				setFooterPull(footerPull - deltaY / PULL_RATIO);
			}
			// Returning without calling super keeps the list from scrolling while a pull is in
			// progress.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int mode = pullMode;
			pullMode = PULL_NONE;
			downY = lastY = Float.NaN;
			if (mode == PULL_HEADER) {
				// While refreshing, a new pull only springs back to at most the content height;
				// otherwise a release below the threshold collapses the header.
				if (!refreshing && headerHeight > headerContentHeight) {
					startRefresh();
				} else {
					setHeaderHeight(refreshing ? Math.min(headerHeight, headerContentHeight) : 0);
				}
				return true;
			} else if (mode == PULL_FOOTER) {
				// Read before setFooterPull(0) clears it; the footer springs back whether or not a
				// load starts.
				boolean ready = footerPull > loadMoreDistance;
				setFooterPull(0);
				if (ready) {
					startLoadMore();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtBottom() {
		int count = getCount();
		// Once an adapter is set, the footer is the last row, so this is true when the footer is
		// on screen.
		return count > 0 && getLastVisiblePosition() == count - 1;
	}

	private void setHeaderHeight(float height) {
		headerHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = (int) headerHeight;
		headerView.setLayoutParams(lp);
		// The hint follows the height only when not refreshing, so the loading text stays during a
		// refresh.
		if (!refreshing) {
			headerHint.setText(headerHeight > headerContentHeight
					? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startRefresh() {
		refreshing = true;
		// The header snaps to exactly its content height while the refresh runs.
		setHeaderHeight(headerContentHeight);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		headerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void setFooterPull(float pull) {
		footerPull = Math.max(0, pull);
		// The top padding is the fixed base, so the bottom padding becomes base plus pull: 20 px
		// of padding and a 40 px pull give 60 px.
		footerContent.setPadding(footerContent.getPaddingLeft(), footerContent.getPaddingTop(),
				footerContent.getPaddingRight(), footerContent.getPaddingTop() + (int) footerPull);
		if (!loading) {
			footerHint.setText(footerPull > loadMoreDistance
					? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		// Both a click and a pull release come here; this guard allows only one request at a time
		// and none while disabled.
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		// The hint stays hidden until stopLoadMore or setPullLoadEnable restores it through
		// showFooterNormal.
		footerHint.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void showFooterNormal() {
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}
}
