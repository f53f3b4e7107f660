/*
 * Binds the fragment's shared comments list to list rows, reusing each row's view holder through
 * the view tag. Each row shows a time, a name and HTML content in a WebView, with blank values
 * replaced. Registering an observer also stores it on the fragment, so code outside the adapter
 * can announce data changes.
 */
package com.ralderio.android.fragment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.android.R;
import com.ralderio.android.entity.Comment;

final class CommentAdapter extends BaseAdapter {
	final CommentFragment owner;

	CommentAdapter(CommentFragment f){
		owner=f;
	}

	@Override
	public final int getCount() {
		// Reads the fragment's list live, so the count follows whatever the load and refresh tasks
		// put there.
		return owner.comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list is replaced.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View itemview=convertView;
		CommentViewHolder viewHolder;

		// No recycled row means one is inflated and its holder built once and stored as the tag;
		// recycled rows skip the lookups.
		if(convertView==null){
			itemview=View.inflate(owner.getActivity(), R.layout.activity_two_items, null);
			viewHolder=new CommentViewHolder(owner);
			
			viewHolder.timeText=(TextView)itemview.findViewById(R.id.textView1_activity_two_items);
			viewHolder.nameText=(TextView)itemview.findViewById(R.id.textView2_activity_two_items);
			viewHolder.contentView=(WebView)itemview.findViewById(R.id.webView_activity_two_items);
			viewHolder.contentView.getSettings().setJavaScriptEnabled(true);
			
			itemview.setTag(viewHolder);
		}else{
			viewHolder=(CommentViewHolder)convertView.getTag();
		}
		
		Comment comment=owner.comments.get(position);
		if(comment!=null){
			viewHolder.timeText.setText(comment.getTime());

			// A null or all-blank name falls back to the fixed anonymous label; otherwise the
			// trimmed name is shown.
			String name =((comment.getName()!=null)&&!comment.getName().trim().equals(""))?comment.getName().trim():"匿名";
			viewHolder.nameText.setText(name);

			String content;

			// Blank content becomes a single space, so the WebView still loads a page and replaces
			// what a recycled row showed before.
			content=((comment.getContent()!=null)&&!comment.getContent().trim().equals(""))?comment.getContent().trim():" ";
			viewHolder.contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
		
		return itemview;
	}
	
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		// Only the latest observer is kept on the fragment; a later registration replaces it.
		owner.dataObserver=observer;
		super.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		// The field is cleared after the superclass removes the observer, whichever observer is
		// passed.
		owner.dataObserver=null;
	}

}
