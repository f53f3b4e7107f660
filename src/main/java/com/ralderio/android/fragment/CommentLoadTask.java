/*
 * Handles the first comment load: a null or empty result shows the empty state, otherwise the
 * array is kept on the fragment and copied into its list before the list is shown.
 */
package com.ralderio.android.fragment;

import com.ralderio.android.entity.Comment;
import com.ralderio.android.net.common.HttpTask;

final class CommentLoadTask extends HttpTask {
	final CommentFragment owner;

	CommentLoadTask(CommentFragment f){
		owner=f;	
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if(result==null){
			owner.showEmpty();
		}else{
			Comment[] comments=(Comment[])result;
			owner.commentArray=comments;

			if(comments.length==0){
				owner.showEmpty();
			}else{
				// Clearing first makes each load replace the list rather than append to it.
				owner.comments.clear();
				
				for(Comment c:owner.commentArray){
					owner.comments.add(c);
				}
				
				owner.showComments();
				
				owner.showList();		
				
			}
		}
	}
	
}
