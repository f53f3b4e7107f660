/*
 * Appends one more page of deals to the fragment's list, stopping both list indicators first
 * whatever the result.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class DealsMoreTask extends HttpTask {
	final DealsFragment owner;

	DealsMoreTask(DealsFragment f){
		owner=f;
	}

	@Override
	protected final void onPostExecute(Object result) {					
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		
		if(result==null){
			// Rolling back the counter makes the next load-more ask for the same page again.
			owner.pageNum--;
		}else{

			Product[] products=(Product[])result;

			// An empty page adds nothing and keeps the counter advanced.
			if(products.length==0){
				// do nothing
			}else{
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
