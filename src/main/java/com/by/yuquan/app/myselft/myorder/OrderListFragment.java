/*
 * Shows a paged order list in a RecyclerView, fed by MySelfService.userOrderInfo, with
 * pull-to-refresh, a load-more footer and a recommended-goods child fragment when there are no
 * rows. A request starts from initData or searchFromTime. These store page, trade_id and
 * order_type in fields and pass a listener whose success and failure callbacks post a message to
 * the handler built in onViewCreated. The handler then closes the loading dialog and hands the
 * rows to initListData, which merges them into the list the adapter shares. onViewCreated must
 * have run first, since every callback posts to handler and initListData touches the bound views
 * and load-more objects.
 */
package com.by.yuquan.app.myselft.myorder;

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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.OrderListFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.shopinfo.YouLoveFrafment;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * type and order_status are passed as constructor arguments and are sent unchanged with every
 * request this fragment makes.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

    @BindView(R.id.orderlist_listview)
    public RecyclerView orderlist_listview;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    @BindView(R.id.youlove_layout)
    public LinearLayout youlove_layout;

    private Handler handler;

    /**
     * Rows from the service, one map per order; this instance is given to the adapter in initView,
     * so it is changed in place and never reassigned.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    /**
     * Filter sent as order_status on every request; "all" unless a constructor sets another value.
     */
    private String order_status = "all";
    private int type = 1;
    private OrderListFragmentAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private String trade_id = "";
    private String intent_time = "";
    /**
     * Last order_type given to the four-argument initData; pull-to-refresh, load-more and
     * searchFromTime reuse it.
     */
    private int order_type = 0;

    private LoadingDialog loadingDialog;
    private YouLoveFrafment youLoveFrafment;
    /**
     * When false, the first load-more trigger requests no page; it turns load-more off and sets
     * this back to true.
     */
    private boolean isAutoLoad=true;//控制滑动到底部，如果没有更多数据就不加载

    public OrderListFragment() {
    }

    public OrderListFragment(int type, String order_status) {
        this.order_status = order_status;
        this.type = type;
    }

    public OrderListFragment(int type, String order_status,boolean isAutoLoad) {
        this.order_status = order_status;
        this.type = type;
        this.isAutoLoad=isAutoLoad;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderlistfragment, null);
        unbinder = ButterKnife.bind(this, mView);

        super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Must succeed before any request method runs, because each success and fail callback
            // sends its result through handler.
            initHandler();
        } catch (Exception e) {

        }
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        initView();

    }

    /**
     * Builds the handler that receives request results: what 0 carries the response's "data" value
     * in obj, what -1 signals failure. It is created on the thread running onViewCreated, so the
     * view work below runs on that thread's looper.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        try {
                            // obj is whatever the response held under "data", cast unchecked to
                            // the row list type.
                            initListData((ArrayList<HashMap<String, String>>) msg.obj);
                        } catch (Exception e) {

                        }
                        break;
                    case -1:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        Toast.makeText(getContext(), "数据请求失败，请重试...", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Merges one page into list: page 1 replaces the rows, later pages append. Example: page 1
     * with 10 rows gives star 0 and size 10; page 2 with 10 more gives star 10 and size 20; page 3
     * with none keeps 20 rows and takes the no-more branch.
     */
    private void initListData(ArrayList<HashMap<String, String>> list)  throws Exception{
        if(page==1){
           this.list.clear();
           if (loadMoreEnabled != null) {
               loadMoreEnabled.setLoadMoreEnabled(true);
           }
        }
        int star=this.list.size();
        this.list.addAll(list);
        // With no rows at all, the list is hidden and the recommendation layout shown instead.
        if(this.list.size()==0){
            if (orderlist_listview != null) {
                orderlist_listview.setVisibility(View.GONE);
            }
            youlove_layout.setVisibility(View.VISIBLE);
        }else {
            youlove_layout.setVisibility(View.GONE);
            orderlist_listview.setVisibility(View.VISIBLE);
            // An empty later page while earlier rows exist marks the end. Load-more is switched
            // off, the no-more footer is shown, and position list.size(), the slot after the last
            // row, is refreshed. loadMoreEnabled is always set by onLoadMore before a later page
            // is requested.
            if (list.size()==0&&page != 1&&this.list.size()>0) {
                loadMoreEnabled.setLoadMoreEnabled(false);
                loadMoreAdapter.setShowNoMoreEnabled(true);
                adapter.notifyItemChanged(this.list.size());
            } else if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(star, list.size());
            }
        }
    }

    /**
     * Current page number, 0 until the first request; onLoadMore pre-increments it so each trigger
     * asks for the next page.
     */
    private int page = 0;

    /**
     * Loads one page for trade_id, always showing the loading dialog, sending order_type 1 and an
     * empty time filter. Unlike the four-argument form it leaves the order_type field unchanged.
     */
    public void initData(int page, String trade_id) {
        this.page = page;
        this.trade_id = trade_id;
        this.intent_time = "";
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, 1, order_status, trade_id,"", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    //刷新数据
    public void searchFromTime(String intent_time) {
        // Always restarts at page 1, reusing the stored trade_id and order_type and adding
        // intent_time as the filter, which load-more keeps and the other loaders leave empty.
        page=1;
        this.intent_time = intent_time;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, order_type, order_status, trade_id, intent_time,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Main loader for pull-to-refresh and load-more, which pass isShowDialog false so only their
     * own indicators show. It stores page, trade_id and order_type before the request so later
     * loads reuse them.
     */
    public void initData(int page, String trade_id, int order_type, boolean isShowDialog) {
        this.page = page;
        this.trade_id = trade_id;
        this.order_type = order_type;
        if (page == 1) {
            this.intent_time = "";
        }
        if (loadingDialog != null&&isShowDialog) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, order_type, order_status, trade_id, this.intent_time, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Wires the adapter, refresh header and footer, the scroll listeners that gate refreshing, the
     * recommendation child fragment and the load-more wrapper. It needs the bound views and the
     * child fragment from the inflated layout, so it runs from onViewCreated.
     */
    public void initView() {
        // The adapter holds the same list instance that initListData changes, so notify calls
        // alone are enough to update the screen.
        adapter = new OrderListFragmentAdapter(getActivity(), list);

        orderlist_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        orderlist_listview.setAdapter(adapter);

        //-------------------设置下拉刷新view
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        //--------------------设置上拉加载view
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        //-------------------设置下拉刷监听
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Reloads page 1 with the last trade_id and order_type; the handler later stops
                // refreshing and hides progressBar.
                initData(1, trade_id, order_type, false);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


        orderlist_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollY = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View c = recyclerView.getChildAt(0);
                    scrollY = c.getTop();
                }
                // Refreshing is allowed only while the first attached child is not shifted above
                // the top. For example, top 0 gives true and top -40 gives false, so a downward
                // drag mid-list scrolls instead of refreshing.
                swiperefreshlayout.setEnabled(scrollY >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        //        推荐商品
        youLoveFrafment = (YouLoveFrafment) getChildFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        youLoveFrafment.setShowNoMsgLayout("你还没有相关订单");
        // Same rule for the recommendation list shown in the empty state, so refreshing starts
        // there only when that list is at its top.
        youLoveFrafment.shop_tuijian_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView sview, int aint) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollY = 0;
                if (view != null && view.getChildCount() != 0) {
                    View c = view.getChildAt(0);
                    scrollY = c.getTop();
                }
                swiperefreshlayout.setEnabled(scrollY >= 0);

            }
        });

        // Wraps the adapter with footer, no-more and load-failed views and attaches it to the
        // RecyclerView. The footer then sits at index list.size(), right after the last row, which
        // is the position the notifyItemChanged calls target.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the handle so initListData can switch load-more off when a later
                        // page comes back empty.
                        loadMoreEnabled = enabled;
                        if(isAutoLoad){
                            // Starts the footer's frame animation, when its background has one,
                            // before asking for the next page.
                            ImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                            AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }

                            // ++page advances the shared field before the request, e.g. from 1 to
                            // 2, and initListData appends because page is no longer 1.
                            initData(++page, trade_id, order_type, false);
                        }else {
                            // Skips this trigger: the flag is reset for later triggers, load-more
                            // is disabled, the no-more footer hidden and the footer slot at
                            // list.size() refreshed.
                            isAutoLoad=true;
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                        }
                    }
                }).into(orderlist_listview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
