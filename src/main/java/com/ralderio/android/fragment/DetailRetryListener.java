package com.ralderio.android.fragment;

import com.ralderio.android.refresh.RefreshListener;

/**
 * Bound to a CommentFragment. A refresh calls that fragment's reloadComments.
 */
final class DetailRetryListener implements RefreshListener {
    final CommentFragment fragment;

    DetailRetryListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.reloadComments();
    }
}
