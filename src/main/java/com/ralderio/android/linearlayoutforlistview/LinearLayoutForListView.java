/*
 * Shows every item of an adapter as a child of a LinearLayout, building each view once when the
 * adapter is set. The click listener must be set before setAdapter, because it is applied only to
 * the views made during that call.
 */
package com.ralderio.android.linearlayoutforlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;
	private OnClickListener clickListener = null;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public OnClickListener getOnClickListener() {
		return clickListener;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		int count = this.adapter.getCount();
		removeAllViews();
		View v;
		for (int i = 0; i < count; i++) {
			v = this.adapter.getView(i, null, null);
			v.setOnClickListener(clickListener);
			addView(v, i);
		}
	}

	/**
	 * Overrides the View method: the listener is stored for the child views and is not attached to
	 * the layout itself.
	 */
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}
}
