/*
 * Home product list with pull-to-refresh and load-more. loadProducts, onRefresh and onLoadMore
 * send category and sort to the same endpoint, each through its own task. Each task writes results
 * into products and notifies the adapter through adapterObserver, which HomeAdapter stores when
 * the list registers with it. page tracks which page load-more requests. While the fragment lives,
 * its handler is registered under "homefragment" so HomeHandler can change the sort and reload;
 * onDestroy unregisters it.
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

public final class HomeFragment extends Fragment implements XListViewListener {
    static String TAG = HomeFragment.class.getSimpleName() + ":";
    Context context;
    /**
     * Set by HomeAdapter when the list view registers; it is null before setAdapter runs and after
     * unregistering, which is why every task checks it.
     */
    DataSetObserver adapterObserver;
    MyApplication app;
    /**
     * Shared with HomeAdapter and the click listener, which read it directly; the tasks and
     * onCreateView are what change it.
     */
    ArrayList<Product> products = new ArrayList<Product>();
    LinearLayout dataLayout;
    ProgressBar loadingProgress;
    TextView noHistoryText;
    XListView listView;

    /**
     * Defaults sent by loadDefaultProducts, onRefresh and onLoadMore; HomeHandler may replace
     * sort.
     */
    String category = "all";
    String sort = "1";

    /**
     * Page number last requested by onLoadMore. It is pre-incremented there, so the first
     * load-more asks for page 2, then 3, and so on. A load or refresh of page 1 sets it back to 1,
     * and a failed load-more steps it back.
     */
    int page = 1;
    ImageLoader imageLoader;
    private int thumbnailSize;
    private int thumbnailSpacing;
    private Handler handler = new HomeHandler(this);
    private ImageDiskCache imageCache;
    private AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

    public static HomeFragment newInstance() {
        HomeFragment home = new HomeFragment();
        return home;
    }

    /**
     * Starts a first-page load, pairing keys and values by index into request parameters. With no
     * network it shows the empty state and sends nothing. page is reset to 1 so the next load-more
     * asks for page 2.
     */
    final void loadProducts(String[] keys, String[] values) {
        if (!AppUtil.checkNetwork(context)) {
            showEmpty();
            return;
        }

        dataLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);

        page = 1;
        new HomeLoadTask(this).execute(ApiUrls.androidUrl, AppUtil.buildParams(keys, values),
                new HomeLoadTypeToken(this).getType());
    }

    private void loadDefaultProducts() {
        loadProducts(new String[] {"category", "sort"}, new String[] {category, sort});
    }

    final void showEmpty() {
        dataLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        noHistoryText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onRefresh() {
        if (!AppUtil.checkNetwork(context)) {
            showEmpty();
            return;
        }
        page = 1;
        // Same parameters as the default load, but HomeRefreshTask also stops the list's pull
        // indicators when the result arrives.
        new HomeRefreshTask(this).execute(ApiUrls.androidUrl, AppUtil.buildParams(new String[] {"category", "sort"},
                new String[] {category, sort}), new HomeRefreshTypeToken(this).getType());

    }

    @Override
    public final void onLoadMore() {
        // Without network it returns at once, leaving the list and page unchanged.
        if (!AppUtil.checkNetwork(context)) {
            return;
        }

        // ++page increments before the request, e.g. from 1 to 2 on the first load-more;
        // HomeLoadMoreTask decrements it again if the result is null.
        new HomeLoadMoreTask(this).execute(ApiUrls.androidUrl, AppUtil.buildParams(new String[] {"category", "sort",
                "pagenum"}, new String[] {category, sort, String.valueOf(++page)}),
                new HomeLoadMoreTypeToken(this).getType());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered under the same key onDestroy unregisters, before the view is built.
        HandlerRegistry.register("homefragment", handler);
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
        // homeLoaded lives in the application object, so only the first home view built while it
        // lives clears and loads; a later rebuild reloads only when this instance's products list
        // is empty.
        if (!app.homeLoaded) {
            products.clear();
            loadDefaultProducts();
            app.homeLoaded = true;
        } else {
            if (products.size() == 0) {
                loadDefaultProducts();
            }
        }
        listView = (XListView) view.findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
        // Setting the adapter makes the list register its observer, which HomeAdapter stores in
        // adapterObserver; a task finishing before that finds it null and skips onChanged.
        listView.setAdapter(new HomeAdapter(this));
        listView.setOnItemClickListener(itemClickListener);
        listView.setXListViewListener(this);
        return view;
    }

    @Override
    public final void onDestroy() {
        HandlerRegistry.unregister("homefragment");
        super.onDestroy();
    }
}
