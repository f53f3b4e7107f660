/*
 * Binds each product to a row with its main title, subtitle, publish time relative to now and
 * thumbnail. It reads straight from HaitaoFragment.products, so rows added by the tasks appear
 * once they call dataObserver.onChanged.
 */
package com.ralderio.android.fragment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.android.R;
import com.ralderio.android.entity.Product;
import com.ralderio.android.net.common.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter over HaitaoFragment.products; rows are recycled through a HaitaoViewHolder kept in
 * each view's tag.
 */
final class ProductAdapter extends BaseAdapter {
	final HaitaoFragment outer;

	ProductAdapter(HaitaoFragment outer) {
		this.outer = outer;
	}

	public final int getCount() {
		return this.outer.products.size();
	}

	public final Object getItem(int position) {
		return this.outer.products.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across reloads.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		HaitaoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.outer.context,
					R.layout.activity_main_items, null);
			holder = new HaitaoViewHolder(this.outer);
			holder.image = ((ImageView) convertView
					.findViewById(R.id.imageView_main_items));
			holder.title = ((TextView) convertView
					.findViewById(R.id.tv1_main_items));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.tv2_main_items));
			holder.date = ((TextView) convertView
					.findViewById(R.id.tv3_main_items));
			convertView.setTag(holder);
		} else {
			holder = (HaitaoViewHolder) convertView
					.getTag();
		}
		Product product = this.outer.products.get(position);
		// A null product leaves a recycled row showing whatever it displayed before.
		if (product != null) {
			holder.title.setText(product.getMainTitle());
			holder.subtitle.setText(product.getSubTitle());
			String s = "";
			try
			{
				// pubTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and formatted against the
				// current time. If parsing fails, the row shows an empty date.
				s = AppUtil.formatRelativeTime(new Date(),
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(product
								.getPubTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.date.setText(s);

			this.outer.imageLoader.setLoadingImage();
			this.outer.imageLoader.loadImage(product.getImageUrl(),
					holder.image);
		}
		return convertView;
	}

	/**
	 * Keeps the last registered observer in the fragment so the load tasks can trigger a redraw.
	 * Only one observer is held at a time, and unregistering any observer clears it.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		this.outer.dataObserver = observer;
		super.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		this.outer.dataObserver = null;
		super.unregisterDataSetObserver(observer);
	}
}
