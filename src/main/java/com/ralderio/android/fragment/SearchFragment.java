/*
 * Shows search results for the "query" extra of the hosting activity's intent, with
 * pull-to-refresh and load-more. onCreateView clears products and requests page 1 at once.
 * onRefresh requests page 1 again and onLoadMore requests the next page, each through its own
 * task. Each task writes into products and notifies adapterObserver, which SearchAdapter stores
 * when the list registers.
 */
package com.ralderio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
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
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;
import com.ralderio.android.image.ImageDiskCache;
import com.ralderio.android.image.ImageLoader;
import com.ralderio.android.xrefresh.XListView;
import com.ralderio.android.xrefresh.XListViewListener;

import java.util.ArrayList;

public final class SearchFragment extends Fragment implements XListViewListener {
    static String TAG = SearchFragment.class.getSimpleName() + ":";
    Context context;
    /**
     * Filled in by SearchAdapter during setAdapter and reset to null on unregister; the tasks test
     * it before calling onChanged.
     */
    DataSetObserver adapterObserver;
    MyApplication app;
    ArrayList<Product> products = new ArrayList<Product>();
    LinearLayout dataLayout;
    ProgressBar loadingProgress;
    TextView noHistoryText;
    XListView listView;

    /**
     * Read once from the intent in onCreateView and reused by every refresh and load-more, so all
     * pages belong to the same search.
     */
    private String query;
    /**
     * Pre-incremented in onLoadMore, so the first load-more requests page 2, then 3, and so on. A
     * refresh sets it back to 1, and a failed load-more steps it back.
     */
    int page = 1;
    ImageLoader imageLoader;
    private int thumbnailSize;
    private int thumbnailSpacing;
    private ImageDiskCache imageCache;
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    public static SearchFragment newInstance() {
        SearchFragment search = new SearchFragment();
        return search;
    }

    @Override
    public final void onRefresh() {
        // Resetting page means that, e.g. after pages 1 to 3 were loaded, the next load-more after
        // this refresh sends pagenum 2 again.
        page = 1;
        new SearchRefreshTask(this).execute(ApiUrls.searchUrl, AppUtil.buildParams(new String[] { "keywords",
                "pagenum" }, new String[] { query, "1" }), new SearchRefreshTypeToken(this).getType());
    }

    @Override
    public final void onLoadMore() {
        // page advances before the request; SearchLoadMoreTask steps it back if the request fails.
        new SearchLoadMoreTask(this).execute(ApiUrls.searchUrl, AppUtil.buildParams(new String[] { "keywords",
                "pagenum" }, new String[] { query, String.valueOf(++page) }), new SearchLoadMoreTypeToken(this).getType());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals, null);
        dataLayout = (LinearLayout) view.findViewById(R.id.data_layout);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
        noHistoryText = (TextView) view.findViewById(R.id.nohistory_text);
        context = getActivity();
        app = (MyApplication) getActivity().getApplication();
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        imageCache = new ImageDiskCache(getActivity(), "thumbs");
        imageCache.init();
        imageLoader = new ImageLoader(getActivity(), thumbnailSize);
        imageLoader.setup(getActivity().getSupportFragmentManager(), imageCache);
        // The query comes from the activity's intent, so this fragment shows whatever search
        // started its activity.
        Intent intent = getActivity().getIntent();
        query = intent.getStringExtra("query");
        // Cleared before the request, so a failed first load leaves no rows from an earlier view.
        products.clear();
        String[] keys = {"keywords", "pagenum"};
        String[] values = {query, "1"};
        dataLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);
        // The request starts before setAdapter below; SearchLoadTask's null check on
        // adapterObserver covers a result arriving before the list registers.
        new SearchLoadTask(this).execute(ApiUrls.searchUrl, AppUtil.buildParams(keys, values),
                new SearchLoadTypeToken(this).getType());
        listView = (XListView) view.findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        listView.setAdapter(new SearchAdapter(this));
        listView.setOnItemClickListener(itemClickListener);
        listView.setXListViewListener(this);

        return view;
    }
}
