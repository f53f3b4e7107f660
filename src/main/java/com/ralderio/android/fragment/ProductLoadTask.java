/*
 * Applies the first-load result for HaitaoFragment. A non-empty Product[] replaces products and
 * shows the list; null or an empty array shows the empty text.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.HttpTask;

final class ProductLoadTask extends HttpTask {
	final HaitaoFragment outer;

	ProductLoadTask(HaitaoFragment outer) {
		this.outer = outer;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result == null) {
			this.outer.dataLayout.setVisibility(View.GONE);
			this.outer.progressBar.setVisibility(View.GONE);
			this.outer.emptyText.setVisibility(View.VISIBLE);
		} else {
			Product[] products = (Product[]) result;
			if (products.length != 0) {
				// Clearing happens only after a non-empty reply, so an empty or null reply shows
				// the empty text while products keeps its old rows.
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
