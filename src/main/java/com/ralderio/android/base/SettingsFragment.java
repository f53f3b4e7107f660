package com.ralderio.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralderio.android.R;
import com.ralderio.android.slide.AboutActivity;
import com.ralderio.android.slide.CopyrightActivity;
import com.ralderio.android.slide.EvaluateActivity;
import com.ralderio.android.slide.FeedBackActivity;

public final class SettingsFragment extends ListFragment {
	private String[] menuTitles;
	
	/**
	 * The adapter is built here, once the activity exists, because the ArrayAdapter needs the
	 * activity as its context.
	 */
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Titles come from R.array.settings. Their order must match the position cases in
		// onListItemClick.
		this.menuTitles = getResources().getStringArray(R.array.settings);
		this.setListAdapter(new ArrayAdapter<String>(this.getActivity(), 
				R.layout.activity_slide_item, 
				R.id.slide_item_textView,
				this.menuTitles));
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.baseslidingsamplelistfragment_main, null);
	}

	public final void onListItemClick(ListView l, View v, int position, long id) {
		// Positions 0 to 3 each start one activity. Any later row starts nothing and only reaches
		// the superclass call.
		switch (position) {
		case 0:
			Intent about = new Intent(this.getActivity(), AboutActivity.class);
			startActivity(about);
			break;
		case 1:
			Intent copyright = new Intent(this.getActivity(), CopyrightActivity.class);
			startActivity(copyright);
			break;
		case 2:
			Intent evaluate = new Intent(this.getActivity(), EvaluateActivity.class);
			startActivity(evaluate);
			break;
		case 3:
			Intent feedback = new Intent(this.getActivity(), FeedBackActivity.class);
			startActivity(feedback);
			break;
		}
		super.onListItemClick(l, v, position, id);
	}
}
