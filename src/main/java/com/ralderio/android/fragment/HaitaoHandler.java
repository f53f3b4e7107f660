/*
 * Handles message 100050, whose obj maps "category" and "sort". For example, {category=haitao,
 * sort=2} stores "2" as the sort, reloads and notifies the list; other categories are ignored.
 */
package com.ralderio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class HaitaoHandler extends Handler {
	final HaitaoFragment outer;

	HaitaoHandler(HaitaoFragment outer) {
		this.outer = outer;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 100050) {
			Map<String, String> map = (Map<String, String>) msg.obj;
			if (map.get("category").equals("haitao")) {
				this.outer.sort = map.get("sort");
				this.outer.loadProducts(new String[] {
						"category", "sort" },
						new String[] { this.outer.category,
								this.outer.sort });
				this.outer.dataObserver.onChanged();
			}
		}
	}
}
