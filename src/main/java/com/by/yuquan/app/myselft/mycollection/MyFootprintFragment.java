/*
 * Shows a paged list of footprint records with pull-to-refresh and load-more, and deletes the rows
 * the user has checked. Results from MySelfService arrive on listener callbacks and are handed to
 * a Handler as messages. Message 0 carries a page of data to initDataView, -1 stops the refresh
 * spinner, and 1 drops the deleted ids from the list. The list field is shared with
 * CollectionAdapter, so changes to it show once the adapter is notified. The page field holds the
 * last requested page, and page 1 means a fresh load that replaces the list.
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

public class MyFootprintFragment extends BaseFragment {
    @BindView(R.id.myfootprint_listview)
    public RecyclerView myfootprint_listview;
    public CollectionAdapter adapter;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private Handler handler;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Starts at 0, so the first onLoadMore increment asks for page 1, which initDataView treats as
     * a fresh load.
     */
    private int page = 0;
    /**
     * Holds the comma-joined ids of the checked rows. delItems builds it and handler case 1 reads
     * it after a successful delete.
     */
    private String delList = "";
    /**
     * Given to the adapter in initView. It is null when the no-argument constructor is used, and
     * then the adapter gets no selection listener.
     */
    private CollectionAdapter.OnSelectedLister onSelectedLister;

    public MyFootprintFragment() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so after such a
     * recreation onSelectedLister is null.
     */
    @SuppressLint("ValidFragment")
    public MyFootprintFragment(CollectionAdapter.OnSelectedLister onSelectedLister) {
        this.onSelectedLister = onSelectedLister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myfootprintfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();
    }

    private void initView() {
        myfootprint_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        // The adapter and this fragment share one list instance, so clears, additions and removals
        // here change what the adapter shows once it is notified.
        adapter = new CollectionAdapter(getContext(), list);
        if (onSelectedLister != null) {
            adapter.setOnSelectedLister(onSelectedLister);
        }
        myfootprint_listview.setAdapter(adapter);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A refresh always restarts at page 1, which makes initDataView clear the list
                // before adding the result.
                page = 1;
                initListView(page);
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
                        // The background of the footer's more_img is cast to AnimationDrawable. A
                        // null background is skipped, but a drawable of another type makes the
                        // cast throw ClassCastException.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // The Enabled handle is kept for initDataView, which switches further
                        // load-more on or off once the page arrives.
                        loadMoreEnabled = enabled;
                        page++;
                        initListView(page);
                    }
                })
                .into(myfootprint_listview);
        myfootprint_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                                     @Override
                                                     public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                         // Refresh is allowed only while the first visible
                                                         // child's top is at or below the list's top edge; an
                                                         // empty or null list counts as top 0. For example, a
                                                         // first-child top of -40 disables refresh and a top
                                                         // of 0 enables it.
                                                         int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                                                         swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
                                                     }

                                                     @Override
                                                     public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                         super.onScrollStateChanged(recyclerView, newState);
                                                     }
                                                 }

        );
    }

    private void initHandler() {
        // A Handler built with only a Callback binds to the looper of the calling thread.
        // initHandler runs from onViewCreated, so the cases below run on the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // A response for a page other than the last requested one is dropped.
                        if (msg.arg1 != page) {
                            break;
                        }
                        // msg.obj holds the data value from the service response, and this cast
                        // throws if that value is not an ArrayList.
                        ArrayList dataBeans = (ArrayList) msg.obj;
                        initDataView(dataBeans);
                        break;
                    }
                    case -1:
                        try {
                            // Any exception from stopping the spinner is swallowed. A failed
                            // load-more also steps the page back and shows the failed footer.
                            swiperefreshlayout.setRefreshing(false);
                            if (msg.arg1 > 1 && msg.arg1 == page) {
                                page--;
                                loadMoreEnabled.setLoadFailed(true);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case 1: {
                        ArrayList als = new ArrayList();
                        // Each comma-split id string is compared by equals with the row's id
                        // value, so a row matches only if its id is a String with the same text.
                        // For example, delList "12,15" splits into "12" and "15".
                        String[] delListArr = delList.split(",");
                        int len = list.size();
                        for (int i = 0; i < len; i++) {
                            for (int k = 0; k < delListArr.length; k++) {
                                if (delListArr[k].equals(list.get(i).get("id"))) {
                                    list.remove(i);
                                    len--;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        // Tell the collection page to leave edit mode
                        Message message = new Message();
                        // MyCollectionMainFragment handles code 73 by taking both pages out of
                        // edit mode.
                        message.what = 73;
                        EventBus.getDefault().post(message);
                        break;
                    }

                }
                // Returning false lets the Handler go on to its own handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
    }

    private void initListView(int page) {
        // The field is set when the request is sent, so initDataView reads the page this request
        // asked for.
        this.page = page;
        final int requestPage = page;
        // The callbacks only post messages, so all view work happens in the handler on the main
        // thread.
        MySelfService.getInstance(getContext()).getMyFoodInfo("2", page + "", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = requestPage;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap msg) {
                Message message = new Message();
                message.what = -1;
                message.arg1 = requestPage;
                handler.sendMessage(message);
            }
        }, this));
    }

    private void initDataView(ArrayList dataBeans) {
        try {
            swiperefreshlayout.setRefreshing(false);
        } catch (Exception e) {

        }
        // Page 1 replaces the list: it is cleared first. An empty first page shows the empty-state
        // layout and returns before any load-more setting is changed.
        if (page == 1) {
            list.clear();
            if (dataBeans.size() == 0) {
                nomessage_layout.setVisibility(View.VISIBLE);
                myfootprint_listview.setVisibility(View.GONE);
                return;
            } else {
                nomessage_layout.setVisibility(View.GONE);
                myfootprint_listview.setVisibility(View.VISIBLE);
            }
        }
        // An empty page after the first marks the end: load-more is turned off and the no-more
        // footer is shown.
        if (dataBeans.size() == 0 && page != 1) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyDataSetChanged();
        }
        else {
            int a = list.size();
            list.addAll(dataBeans);
            // The threshold counts the whole list after appending, not just this page. A first
            // page of 3 rows turns load-more off and hides the no-more footer, while 5 or more
            // rows keeps load-more on.
            if (list.size() < 5) {
                loadMoreEnabled.setLoadMoreEnabled(false);
                loadMoreAdapter.setShowNoMoreEnabled(false);
                adapter.notifyDataSetChanged();
            } else {
                loadMoreEnabled.setLoadMoreEnabled(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void delItems() {
        // Reset on each call so ids from an earlier delete are never reused.
        delList = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // A row counts as checked only when its isChecked value equals the String "1".
            if ("1".equals(list.get(i).get("isChecked"))) {
                stringBuffer.append(list.get(i).get("id"));
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma. For checked ids 12 and 15, the buffer "12,15," becomes
            // "12,15".
            delList = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length()).toString();
        }
        // With nothing checked, a toast asks the user to pick rows and no request is sent.
        if ("".equals(delList)) {
            Toast.makeText(getContext(), "请选择删除对象", Toast.LENGTH_SHORT).show();
        } else {
            // The joined ids go to delete_collection. On success, handler case 1 removes the same
            // ids locally; on failure, the handler only stops the refresh spinner.
            MySelfService.getInstance(getContext()).delete_collection(delList, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void fail(HashMap msg) {
                    handler.sendEmptyMessage(-1);
                }
            }, this));
        }
    }
}
