/*
 * Applies a vote result: success keeps the returned grade on the fragment, shows both counts and
 * records the product in the favorites table, which later blocks repeat votes; a null result shows
 * bare labels and records nothing.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.db.FavoriteDao;
import com.ralderio.android.entity.Grade;
import com.ralderio.android.net.common.HttpTask;

/**
 * based on the entity id(pid) and the vote(like/unlike), submit the grade 
 *
 */
final class GradeSubmitTask extends HttpTask {
	final GradeFragment owner;
	private final FavoriteDao fdao;

	GradeSubmitTask(GradeFragment gf,FavoriteDao fd){
		owner=gf;
		fdao=fd;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if(result==null){
			owner.likeText.setText("喜欢");
			owner.unlikeText.setText("不喜欢");
		}else{

			// Kept so the next view creation shows these counts without a request.
			owner.grade=(Grade)result;
			owner.likeText.setText("喜欢"+owner.grade.getLike()+"人");
			owner.unlikeText.setText("不喜欢"+owner.grade.getUnlike()+"人");	

			// remember that this product has been graded
			owner.values.put("tid",owner.app.selectedProduct.getId());					
			// The fragment's values object is reused, so put replaces any earlier tid.
			fdao.insert(owner.values);
		}

		owner.gradeLayout.setVisibility(View.VISIBLE);
		owner.loadingProgress.setVisibility(View.GONE);
		owner.emptyText.setVisibility(View.GONE);
		
		fdao.close();
	}
	
}
