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
			CommentFragment.showEmpty(owner);
		}else{
			Comment[] comments=(Comment[])result;
			owner.comments=comments;

			if(comments.length==0){
				CommentFragment.showEmpty(owner);
			}else{
				owner.commentList.clear();
				
				for(Comment c:owner.comments){
					owner.commentList.add(c);
				}
				
				owner.refreshList();
				
				CommentFragment.showList(owner);		
				
			}
		}
	}
	
}
