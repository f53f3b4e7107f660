/*
 * Applies a pull-to-refresh result: both list indicators stop first, then a null or empty result
 * shows only the empty text, while a non-empty array replaces the products, notifies the adapter
 * and shows the data layout.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class DealsRefreshTask extends HttpTask {
	final DealsFragment owner;

	DealsRefreshTask(DealsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();

		if(result==null){
			owner.dataLayout.setVisibility(View.GONE);
			owner.loadingProgress.setVisibility(View.GONE);
			owner.emptyText.setVisibility(View.VISIBLE);
		}else{

			Product[] products=(Product[])result;

			if(products.length==0){
				owner.dataLayout.setVisibility(View.GONE);
				owner.loadingProgress.setVisibility(View.GONE);
				owner.emptyText.setVisibility(View.VISIBLE);
			}else{

				// Replacing rather than appending drops pages loaded earlier, matching the counter
				// that onRefresh reset to 1.
				owner.products.clear();

				for(Product p:products){
					owner.products.add(p);
				}


				if(owner.adapterObserver!=null){
					owner.adapterObserver.onChanged();
				}
				owner.dataLayout.setVisibility(View.VISIBLE);
				owner.loadingProgress.setVisibility(View.GONE);
				owner.emptyText.setVisibility(View.GONE);
			}

		}
	}

}
