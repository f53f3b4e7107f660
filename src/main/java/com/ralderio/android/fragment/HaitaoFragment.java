/*
 * Shows a pull-to-refresh, load-more list of products in category "haitao". They come from
 * ApiUrls.androidUrl with a sort value that HaitaoHandler can change. A first load, a pull refresh
 * and a load-more each run their own HttpTask subclass. Each task's onPostExecute updates products
 * and the data, progress and empty views, and may call dataObserver, which ProductAdapter sets
 * while the list observes it. The handler is registered under "haitaofragment" for the fragment's
 * lifetime, so sort-change messages reach it.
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
import com.ralderio.android.image.ImageDiskCache;
import com.ralderio.android.image.ImageLoader;
import com.ralderio.android.xrefresh.XListView;
import com.ralderio.android.xrefresh.XListViewListener;

import java.util.ArrayList;

public final class HaitaoFragment extends Fragment
  implements XListViewListener
{
  XListView listView;
  ArrayList<Product> products = new ArrayList<Product>();
  DataSetObserver dataObserver;
  String category = "haitao";
  String sort = "1";
  Context context;
  String logTag = "HaitaoFragment:";
  LinearLayout dataLayout;
  ProgressBar progressBar;
  TextView emptyText;
  private ImageDiskCache thumbCache;
  private int thumbSize;
  private int thumbSpacing;
  ImageLoader imageLoader;
  MyApplication app;

  public static HaitaoFragment newInstance()
  {
	  HaitaoFragment fragment = new HaitaoFragment();
    return fragment;
  }

  /**
   * Shows only the progress bar and restarts paging at 1 before sending the request.
   * ProductLoadTask replaces products only when the reply is non-empty.
   */
  final void loadProducts(String[] keys, String[] values) {
    this.dataLayout.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);
    this.emptyText.setVisibility(View.GONE);
    this.pageNum = 1;
    new ProductLoadTask(this)
      .execute(ApiUrls.androidUrl, 
        AppUtil.buildParams(keys, values), 
        new ProductArrayToken(this).getType());
  }

  /**
   * Uses the current category and sort, so a sort chosen through HaitaoHandler carries over to
   * refreshes.
   */
  public final void onRefresh()
  {
    this.pageNum = 1;
    new PullRefreshTask(this)
      .execute(ApiUrls.androidUrl, 
        AppUtil.buildParams(new String[] { "category", "sort" }, 
        new String[] { this.category, this.sort }), 
        new RefreshResultToken(this).getType());
  }

  /**
   * The last page requested. The value 1 means the first page has been or is being loaded.
   */
  int pageNum = 1;

  /**
   * Pre-increments, so the first load-more asks for page 2; page 1 comes from the initial load or a
   * refresh, which set pageNum back to 1. LoadMoreTask steps it back when the request fails.
   */
  public final void onLoadMore() {
    new LoadMoreTask(this)
      .execute(ApiUrls.androidUrl, 
        AppUtil.buildParams(new String[] { "category", "sort", "pagenum" }, 
        new String[] { this.category, this.sort, String.valueOf(++this.pageNum) }), 
        new LoadMoreResultToken(this).getType());
  }

  private Handler handler = new HaitaoHandler(this);
  private AdapterView.OnItemClickListener itemClickListener = new HaitaoItemClickListener(this);

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    HandlerRegistry.register("haitaofragment", this.handler);
    View rootView = inflater.inflate(R.layout.fragment_deals, null);
    this.dataLayout = ((LinearLayout)rootView.findViewById(R.id.data_layout));
    this.progressBar = ((ProgressBar)rootView.findViewById(R.id.loading_progress));
    this.emptyText = ((TextView)rootView.findViewById(R.id.nohistory_text));
    this.context = getActivity();
    this.app = ((MyApplication)getActivity().getApplication());
    this.thumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
    this.thumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
    this.thumbCache = new ImageDiskCache(getActivity(), "thumbs");
    this.thumbCache.init();
    this.imageLoader = new ImageLoader(getActivity(), this.thumbSize);
    this.imageLoader.setup(getActivity().getSupportFragmentManager(), 
      this.thumbCache);
    // On the first creation in the process, the list is cleared and loaded and the flag is set.
    // Any later creation reloads only if this instance's products is empty, so an instance that
    // still has rows keeps them without a request.
    if (!this.app.haitaoLoaded) {
      this.products.clear();
      loadProducts(new String[] { "category", "sort" }, new String[] {
        this.category, this.sort });
      this.app.haitaoLoaded = true;
    } else if (this.products.size() == 0) {
      loadProducts(new String[] { "category", "sort" }, new String[] {
        this.category, this.sort });
    }
    this.listView = ((XListView)rootView.findViewById(R.id.xListView));
    this.listView.setPullLoadEnable(true);

    // dataObserver stays null until the list registers with this adapter. The tasks check for null
    // before notifying.
    this.listView.setAdapter(new ProductAdapter(this));
    this.listView.setOnItemClickListener(this.itemClickListener);
    this.listView.setXListViewListener(this);
    return rootView;
  }

  public final void onDestroy()
  {
    // Unregistered so that messages sent to "haitaofragment" no longer reach this fragment after
    // it is destroyed.
    HandlerRegistry.unregister("haitaofragment");
    super.onDestroy();
  }
}
