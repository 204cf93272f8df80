/*
 * Base for the app's fragments. After the view is created, it gives titleBar_back a default close
 * action, or hides it inside MainTabAcitivity. The title setters search the fragment's root view
 * first and then the activity. It builds plain header and footer views for pull-to-refresh lists,
 * and it provides no-op hooks that subclasses override for scrolling to the top and for messages
 * from a parent. refreshFragment only stores the parent's handler in refreshFragmentHandler, for a
 * subclass to notify when loading finishes.
 */
package com.by.yuquan.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;

import butterknife.Unbinder;

/**
 * 所有 Fragment 的基类：根视图 mView、ButterKnife 解绑对象、公共标题栏、下拉刷新的头部/底部视图、
 * 父页面向子页面转发的消息。
 */
public class BaseFragment extends Fragment {

    /** 子类 onCreateView 中填充的根视图 */
    public View mView;
    public Unbinder unbinder;

    /** 下拉刷新头部（createHeaderView 创建）里的文字、箭头和进度条 */
    public TextView refresh_textview;
    public ImageView refresh_imageview;
    public ProgressBar progressBar;

    /** refreshFragment 传入的父页面 Handler，数据加载完成后通知它 */
    public Handler refreshFragmentHandler;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 公共标题栏的返回键：子类没有自己处理时关闭所在页面，在主页 tab 中不显示
        View back = view.findViewById(R.id.titleBar_back);
        // A subclass that sets its own listener after calling super.onViewCreated replaces this
        // default.
        if (back != null && !back.hasOnClickListeners()) {
            if (getActivity() instanceof MainTabAcitivity) {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                back.setVisibility(View.INVISIBLE);
            } else {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity is checked again at click time, because the fragment may
                        // have been detached since the listener was set.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置标题栏标题
     */
    public void setTitleName(String title) {
        TextView titleView = findTitle();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题栏标题颜色，如 "#FFFFFF"
     */
    public void setTitleColor(String color) {
        TextView titleView = findTitle();
        if (titleView != null) {
            // Color.parseColor throws IllegalArgumentException on a string it does not recognize,
            // so callers must pass a valid color.
            titleView.setTextColor(Color.parseColor(color));
        }
    }

    private TextView findTitle() {
        // mView is searched first, so the fragment's own title bar wins over the activity's. The
        // result is null when neither has a TextView with that id.
        View v = mView != null ? mView.findViewById(R.id.titleBar_title) : null;
        if (v == null && getActivity() != null) {
            v = getActivity().findViewById(R.id.titleBar_title);
        }
        return v instanceof TextView ? (TextView) v : null;
    }

    /**
     * 下拉刷新的头部：箭头 + 进度条 + 文字，字段 refresh_imageview / progressBar / refresh_textview 指向它们
     */
    public View createHeaderView(ViewGroup parent) {
        LinearLayout header = new LinearLayout(parent.getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        // 50 dp scaled by screen density; on a density-3 screen, h is 150 px.
        int h = (int) (50 * parent.getResources().getDisplayMetrics().density);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        // Icons are 20 dp square, and the text gets a left padding of half that, 10 dp.
        int size = (int) (20 * parent.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(parent.getContext());
        // The progress bar starts hidden, and the arrow is shown at first.
        progressBar.setVisibility(View.GONE);
        header.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        refresh_imageview = new ImageView(parent.getContext());
        refresh_imageview.setImageResource(android.R.drawable.arrow_down_float);
        header.addView(refresh_imageview, new LinearLayout.LayoutParams(size, size));
        refresh_textview = new TextView(parent.getContext());
        refresh_textview.setText("下拉刷新");
        refresh_textview.setPadding(size / 2, 0, 0, 0);
        header.addView(refresh_textview);
        return header;
    }

    /**
     * 上拉加载的底部
     */
    public View createFooterView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载更多");
        // Same 50 dp height as the header.
        int h = (int) (50 * parent.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        return footer;
    }

    /**
     * 回到顶部，列表页覆盖
     */
    public void scroLlToTop() {
    }

    /**
     * 父页面要求刷新，完成后向 rhandler 发送消息
     */
    public void refreshFragment(Handler rhandler) {
        refreshFragmentHandler = rhandler;
    }

    /**
     * 父页面转发给子页面的消息（如 what 0 可下拉、1 不可下拉），由子页面覆盖处理
     */
    public void parentSendEventMessage(Message message) {
    }

    /**
     * 嵌套在滚动视图中的 ListView 按所有条目的高度撑开
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter, the height is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is built for each position, with no convert view, only for
            // measuring.
            View item = adapter.getView(i, null, listView);
            // Rows are measured at most as wide as the list's current width, so a list that has
            // not been laid out yet (width 0) measures its rows at zero width.
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows: 3 rows of 40 px with 1 px dividers give 120 + 2 = 122 px.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
