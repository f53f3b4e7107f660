/*
 * Shows one product's detail page: a header thumbnail of the product chosen in the application
 * object, plus HTML content rendered in a WebView. The first time a view is built, detail is still
 * null. The fragment then hides its data area, shows a spinner and starts a DetailLoadTask for
 * that product's id, and the task fills detail and renders it. A later view rebuild on the same
 * instance reuses detail and renders it at once, with no request.
 */
package com.ralderio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.android.DetailActivity;
import com.ralderio.android.R;
import com.ralderio.android.application.MyApplication;
import com.ralderio.android.entity.ProductDetail;
import com.ralderio.android.net.common.ApiUrls;
import com.ralderio.android.net.common.AppUtil;

public final class DetailFragment extends Fragment {
    private MyApplication app;

    LinearLayout dataLayout;
    ProgressBar loadingProgress;
    TextView noHistoryText;

    /**
     * Null until DetailLoadTask stores the parsed response; onCreateView tests it to choose
     * between sending a request and rendering directly.
     */
    ProductDetail detail;
    WebView webView;

    private RelativeLayout detailLayout;
    private ImageView imageView;
    private ListView commentList;

    public static DetailFragment newInstance() {
        DetailFragment fragment = new DetailFragment();
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail_activity);
        // The layout carries more sections than this page uses: the comment list and grade panel
        // are hidden and the temp section shown, so only the image and the HTML content appear.
        detailLayout.setVisibility(View.VISIBLE);

        commentList = (ListView) view.findViewById(R.id.tvcomment_fragment_detail);
        commentList.setVisibility(View.GONE);
        RelativeLayout tvgradeLayout = (RelativeLayout) view.findViewById(R.id.tvgrade_fragment_detail);
        tvgradeLayout.setVisibility(View.GONE);
        LinearLayout tempLayout = (LinearLayout) view.findViewById(R.id.temp);
        tempLayout.setVisibility(View.VISIBLE);

        dataLayout = (LinearLayout) view.findViewById(R.id.data_layout_fragment_detail);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress_fragment_detail);
        noHistoryText = (TextView) view.findViewById(R.id.nohistory_text_fragment_detail);

        app = (MyApplication) getActivity().getApplication();

        imageView = (ImageView) view.findViewById(R.id.iv_detail_activity);
        // The image URL comes from app.selectedProduct, which the home and search click listeners
        // set before starting DetailActivity.
        DetailActivity.thumbnailLoader.loadImage(app.selectedProduct.getImageUrl(), imageView);

        webView = (WebView) view.findViewById(R.id.tvtemp_fragment_detail);
        webView.getSettings().setJavaScriptEnabled(true);

        if (detail == null) {
            dataLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.GONE);
            // The request carries one parameter, pid, set to the selected product's id; the
            // token's ProductDetail type matches the cast in DetailLoadTask.
            new DetailLoadTask(this).execute(ApiUrls.productDetailUrl, AppUtil.singleParam("pid",
                    app.selectedProduct.getId()), new DetailLoadTypeToken(this).getType());
        } else {
            // Renders the detail kept from an earlier load as a UTF-8 HTML string with no base
            // URL.
            webView.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);
        }
        return view;
    }

}
