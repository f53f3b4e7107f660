/*
 * Builds a pull-to-refresh header for a ScrollView: inflates the header layout, measures it, hides
 * it with a top padding of minus its height, puts it first in the content layout and hands touches
 * to HeaderTouchListener, which reads and writes these package fields.
 */
package com.ralderio.android.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.android.R;

/**
 *处理刷新头部
 */
public final class RefreshHeader {
	/*
	 * ScrollView 滚动到顶部，继续下拉操作才
	 */
	boolean pullingTop = false;
	/*
	 * ScrollView 滚动到底部，继续上拉操作才
	 */
	boolean pullingBottom = false;
	boolean canPull = true;
	/*
	 * 触点起始Y值
	 */
	int touchStartY = 0;
	/*
	 * ScrollView 含有的组件高度
	 */
	int layoutHeight = 0;
	/*
	 * ScrollView高度
	 */
	int scrollViewHeight = 0;
	/**
	 * ScrollView 包含的组件外层布局
	 */
	LinearLayout contentLayout;
	/**
	 * May be null, in which case a completed pull still enters the loading state.
	 */
	public RefreshListener listener = null;

	public Context context;
	ScrollView scrollView;
	/**
	 * Values for state; HeaderTouchListener moves between IDLE, PULL, RELEASE and LOADING.
	 */
	final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_DONE = 2,
			STATE_PULL = 3, STATE_BOTTOM = 4, STATE_RELEASE = 5,
			STATE_HIDDEN = 6;
	public int state = STATE_IDLE;

	LayoutInflater inflater;
	public int headerHeight;
	View headView = null;

	public ImageView arrowImage;
	public ProgressBar progressBar;
	public TextView tipsText;

	RotateAnimation flipAnimation;
	RotateAnimation reverseAnimation;

	public RefreshHeader(ScrollView scrollView, LinearLayout contentLayout,
			Context context) {
		this.context = context;
		this.scrollView = scrollView;
		this.contentLayout = contentLayout;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 箭头翻转向上动画
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		// fillAfter keeps the arrow at its end angle after the 250 ms turn instead of snapping
		// back.
		flipAnimation.setFillAfter(true);
		// 箭头翻转向下动画
		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250);
		reverseAnimation.setFillAfter(true);

		headView = inflater.inflate(R.layout.refreshscrollview_head, null);
		arrowImage = (ImageView) headView.findViewById(R.id.iv_arrow_head);
		progressBar = (ProgressBar) headView.findViewById(R.id.pb_head);
		tipsText = (TextView) headView.findViewById(R.id.tv_tips_head);

		// Measuring before layout makes getMeasuredHeight valid here; it must precede
		// setTopPadding, which needs headerHeight.
		measureView(headView);
		headerHeight = headView.getMeasuredHeight();

		setTopPadding(-headerHeight);
		// header放到最前端
		contentLayout.addView(headView, 0);
		// This replaces any touch listener already set on the scroll view.
		scrollView.setOnTouchListener(new HeaderTouchListener(this));
	}

	/**
	 * headview高度设定
	 */
	private void measureView(View view) {
		// Falls back to match-parent width and wrap-content height when the view has no layout
		// params, as inflating with a null parent leaves it.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		// A positive fixed height is measured exactly; otherwise height is unconstrained, so the
		// header takes its natural content height.
		if (tempHeight > 0) {
			height = View.MeasureSpec.makeMeasureSpec(tempHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Padding -headerHeight hides the header and 0 shows it fully; in between part shows, e.g. -40
	 * on a 100 px header leaves 60 px visible.
	 */
	public final void setTopPadding(int height) {
		headView.setPadding(0, height, 0, 0);
	}
}
