package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class LoadMoreTask extends HttpTask {
    final HaitaoFragment outer;

    LoadMoreTask(HaitaoFragment outer) {
        this.outer = outer;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    	this.outer.listView.stopRefresh();
		this.outer.listView.stopLoadMore();
    	// Appends to the loaded products; a null or empty result leaves the list and views
    	// unchanged, and a null one steps pageNum back for the next load-more.
    	if(result == null) {
    		this.outer.pageNum--;
    	} else {
    		Product[] products = (Product[])result;
			if(products.length!=0){
				for (Product product : products)
    				this.outer.products.add(product);
				if (this.outer.dataObserver != null)
					this.outer.dataObserver.onChanged();
				this.outer.dataLayout.setVisibility(View.VISIBLE);
				this.outer.progressBar.setVisibility(View.GONE);
				this.outer.emptyText.setVisibility(View.GONE);
			}
    	}
    }

}
