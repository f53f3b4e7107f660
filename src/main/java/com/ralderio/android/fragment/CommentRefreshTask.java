/*
 * Handles a pull-to-refresh result for comments by first putting the refresh header back to its
 * resting look, then replacing the fragment's comment list or showing the empty state.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.entity.Comment;
import com.ralderio.android.net.common.HttpTask;
import com.ralderio.android.refresh.RefreshHeader;

final class CommentRefreshTask extends HttpTask {
	final CommentFragment owner;

	CommentRefreshTask(CommentFragment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		RefreshHeader header=owner.refreshHeader;
		// stop refreshing and reset the header
		header.setTopPadding(-header.headerHeight);
		// This reset runs before the result is checked, so a failed or empty refresh still hides
		// the progress bar, restores the arrow and hint text and sets the state back to 0.
		header.progressBar.setVisibility(View.GONE);
		header.arrowImage.setVisibility(View.VISIBLE);
		header.tipsText.setText(header.context.getString(com.ralderio.android.R.string.xlistview_header_hint_normal));
		header.state=0;
		
		if(result==null){
			owner.showEmpty();
		}else{
			Comment[] comments=(Comment[])result;
			
			if(comments.length==0){
				owner.showEmpty();
			}else{
				owner.comments.clear();
				
				for(Comment c:comments){
					owner.comments.add(c);
				}
				
				owner.showComments();
			
				owner.showList();
			}
		}
		
	}
	
}
