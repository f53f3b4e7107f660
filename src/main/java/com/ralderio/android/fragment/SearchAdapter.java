/*
 * Shows the SearchFragment's results, reading products from the fragment on each call so count and
 * rows follow whatever the search tasks last stored. Registering with a list also stores that
 * list's observer in the fragment, where the search tasks use it to announce new results. Rows use
 * the same layout as the home list: title, subtitle, relative publish time and thumbnail.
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

final class SearchAdapter extends BaseAdapter {
    final SearchFragment fragment;

    SearchAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.products.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.products.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as the id, so ids are not tied to particular products.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        SearchViewHolder viewHolder = null;
        // Fresh rows get a SearchViewHolder tag holding their four views; recycled rows read it
        // back.
        if (convertView == null) {
            convertView = View.inflate(fragment.context, R.layout.activity_main_items, null);

            viewHolder = new SearchViewHolder(fragment);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_main_items);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv1_main_items);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv2_main_items);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv3_main_items);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        Product product = fragment.products.get(position);
        // A null entry leaves the row's views untouched.
        if (null != product) {
            viewHolder.titleText.setText(product.getMainTitle());
            viewHolder.subtitleText.setText(product.getSubTitle());
            String timeStr = "";
            try {
                // pubTime is expected in this pattern; a ParseException is printed and leaves the
                // time blank.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                timeStr = AppUtil.formatRelativeTime(new Date(), format.parse(product.getPubTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.timeText.setText(timeStr);
            fragment.imageLoader.setLoadingImage();
            fragment.imageLoader.loadImage(product.getImageUrl(), viewHolder.imageView);
        }
        return convertView;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // The fragment keeps just this one observer, replacing any earlier one.
        fragment.adapterObserver = observer;
        super.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Cleared to null even if a different observer was the one kept.
        fragment.adapterObserver = null;
    }

}
