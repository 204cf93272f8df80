/*
 * Pages a list of fragments through a RecyclerView. Each page is a full-size FrameLayout with a
 * generated id. The fragment for a position is added into that container when the holder is
 * attached to the window, not when it is bound. Each position has its own view type, so a
 * container is only reused for the same fragment. If the fragment already sits in the holder it is
 * left alone; otherwise it is removed from its old container and added to this one. getPageTitle
 * supplies the tab strip.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.yuquan.app.base.BaseFragment;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

import java.util.ArrayList;

/**
 * 用 RecyclerView（PageRecyclerView）横向翻页的 Fragment 适配器：每页是一个整屏的容器，
 * 页面进入窗口时把 fragmentList 中对应的 Fragment 放进容器；list_Title 为顶部 tab 的标题。
 */
public class PageRecyclerViewAdapter extends RecyclerView.Adapter<PageRecyclerViewAdapter.PageHolder>
        implements SmartTabLayoutRecyclerView.PageTitleProvider {
    private FragmentManager fm;
    private Context context;
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> list_Title;

    public PageRecyclerViewAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> list_Title) {
        this.fm = fm;
        this.context = context;
        this.fragmentList = fragmentList;
        this.list_Title = list_Title;
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /** 每页一个类型，容器只给同一个 Fragment 复用 */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // A unique id is needed because FragmentTransaction.add locates the container by id.
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    /**
     * Nothing to bind here; the fragment is placed in onViewAttachedToWindow.
     */
    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // Skip holders that are no longer in the adapter (position -1), and skip a destroyed
        // FragmentManager, which would reject the transactions.
        if (position < 0 || position >= getItemCount() || fm.isDestroyed()) {
            return;
        }
        Fragment fragment = fragmentList.get(position);
        View view = fragment.getView();
        // The fragment is already showing in this very container, so re-adding it would only
        // recreate its view.
        if (fragment.isAdded() && view != null && view.getParent() == holder.itemView) {
            return;
        }
        // commitNow runs at once, so the removal completes before the add. The state-loss variants
        // avoid throwing when the pages attach after the activity state has been saved.
        try {
            if (fragment.isAdded()) {
                // 原来的容器已被 RecyclerView 丢弃，移到新的容器
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
            fm.beginTransaction().add(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // FragmentManager 正在执行事务时改为异步提交
            fm.beginTransaction().add(holder.itemView.getId(), fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or a position past its end, gives an empty title instead of an
        // exception.
        return list_Title != null && position < list_Title.size() ? list_Title.get(position) : "";
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
