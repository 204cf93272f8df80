/*
 * Shows the user's saved items as a paged list with pull-to-refresh, load-more and deletion of
 * checked rows. Network callbacks from MySelfService never touch views. They post Messages to a
 * Handler, and its callback updates the shared list, the empty-state layout and the load-more
 * footer. page is the shared cursor: refresh resets it to 1, load-more increments it, and the
 * handler reads it to choose between replacing and appending. Deletion stores the chosen ids in
 * delList before the request; the handler later removes those rows and announces the change on
 * EventBus.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/** 我的收藏列表
 *
 */
public class MyCollectionFragment extends BaseFragment {

    @BindView(R.id.collection_listview)
    public RecyclerView collection_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Created in onViewCreated on the UI thread, so its callback runs there; every network result
     * reaches the views through it.
     */
    private Handler handler;

    /**
     * Same instance the CollectionAdapter is built with, so the handler edits it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    public CollectionAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Starts at 0. Pull-to-refresh sets it to 1 and each load-more adds one, so the handler's
     * page==1 check tells a first page from later ones.
     */
    private int page=0;
    /**
     * Comma-joined ids, written by delItems and read by handler case 1 after the delete request
     * succeeds.
     */
    private String delList = "";
    private CollectionAdapter.OnSelectedLister onSelectedLister;

    /**
     * No-argument constructor used when the framework recreates the fragment; in that case
     * onSelectedLister stays null.
     */
    public MyCollectionFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyCollectionFragment(CollectionAdapter.OnSelectedLister onSelectedLister) {

        // Kept until initListView, which hands it to the adapter.
        this.onSelectedLister = onSelectedLister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        mView = inflater.inflate(R.layout.mycollectionfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHandler runs before initView so the handler exists before any refresh can send
        // results; an exception here is ignored and initView still runs.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }


    private void initView() {
        initListView();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Result of initData: stop the spinner, then replace the list on page 1 or
                    // append on later pages.
                    case 0:
                        // A response for a page other than the last requested one is dropped.
                        if (msg.arg1 != page) {
                            break;
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception  e) {
                        }
                        ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;

                        if (page==1) {
                            list.clear();
                            // An empty first page shows the empty-state layout and breaks out
                            // before the load-more settings below are touched.
                            if (data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                collection_listview.setVisibility(View.GONE);
                                break;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                collection_listview.setVisibility(View.VISIBLE);
                            }
                        }

                        // A later page with nothing in it ends paging: load-more is turned off and
                        // the no-more footer is shown. Example: pages 1 and 2 filled, page 3
                        // empty.
                        if (data.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            int beforeLength = list.size();
                            list.addAll(data);
                            // Judged on the total count, not on this page: a first page of 3 items
                            // gives 3 < 5, so load-more is disabled without a no-more footer,
                            // while 10 items keep load-more on.
                            if (list.size() < 5) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // A failed load stops the refresh spinner; a failed load-more steps the page
                    // back and shows the failed footer, whose tap asks for that page again.
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        if (page > 1) {
                            page--;
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        break;
                    // The delete request failed; the rows stay and the user is told.
                    case -2:
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        break;
                    // The server accepted the delete, so the same rows are removed locally by
                    // matching their ids against delList.
                    case 1:
                        ArrayList<HashMap<String, Object>> data1 = new ArrayList<>();
                        String[] dels = delList.split(",");
                        int len = list.size();
                        // 从后往前删除，避免下标错位
                        for (int i = len - 1; i >= 0; i--){
                            for (int k = 0; k<dels.length;k++) {
                                // Matches only when the map's "id" value is a String equal to the
                                // token, since String.equals is false for any other type.
                                if (dels[k].equals(list.get(i).get("id"))) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        // 通知收藏已变更
                        Message message = new Message();
                        // Posted on the default EventBus so subscribers learn the collection
                        // changed; 74 is the code they receive in what.
                        message.what = 74;
                        EventBus.getDefault().post(message);
                        break;
                }
                // Returning false lets Handler.handleMessage run as well after this callback.
                return false;
            }
        });
    }

    private void initListView() {
        collection_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        adapter = new CollectionAdapter(getContext(), list);
        collection_listview.setAdapter(adapter);
        // The listener reaches the adapter only if one was passed to the constructor.
        if (onSelectedLister != null)
        adapter.setOnSelectedLister(onSelectedLister);
        // Reassigns the field from the fragment's view, using the same id ButterKnife already
        // bound.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // When the pull is released the header switches to its loading state, and the list
                // reloads from page 1, which the handler treats as a replacement.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                page=1;
                initData(page);
            }

            @Override
            public void onPullEnable(boolean enable) {
                // While the user pulls, the header text flips depending on whether releasing would
                // trigger a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

        });

        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler can turn load-more on or off when the page arrives;
                        // the handler relies on this field being set.
                        loadMoreEnabled = enabled;
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        // The footer animation starts only if the footer image has a background.
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Advanced before the request so the handler sees this as a later page and
                        // appends.
                        page++;
                        initData(page);
                    }
                }).into(collection_listview);
        collection_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first attached child, or 0 when the list is empty. Pull-to-refresh
                // stays enabled only while this is at least 0; for example, once the first row
                // sits at -12 px the swipe is disabled.
                int top = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView
                        .getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState是当前的滑动状态，这里的状态有三种：
                //SCROLL_STATE_IDLE   停止滑动
                //SCROLL_STATE_DRAGGING   手指拖拽所引起的滑动
                //SCROLL_STATE_SETTLING   用户手指刚离开屏幕，列表还在惯性滑动
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initData(int page) {
        // Stores the requested page so the handler's replace-or-append choice matches this
        // request.
        this.page = page;
        // The first argument is always "1"; the page number is sent as a string.
        MySelfService.getInstance(getContext()).getMyFoodInfo("1", String.valueOf(page), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap s) {
                // Without a "data" entry nothing is posted, so the handler gets no message for
                // this request.
                if (s.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = page;
                    message.obj = s.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap s) {
            handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    public void delItems() {
        delList = "";
        StringBuffer stringBuffer = new StringBuffer();
        // Collects the ids of rows whose "isChecked" value equals "1"; rows with a missing or
        // different value are left out.
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).get("isChecked"))) {
                stringBuffer.append(list.get(i).get("id")).append(",");
            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma: checked ids 5 and 9 give "5,9," and then "5,9".
            delList = stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length()).toString();
        }
        // If nothing is checked, the user is prompted and no request is sent.
        if ("".equals(delList)) {
            Toast.makeText(getContext(), "请选择删除对象", Toast.LENGTH_SHORT).show();
        } else {
            MySelfService.getInstance(getContext()).delete_collection(delList, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap s) {
                    // The rows are removed in the handler on the UI thread, using the delList
                    // built above.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void fail(HashMap s) {
                    handler.sendEmptyMessage(-2);
                }
            }, this));
        }
    }
}
