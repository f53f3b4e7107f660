/*
 * List adapter that shows each Sort's name as a row in the category popup. It reuses recycled rows
 * through a SortViewHolder kept in the view's tag.
 */
package com.ralderio.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.android.entity.Sort;

import java.util.ArrayList;

/**
 * 弹出框分类列表
 */

final class SortListAdapter extends BaseAdapter {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;
    /**
     * 分类数据
     */
    ArrayList<Sort> sorts;
    /**
     * 布局映像器
     */
    private LayoutInflater inflater;

    /**
     * The raw list is stored unchecked, so every element must be a Sort or getView fails with a
     * ClassCastException.
     */
    public SortListAdapter(MainActivity context, ArrayList sorts) {
        this.mainActivity = context;
        this.sorts = sorts;
        this.inflater = LayoutInflater.from(this.mainActivity.context);
    }

    @Override
    public final int getCount() {
        return this.sorts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.sorts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // A row's id is just its position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        // A view is inflated only when none is recycled; a recycled row reuses the holder in its
        // tag and skips findViewById.
        if (convertView == null) {
            holder = new SortViewHolder(this.mainActivity);
            // Inflating with a null parent means the root layout_ attributes of item_listview are
            // not applied.
            convertView = inflater.inflate(R.layout.item_listview, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        Sort sort = this.sorts.get(position);
        holder.nameText.setText(sort.getName());
        return convertView;
    }

}
