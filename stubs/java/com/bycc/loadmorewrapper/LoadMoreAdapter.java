/*
 * Stand-in for the bycc LoadMoreWrapper library's LoadMoreAdapter: wraps the app's adapter and adds
 * one row at the end of the list. While load-more is on, that row is the footer view, and when it
 * comes into the laid-out part of the list (a scroll to the end, or a list too short to fill the
 * screen after a change), and for the first page of a list wrapped while empty (shown or not yet),
 * the listener is asked for more,
 * once until the app answers through Enabled or changes its data. With load-more off the row is
 * the no-more view (if shown) or nothing; after setLoadFailed(true) it is the load-failed view,
 * and a tap on that asks again. Changes of the wrapped adapter are passed on as a full refresh.
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_END_ROW = -0x4c4d4f52;

    public View mFooterView;
    private View mNoMoreView;
    private View mLoadFailedView;

    private final RecyclerView.Adapter mInner;
    private final RecyclerView mRecyclerView;
    private final OnLoadMoreListener mListener;
    private final Enabled mEnabled = new Enabled();
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadFailed;
    private boolean mShowNoMore;
    private boolean mLoading;

    LoadMoreAdapter(RecyclerView.Adapter inner, RecyclerView recyclerView, int footerRes, int noMoreRes,
                    int loadFailedRes, boolean showNoMore, OnLoadMoreListener listener) {
        mInner = inner;
        mRecyclerView = recyclerView;
        mShowNoMore = showNoMore;
        mListener = listener;
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        mFooterView = footerRes == 0 ? null : inflater.inflate(footerRes, recyclerView, false);
        mNoMoreView = noMoreRes == 0 ? null : inflater.inflate(noMoreRes, recyclerView, false);
        mLoadFailedView = loadFailedRes == 0 ? null : inflater.inflate(loadFailedRes, recyclerView, false);
        if (mLoadFailedView != null) {
            mLoadFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadFailed = false;
                    mLoadMoreEnabled = true;
                    notifyDataSetChanged();
                    askForMore();
                }
            });
        }
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                innerChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                innerChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                innerChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                innerChanged();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (rv.getAdapter() == LoadMoreAdapter.this && endRowView() == mFooterView) {
                    RecyclerView.ViewHolder end = rv.findViewHolderForAdapterPosition(getItemCount() - 1);
                    if (end != null && end.getItemViewType() == TYPE_END_ROW) {
                        askForMore();
                    }
                }
            }
        });
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        mShowNoMore = enabled;
        notifyDataSetChanged();
    }

    /** True from asking the listener for more until the app answers or changes its data. */
    public boolean isLoading() {
        return mLoading;
    }

    private void innerChanged() {
        mLoading = false;
        notifyDataSetChanged();
    }

    void askForMore() {
        if (mLoading || mListener == null || !mLoadMoreEnabled || mLoadFailed) {
            return;
        }
        mLoading = true;
        // posted: the listener may change the list, which it must not do inside a layout or scroll
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoadMore(mEnabled);
            }
        });
    }

    /** The view of the end row for the current state, or null when there is no end row. */
    private View endRowView() {
        if (mLoadFailed) {
            return mLoadFailedView;
        }
        if (mLoadMoreEnabled) {
            return mFooterView;
        }
        return mShowNoMore ? mNoMoreView : null;
    }

    private boolean isEndRow(int position) {
        return position == mInner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + (endRowView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isEndRow(position) ? TYPE_END_ROW : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_END_ROW) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(box) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEndRow(position)) {
            bindEndRow(holder);
        } else {
            mInner.onBindViewHolder(holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isEndRow(position)) {
            bindEndRow(holder);
        } else {
            mInner.onBindViewHolder(holder, position, payloads);
        }
    }

    private void bindEndRow(RecyclerView.ViewHolder holder) {
        FrameLayout box = (FrameLayout) holder.itemView;
        View view = endRowView();
        if (view == null || view.getParent() == box) {
            return;
        }
        box.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        box.addView(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_END_ROW) {
            mInner.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_END_ROW) {
            mInner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_END_ROW) {
            mInner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInner.onDetachedFromRecyclerView(recyclerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** The app's answer to onLoadMore. */
    public class Enabled {
        /** false once there is no more to load; true to let the end of the list ask again. */
        public void setLoadMoreEnabled(boolean enabled) {
            mLoading = false;
            mLoadMoreEnabled = enabled;
            notifyDataSetChanged();
        }

        /** true shows the load-failed view at the end of the list until it is tapped. */
        public void setLoadFailed(boolean failed) {
            mLoading = false;
            mLoadFailed = failed;
            notifyDataSetChanged();
        }
    }
}
