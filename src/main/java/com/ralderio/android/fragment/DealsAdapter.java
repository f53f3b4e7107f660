/*
 * Binds the deals fragment's product list to list rows, inflating a row and its holder only when
 * no recycled view is given. Each row shows title, subtitle, a relative publish time and a
 * thumbnail fetched through the fragment's shared image loader. Registering an observer also
 * stores it on the fragment, where the load, refresh and load-more tasks use it to announce new
 * data.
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

final class DealsAdapter extends BaseAdapter {
	final DealsFragment owner;

	DealsAdapter(DealsFragment fr){
		owner=fr;
	}

	@Override
	public final int getCount() {
		// Reads the fragment's list live, so pages appended by load-more appear once the observer
		// is notified.
		return owner.products.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.products.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View itemview=convertView;
		ProductViewHolder viewHolder;

		// The layout is inflated without a parent; the holder goes into the tag so recycled rows
		// reuse the same view references.
		if(convertView==null){
			itemview=View.inflate(owner.activity, R.layout.activity_main_items, null);
			viewHolder=new ProductViewHolder(owner);

			viewHolder.imageView=(ImageView)itemview.findViewById(R.id.imageView_main_items);
			viewHolder.titleText=(TextView)itemview.findViewById(R.id.tv1_main_items);
			viewHolder.subtitleText=(TextView)itemview.findViewById(R.id.tv2_main_items);
			viewHolder.timeText=(TextView)itemview.findViewById(R.id.tv3_main_items);

			itemview.setTag(viewHolder);
		}else{
			viewHolder=(ProductViewHolder)convertView.getTag();
		}

		Product product=owner.products.get(position);
		if(product!=null){
			viewHolder.titleText.setText(product.getMainTitle());
			viewHolder.subtitleText.setText(product.getSubTitle());
			
			String relativeTime="";
			try {
				// The publish time must match yyyy-MM-dd HH:mm:ss; any other text throws
				// ParseException, which is logged and leaves the time text empty.
				relativeTime=AppUtil.formatRelativeTime(new Date(),
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(product.getPubTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			viewHolder.timeText.setText(relativeTime);
			
			// The shared loader's loading image is set before each image request, in that order,
			// for every bound row.
			owner.imageLoader.setLoadingImage();
			owner.imageLoader.loadImage(product.getImageUrl(), viewHolder.imageView);
		}
		
		return itemview;
	}
	
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		// Keeps only the newest observer; the tasks check it for null because it stays unset until
		// the list registers.
		owner.adapterObserver=observer;
		super.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		owner.adapterObserver=null;
	}

}
