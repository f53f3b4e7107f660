/*
 * Shows the like and unlike counts of the application's selected product and lets the user vote.
 * On view creation it either reuses a grade kept from an earlier vote or checks the local
 * favorites table for this product and starts GradeLoadTask, which owns and closes the table
 * helper. The click listeners and the submit task read and write this fragment's fields directly,
 * including the label views, the kept grade and the values used to record a vote.
 */
package com.ralderio.android.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralderio.android.DetailActivity;
import com.ralderio.android.R;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.db.FavoriteDao;
import com.ralderio.android.entity.Grade;
import com.ralderio.android.messaging.HandlerRegistry;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;

public final class GradeFragment extends Fragment{
	LinearLayout gradeLayout;
	ProgressBar loadingProgress;

	TextView emptyText;	

	/**
	 * Set only by GradeSubmitTask; while null, each view creation fetches counts from the server.
	 */
	Grade grade;

	MyApplication app;

	Context activity;

	private ImageView imageView;

	TextView likeText;
	TextView unlikeText;

	private LinearLayout likeLayout;
	private LinearLayout unlikeLayout;
	
	/**
	 * Filled and inserted by GradeSubmitTask after a successful vote; recreated with each view.
	 */
	ContentValues values;

	public static GradeFragment newInstance(){
		GradeFragment fragment=new GradeFragment();
		return fragment;
	}

	/**
	 * Hides the grade layout and empty text while a load or vote runs; the tasks reveal the layout
	 * again.
	 */
	final void showLoading(){
		gradeLayout.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		values=new ContentValues();

		View view=inflater.inflate(R.layout.fragment_detail_grade, container, false);
		gradeLayout=(LinearLayout)view.findViewById(R.id.data_layout_fragment_detail_grade);
		loadingProgress=(ProgressBar)view.findViewById(R.id.loading_progress_fragment_detail_grade);
		emptyText=(TextView)view.findViewById(R.id.nohistory_text_fragment_detail_grade);	

		app=(MyApplication)getActivity().getApplication();
		activity=getActivity();

		imageView=(ImageView)view.findViewById(R.id.iv_detail_activity_grade);
		// Uses the detail screen's static loader, so it must already exist when this view is
		// created.
		DetailActivity.thumbnailLoader.loadImage(app.selectedProduct.getImageUrl(), imageView);

		likeText=(TextView)view.findViewById(R.id.tvlike_fragment_detail_grade);
		unlikeText=(TextView)view.findViewById(R.id.tvunlike_fragment_detail_grade);		

		likeLayout=(LinearLayout)view.findViewById(R.id.ll_like_fragmentdetail_grade);
		unlikeLayout=(LinearLayout)view.findViewById(R.id.ll_unlike_fragmentdetail_grade);

		likeLayout.setOnClickListener(new LikeClickListener(this));
		unlikeLayout.setOnClickListener(new UnlikeClickListener(this));

		if(grade==null){
			
			FavoriteDao fdao=new FavoriteDao(activity);
			
			// A row for this product means a vote was recorded earlier, and an empty message 30000
			// then goes to the handler registered as detailActivity.
			Cursor cursor=fdao.query(new String[]{app.selectedProduct.getId()});		
			if(cursor.getCount()!=0){
				HandlerRegistry.sendEmpty("detailActivity", 30000);
			}
			// Only the cursor is closed here; the helper stays open for the task, which closes it
			// after the result arrives.
			cursor.close();

			showLoading();

			GradeLoadTask gt=new GradeLoadTask(this,fdao);
			gt.execute(ApiUrls.productGradeUrl, AppUtil.singleParam("pid", app.selectedProduct.getId()),
					new GradeLoadTypeToken(this).getType());
		}else{
			// Both counts "0" show the bare labels; any other pair shows each label with its
			// count.
			if(grade.getLike().equals("0")&&grade.getUnlike().equals("0")){
				likeText.setText("喜欢");
				unlikeText.setText("不喜欢");
			}else{
				likeText.setText("喜欢"+grade.getLike()+"人");
				unlikeText.setText("不喜欢"+grade.getUnlike()+"人");	
			}
		}
		
		return view;
	}

}
