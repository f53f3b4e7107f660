/*
 * Shows the selected product's image and its comments in a scrollable list, with a progress bar
 * while loading and an empty text otherwise. When the view is created, it starts CommentLoadTask
 * for the product's pid, unless commentArray already holds comments; in that case it only binds a
 * new CommentAdapter. showComments, showEmpty and showList switch which state is visible. A
 * RefreshHeader wraps the scroll view and data layout and gets a DetailRetryListener as its
 * listener.
 */
package com.ralderio.android.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.android.DetailActivity;
import com.ralderio.android.R;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.entity.Comment;
import com.ralderio.android.linearlayoutforlistview.LinearLayoutForListView;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;
import com.ralderio.android.refresh.RefreshHeader;

import java.util.ArrayList;

/**
 * Shows the comments of app.selectedProduct; app.selectedProduct must be set before the view is created, since its
 * id and image are read there.
 */
public final class CommentFragment extends Fragment {
	/**
	 * This field lives on the fragment rather than the view. While it is non-empty, onCreateView
	 * skips the network load.
	 */
	Comment[] commentArray;
	ArrayList<Comment> comments;
	LinearLayoutForListView commentList;
	MyApplication app;
	View rootView;
	DataSetObserver dataObserver;
	RefreshHeader refreshHeader;
	
	private LinearLayout dataLayout;
	ProgressBar progressBar;
	TextView emptyText;
	private ImageView thumbnail;
	
	public static CommentFragment newInstance() {
		CommentFragment fragment = new CommentFragment();
		return fragment;
	}
	
	private int pageNumber = 1;

	/**
	 * Fetches the same pid again through CommentRefreshTask.
	 */
	final void reloadComments() {
		// Takes the pid from app.selectedProduct at call time, so a change of selection changes
		// which comments are fetched.
		new CommentRefreshTask(this)
				.execute(ApiUrls.productCommentUrl, 
						AppUtil.singleParam("pid",
								app.selectedProduct.getId()), 
						new CommentRefreshTypeToken(this).getType());
	}

	final void showComments() {
		this.commentList.setAdapter(new CommentAdapter(this));
	}

	/**
	 * showEmpty and showList each leave exactly one of the list, progress bar and empty text
	 * visible.
	 */
	final void showEmpty() {
		commentList.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	final void showList() {
		commentList.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
	}

	private ScrollView scrollView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		app = (MyApplication)getActivity().getApplication();
		rootView = inflater.inflate(R.layout.fragment_detail_two, null);
		this.thumbnail = (ImageView)rootView.findViewById(R.id.iv_detail_activity_two);
		DetailActivity.thumbnailLoader.loadImage(app.selectedProduct.getImageUrl(), this.thumbnail);
		this.commentList = (LinearLayoutForListView) rootView.findViewById(R.id.tvcomment_fragment_detail_two);
		this.scrollView = (ScrollView)rootView.findViewById(R.id.scrollview);
		this.dataLayout = (LinearLayout) rootView
				.findViewById(R.id.data_layout_fragment_detail_two);
		this.refreshHeader = new RefreshHeader(
				this.scrollView, this.dataLayout,
				this.getActivity());
		this.refreshHeader.listener = new DetailRetryListener(this);
		this.progressBar = (ProgressBar) rootView
				.findViewById(R.id.loading_progress_fragment_detail_two);
		this.emptyText = (TextView) rootView
				.findViewById(R.id.nohistory_text_fragment_detail_two);
		
		// comments is reset to an empty list on every view creation, while commentArray keeps any
		// earlier result.
		this.comments = new ArrayList<Comment>();
		// Example: on first creation commentArray is null, so only the progress bar shows and the
		// load starts. If commentArray has been filled by then, a later onCreateView goes straight
		// to showComments without a request.
		if (this.commentArray == null || this.commentArray.length == 0) {
			commentList.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			new CommentLoadTask(this)
					.execute(ApiUrls.productCommentUrl, 
							AppUtil.singleParam("pid",
									app.selectedProduct.getId()), 
							new CommentsTypeToken(this).getType());
		} else {
			showComments();
		}
		return this.rootView;
	}
}
