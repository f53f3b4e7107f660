/*
 * Drives RefreshHeader's pull-to-refresh states from the scroll view's touches by writing its
 * package fields directly: DOWN records the start Y, MOVE resizes the header and toggles PULL and
 * RELEASE, UP starts loading or hides it.
 */
package com.ralderio.android.refresh;

import android.view.MotionEvent;
import android.view.View;

import com.ralderio.android.R;

final class HeaderTouchListener implements View.OnTouchListener {
	final RefreshHeader owner;

	HeaderTouchListener(RefreshHeader refreshHeader) {
		owner = refreshHeader;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean returnVal = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.touchStartY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			owner.pullingBottom = false;
			owner.pullingTop = false;
			// Release with the header fully shown, padding at least 0, enters LOADING and calls
			// onRefresh; otherwise the header slides back to -headerHeight and the state returns
			// to IDLE.
			if (owner.state == owner.STATE_PULL
					|| owner.state == owner.STATE_RELEASE) {

				// 正在刷新
				if (owner.headView.getPaddingTop() >= 0) {
					owner.state = owner.STATE_LOADING;
					owner.setTopPadding(0);
					// 去掉动画执行刷新任务
					owner.arrowImage.clearAnimation();
					owner.arrowImage.setVisibility(View.INVISIBLE);
					owner.progressBar.setVisibility(View.VISIBLE);
					owner.tipsText.setText(owner.context
							.getString(R.string.xlistview_header_hint_loading));
					if (owner.listener != null) {
						owner.listener.onRefresh();
					}
				} else {
					owner.setTopPadding(-owner.headerHeight);
					owner.state = owner.STATE_IDLE;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// In LOADING or DONE moves are ignored and UP does nothing, until state is changed
			// through its public field.
			if (owner.state != owner.STATE_LOADING
					&& owner.state != owner.STATE_DONE) {
				if (owner.scrollViewHeight == 0) {
					owner.scrollViewHeight = owner.scrollView.getHeight();
					owner.layoutHeight = owner.contentLayout.getHeight();
				}
				// Content height is reread on every move since content can change; the scroll view
				// height is cached at the first move.
				owner.layoutHeight = owner.contentLayout.getHeight();
				int scrollY = owner.scrollView.getScrollY();
				// Reaching an edge resets touchStartY there, so distance counts from the edge, not
				// from DOWN; away from any edge the event is left to the ScrollView.
				int nowY = (int) event.getRawY();
				// 如果ScrollView 已经到底端 则处理上拉操作
				if (!owner.pullingBottom
						&& scrollY >= owner.layoutHeight
								- owner.scrollViewHeight) {
					owner.pullingBottom = true;
					owner.touchStartY = nowY;
				} else if (!owner.pullingTop && scrollY <= 0) {
					owner.pullingTop = true;
					owner.touchStartY = nowY;
				} else if (owner.pullingTop || owner.pullingBottom) {
				} else {
					break;
				}
				int moveHeight = nowY - owner.touchStartY;
				// A 6 px dead zone on each side ignores jitter.
				if (moveHeight < -6 || moveHeight > 6) {
					if (moveHeight > 0 && owner.pullingTop) { // 向下拉
						if ((owner.state == owner.STATE_IDLE
								|| owner.state == owner.STATE_PULL || owner.state == owner.STATE_RELEASE)) {
							// The header shows 0.43 of the drag: headerHeight 100 and drag 300
							// give -100+129 = 29, so RELEASE; drag 200 gives -14, so PULL.
							float paddingHeight = -owner.headerHeight
									+ moveHeight * 0.43f;
							owner.headView.setPadding(0, (int) paddingHeight,
									0, 0);
							// 当前处在正常 或者放开刷新
							if (paddingHeight >= 0
									&& owner.state != owner.STATE_RELEASE) {
								owner.state = owner.STATE_RELEASE;
								owner.arrowImage.clearAnimation();
								owner.arrowImage
										.startAnimation(owner.flipAnimation);
								owner.tipsText
										.setText(owner.context
												.getString(R.string.pull_to_refresh_release_label));
							} else if (paddingHeight < 0
									&& owner.state != owner.STATE_PULL) {
								// 从下往上推

								if (owner.state != owner.STATE_IDLE) { // 如果不是初始状态，将箭头动画改变向下方向
									owner.arrowImage.clearAnimation();
									owner.arrowImage
											.startAnimation(owner.reverseAnimation);
								}
								owner.state = owner.STATE_PULL;
								owner.tipsText.setText(owner.context
										.getString(R.string.pull_to_refresh_pull_label));
							}

							// Returning true consumes the drag so the ScrollView does not scroll
							// while the header is pulled.
							returnVal = true;
							break;
						}
					}
				}
			}
		}
		return returnVal;
	}
}
