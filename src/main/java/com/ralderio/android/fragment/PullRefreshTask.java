/*
 * Applies a pull-to-refresh result the same way as the first load: it replaces products when the
 * Product[] is non-empty and otherwise shows the empty text.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class PullRefreshTask extends HttpTask {
	final HaitaoFragment outer;

	PullRefreshTask(HaitaoFragment outer) {
		this.outer = outer;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Both list indicators are stopped first, so the header and footer settle whatever the
		// outcome.
		this.outer.listView.stopRefresh();
		this.outer.listView.stopLoadMore();
		if (result == null) {
			this.outer.dataLayout.setVisibility(View.GONE);
			this.outer.progressBar.setVisibility(View.GONE);
			this.outer.emptyText.setVisibility(View.VISIBLE);
		} else {
			Product[] products = (Product[]) result;
			if (products.length != 0) {
				// An empty or null reply leaves products untouched while the empty text covers the
				// list.
				this.outer.products.clear();
				for (Product product : products)
					this.outer.products.add(product);
				if (this.outer.dataObserver != null)
					this.outer.dataObserver.onChanged();
				this.outer.dataLayout.setVisibility(View.VISIBLE);
				this.outer.progressBar.setVisibility(View.GONE);
				this.outer.emptyText.setVisibility(View.GONE);
			} else {
				this.outer.dataLayout.setVisibility(View.GONE);
				this.outer.progressBar.setVisibility(View.GONE);
				this.outer.emptyText.setVisibility(View.VISIBLE);
			}
		}
	}
}
