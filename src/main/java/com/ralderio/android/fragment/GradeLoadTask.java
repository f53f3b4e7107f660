/*
 * Shows the loaded grade counts, or bare labels when the result is null or both counts are "0",
 * then reveals the grade layout and closes the favorites helper it was given. The loaded grade is
 * not kept on the fragment.
 */
package com.ralderio.android.fragment;

import android.view.View;

import com.ralderio.android.db.FavoriteDao;
import com.ralderio.android.entity.Grade;
import com.ralderio.android.net.common.HttpTask;

final class GradeLoadTask extends HttpTask {
	final GradeFragment owner;
	private final FavoriteDao fdao;

	GradeLoadTask(GradeFragment gf,FavoriteDao fd){
		owner=gf;
		fdao=fd;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if(result==null){
			owner.likeText.setText("喜欢");
			owner.unlikeText.setText("不喜欢");	
		}else{
			Grade grade=(Grade)result;

			if(grade.getLike().equals("0")    &&  grade.getUnlike().equals("0")){
				owner.likeText.setText("喜欢");
				owner.unlikeText.setText("不喜欢");
			}else{
				owner.likeText.setText("喜欢"+grade.getLike()+"人");
				owner.unlikeText.setText("不喜欢"+grade.getUnlike()+"人");	
			}
		}

		owner.gradeLayout.setVisibility(View.VISIBLE);
		owner.loadingProgress.setVisibility(View.GONE);
		owner.emptyText.setVisibility(View.GONE);
		
		// Closed here because GradeFragment leaves it open for this task.
		fdao.close();
	}
	
}
