/*
 * Submits a like vote for the selected product unless the favorites table already holds a row for
 * it, in which case it only shows a toast. On submission the loading state is shown and the opened
 * helper passes to GradeSubmitTask, which closes it.
 */
package com.ralderio.android.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ralderio.android.R;
import com.ralderio.android.db.FavoriteDao;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;

final class LikeClickListener implements View.OnClickListener {

	final GradeFragment owner;

	LikeClickListener(GradeFragment owner){
		this.owner=owner;
	}

	@Override
	public final void onClick(View v) {// user can vote only one time to particular entity
		FavoriteDao fdao=new FavoriteDao(owner.activity);

		Cursor cursor=fdao.query(new String[]{owner.app.selectedProduct.getId()});
		if(cursor.getCount()!=0){
			Toast.makeText(owner.activity, owner.getString(R.string.hasdafen), Toast.LENGTH_SHORT).show();
		}else{
			owner.showLoading();

			GradeSubmitTask gt=new GradeSubmitTask(owner,fdao);
			gt.execute(ApiUrls.productGradeUrl,
					AppUtil.buildParams(new String[]{"pid","tag"}, 
							new String[]{owner.app.selectedProduct.getId(),"like"}),
					new GradeSubmitTypeToken(owner).getType());
		}
		// The cursor is closed in both branches, after the submit task has been started.
		cursor.close();
	}

}//end of likeClickListener class
