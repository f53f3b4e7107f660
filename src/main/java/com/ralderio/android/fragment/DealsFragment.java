/*
 * Shows a paged list of deal products with pull-to-refresh and load-more, and reloads when a sort
 * change arrives through the registered handler. A first load, a refresh and a load-more each
 * start their own HTTP task with the category, the sort and, for later pages, a page number. The
 * tasks write into the shared products list, switch the data, progress and empty views and notify
 * the adapter's observer. The page counter is shared with the load-more task, which rolls it back
 * when a page fails.
 */
package com.ralderio.android.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralderio.android.R;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.entity.Product;
import com.ralderio.android.messaging.HandlerRegistry;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;
import com.ralderio.android.net.common.HttpTask;
import com.ralderio.android.image.ImageDiskCache;
import com.ralderio.android.image.ImageLoader;
import com.ralderio.android.xrefresh.XListView;
import com.ralderio.android.xrefresh.XListViewListener;

import java.util.ArrayList;

public final class DealsFragment extends Fragment implements XListViewListener {
	Context activity;
	MyApplication app;
	
	LinearLayout dataLayout;
	ProgressBar loadingProgress;

	XListView listView;
	DataSetObserver adapterObserver;
	
	/**
	 * Created with the fragment instance, so it outlives a recreated view of the same instance.
	 */
	ArrayList<Product> products=new ArrayList<Product>();
	
	ImageLoader imageLoader;
	private int thumbnailSize;
	private int thumbnailSpacing;
	private ImageDiskCache thumbnailCache;
	
	TextView emptyText;
	
	String category="deals";
	String sort="1";
	
	String logTag="DealsFragment:";
	
	/**
	 * Last page requested; 1 is the first page, and load-more increments it before sending.
	 */
	int pageNum=1;
	
	public static DealsFragment newInstance(){
		DealsFragment fragment=new DealsFragment();
		return fragment;
	}
	
	/**
	 * names and values are parallel arrays of request parameters; the progress bar stays visible
	 * until DealsLoadTask sets the final state.
	 */
	final void loadData(String[] names, String[] values){

		dataLayout.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// Resetting the page makes the next load-more ask for page 2 after any reload.
		pageNum=1;
		
		// customize a TypeToken<Product[]> instance, for use in DealsLoadTask
		DealsTypeToken typeToken=new DealsTypeToken(this);
		
		DealsLoadTask loadTask=new DealsLoadTask(this);
		// The token's getType() tells the task to parse the reply as Product[].
		loadTask.execute(ApiUrls.androidUrl, AppUtil.buildParams(names, values), typeToken.getType());		
	}

	private Handler handler=new DealsHandler(this);

	private AdapterView.OnItemClickListener itemClickListener
		=new DealsItemClickListener(this);

	@Override
	public final void onRefresh() {
		
		pageNum=1;
		HttpTask refreshTask=new DealsRefreshTask(this);
		
		DealsRefreshTypeToken typeToken=new DealsRefreshTypeToken(this);
		
		refreshTask.execute(ApiUrls.androidUrl, AppUtil.buildParams(
				new String[]{"category","sort"},new String[]{category,sort}), typeToken.getType());
	}

	@Override
	public final void onLoadMore() {
		HttpTask loadMoreTask=new DealsMoreTask(this);
		
		DealsMoreTypeToken typeToken=new DealsMoreTypeToken(this);
		
		// Pre-increment sends the next page: with pageNum 1 the request carries "2", and
		// DealsMoreTask lowers it back to 1 if the result is null.
		loadMoreTask.execute(ApiUrls.androidUrl, AppUtil.buildParams(
				new String[]{"category","sort","pagenum"},
				new String[]{category,sort,String.valueOf(++pageNum)}), typeToken.getType());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// register handler to HandlerRegistry
		HandlerRegistry.register("dealsfragment", handler);
		
		// Inflated with no parent, so the container's layout params are not applied to the root.
		View rootView=inflater.inflate(R.layout.fragment_deals, null);
		dataLayout=(LinearLayout)rootView.findViewById(R.id.data_layout);
		loadingProgress=(ProgressBar)rootView.findViewById(R.id.loading_progress);
		emptyText=(TextView)rootView.findViewById(R.id.nohistory_text);
		
		activity=getActivity();
		app=(MyApplication)getActivity().getApplication();


		//prepare the thumbnail of each item
		thumbnailSize=getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		thumbnailSpacing=getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);

		// construct the image cache obj
		thumbnailCache=new ImageDiskCache(getActivity(),"thumbs");
		thumbnailCache.init();

		// construct an ImageLoader, then attach it to the fragment manager and the cache
		imageLoader=new ImageLoader(getActivity(),thumbnailSize);
		imageLoader.setup(getActivity().getSupportFragmentManager(), thumbnailCache);
		
		// load data for the xlistview
		if (!app.dealsLoaded) {
			// The first creation in the app process clears, loads and sets the app-wide flag;
			// later creations reload only when this instance's list is empty.
			products.clear();
			loadData(new String[]{"category","sort"},new String[]{category,sort});				
			app.dealsLoaded=true;
		}else{
			if(products.size()==0){
				loadData(new String[]{"category","sort"},new String[]{category,sort});
			}
		}
		
		listView=(XListView)rootView.findViewById(R.id.xListView);	
		listView.setPullLoadEnable(true);				
		// When the list registers its observer with the adapter, the adapter stores it on this
		// fragment for the tasks.
		listView.setAdapter(new DealsAdapter(this));	
		listView.setOnItemClickListener(itemClickListener);
		listView.setXListViewListener(this);	
		
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// The key must match the one used at registration.
		HandlerRegistry.unregister("dealsfragment");
		super.onDestroy();
	}
	
}
