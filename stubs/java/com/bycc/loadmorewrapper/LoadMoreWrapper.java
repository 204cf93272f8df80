/*
 * Stand-in for the bycc LoadMoreWrapper library's LoadMoreWrapper: collects the footer, no-more
 * and load-failed layouts and the listener for an adapter, then wraps the adapter in a
 * LoadMoreAdapter set on the RecyclerView.
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;

public class LoadMoreWrapper {
    private final RecyclerView.Adapter mAdapter;
    private int mFooterRes;
    private int mNoMoreRes;
    private int mLoadFailedRes;
    private boolean mShowNoMore;
    private LoadMoreAdapter.OnLoadMoreListener mListener;

    private LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper(adapter);
    }

    /** The layout shown at the end of the list while more can be loaded. */
    public LoadMoreWrapper setFooterView(int layoutRes) {
        mFooterRes = layoutRes;
        return this;
    }

    /** The layout shown at the end once load-more is off, if setShowNoMoreEnabled(true). */
    public LoadMoreWrapper setNoMoreView(int layoutRes) {
        mNoMoreRes = layoutRes;
        return this;
    }

    /** The layout shown at the end after Enabled.setLoadFailed(true); a tap on it loads again. */
    public LoadMoreWrapper setLoadFailedView(int layoutRes) {
        mLoadFailedRes = layoutRes;
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        mShowNoMore = enabled;
        return this;
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public LoadMoreAdapter into(RecyclerView recyclerView) {
        LoadMoreAdapter adapter = new LoadMoreAdapter(mAdapter, recyclerView, mFooterRes, mNoMoreRes,
                mLoadFailedRes, mShowNoMore, mListener);
        recyclerView.setAdapter(adapter);
        if (mAdapter.getItemCount() == 0) {
            adapter.askForMore();
        }
        return adapter;
    }
}
