package com.ralderio.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralderio.android.DetailActivity;

final class DealsItemClickListener implements AdapterView.OnItemClickListener {
	final DealsFragment owner;

	DealsItemClickListener(DealsFragment owner){
		this.owner=owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Because we added one header item, 
		// so we cant see the list showed from the first row.
		// The first item turn to be the second one actually! 
		owner.app.selectedProduct=owner.products.get(position-1);
		DetailActivity.start(owner.activity);
	}

}
