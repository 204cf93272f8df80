/*
 * Shows a pageable list of goods: keyword search results when channelID is "-1" or "-2", or the
 * goods of a category for any other channelID. It adds pull-to-refresh, a load-more footer, sort
 * tabs, a price-filter popup and a grid/list toggle. Every reload path (refresh, load-more, sort,
 * filter) goes through searchData or initData. Their network callbacks post results to one
 * Handler, and only that handler edits the shared list and notifies the adapter. The page field
 * carries state: 1 means the list is replaced, later values append, and category loads overwrite
 * it with the server's min_id.
 */
package com.by.yuquan.app.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.HistoricalRecord;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果界面
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment {
    private final String TAG = "SearchResultFragment";

    /**
     * Decides the data source on every load. "-1" and "-2" both route to searchData, while any
     * other value is treated as a category id for initData and initClassificationData.
     */
    private String channelID = "-1";
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;

    /**
     * Raw list shared with adapter_list. Index 0 is a header slot: it holds "" until the category
     * message puts a [category, imgs] pair there. Goods start at index 1, and refreshes keep index
     * 0, so list.set(0, ...) in the handler always has an element to replace.
     */
    public ArrayList list = new ArrayList();

    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;

    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;

    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;

    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;


    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;

    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;

    @BindView(R.id.search_result_shaixuan_layout)
    public LinearLayout search_result_shaixuan_layout;

    @BindView(R.id.search_result_shaixuan_txt)
    public TextView search_result_shaixuan_txt;

    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;

    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;

    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;

    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;

    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;

    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;

    @BindView(R.id.quanwang_search_layout)
    public LinearLayout quanwang_search_layout;
    @BindView(R.id.quanwang_search_txt)
    public TextView quanwang_search_txt;

    /**
     * Kept in step with adapter_list.setGride, the toggle icon and the host activity's
     * isGrideGlobal each time the mode changes.
     */
    private boolean isGride = false;//是否是格子


    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Single receiver for results from every request callback. initHandler replaces it, which
     * onCreateView and refreshFragment both call.
     */
    private Handler handler;

    public TopMiddlePopup topMiddlePopup;

    /**
     * Read only in initView, so setShowPaixu has an effect only when called before the view is
     * created.
     */
    private boolean showPaixu = true;

    /**
     * Passed to the Taobao request when type is 1. The quanwang toggle flips it and reloads page
     * 1.
     */
    private boolean isQuanWangSearch = true;//是不是全网搜索


    /**
     * Both flags are read only inside setType, so a change shows up on the next setType call, at
     * the latest in onResume.
     */
    private boolean isShowShaixuan = false;//是否显示筛选
    private boolean isShowYongjin = false;//是否显示佣金

    public void setShowPaixu(boolean Pr) {
        showPaixu = Pr;
    }

    public void setShowYongjin(boolean Yongjin) {
        isShowYongjin = Yongjin;
    }


    /**
     * When false, a tap on the comprehensive tab skips topMiddlePopup and resets the sort to 0
     * through onSortLister instead.
     */
    private boolean isZongheCanClickShowDialog = true;//点击综合排序是否弹出排序框

    public void setZongheCanClickShowDialog(boolean is) {
        isZongheCanClickShowDialog = is;
    }


    private SearchRsultListAdapter1 adapter_list;
    /**
     * 0 before any load, and 1 when the handler must replace the list. Search load-more increments
     * it by one. For categories the handler overwrites it with the min_id returned by the server.
     */
    private int page = 0;
    /**
     * Search type forwarded to the requests. Value 1 shows the full-web toggle and the filter's
     * price field, and values 1, 2 and 3 switch the sort codes chosen in OnSearchClick. initData
     * resets it to 0.
     */
    private int type;

    /**
     * Read by initView for the initial enabled state and by searchData to decide whether to show
     * the spinner itself. The scroll listener later sets the layout's enabled state from the
     * scroll position alone.
     */
    private boolean swiperefreshlayout_enabled = true;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Callback handed to onLoadMore and saved there. The handler uses it to switch load-more off
     * when a page returns 0 or 1 items.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    public void setRefreshLayoutEnabled(boolean e) {
        swiperefreshlayout_enabled = e;
    }

    public SearchResultFragment() {

    }

    /**
     * The id is held only in the field, not in the arguments bundle. An instance made through the
     * empty constructor keeps "-1", the search mode.
     */
    @SuppressLint("ValidFragment")
    public SearchResultFragment(String channelID) {
        this.channelID = channelID;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is reused across calls, so inflating, binding, EventBus registration and the
        // header request happen once per view instance. onDestroy undoes the registration.
        if (mView == null) {
            mView = inflater.inflate(R.layout.searchresultfragment_layout, null);
            unbinder = ButterKnife.bind(SearchResultFragment.this, mView);

            // Starting at 0 makes the first load-more ask for page 1: search pre-increments, and
            // the category branch turns 0 into 1.
            page = 0;
            try {
                // The handler must exist before initClassificationData and any request callback
                // post to it.
                initHandler();
            } catch (Exception e) {

            }
            EventBus.getDefault().register(this);
            initView();
            //初始化分类信息
            initClassificationData(channelID);

        }
        Log.i("===", "------------" + channelID);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies visibility choices that setType stored while the views were not yet bound.
        setType(type);
        Log.i(TAG, "============onResume============");
        initFragment();
    }

    /**
     * Copies the grid mode from MainTabAcitivity. Under any other host the cast throws, and the
     * catch leaves the current mode unchanged.
     */
    private void initFragment() {

        try {
            boolean isG = ((MainTabAcitivity) getActivity()).isGrideGlobal;
            if (isG) {
                isGride = true;
                adapter_list.setGride(true);
                search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
            } else {
                isGride = false;
                adapter_list.setGride(false);
                search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
            }
        } catch (Exception e) {

        }
    }


    /**
     * EventBus 接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScroll(Message msg) {

        // Message 77 syncs the grid mode from HomeTabLayoutSearchActivity in the same way
        // initFragment does for MainTabAcitivity. Other what values are ignored.
        switch (msg.what) {
            case 77://刷新
                try {
                    boolean isGEv = ((HomeTabLayoutSearchActivity) getActivity()).isGrideGlobal;
                    if (isGEv) {
                        isGride = true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    } else {
                        isGride = false;
                        adapter_list.setGride(false);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }


    /**
     * Handler(Callback) binds to the looper of the calling thread, which is the main thread for
     * the lifecycle callers here. what 0 delivers a page, 1 sets the header and 400 ends a failed
     * or empty load. The outer catch swallows errors, so a failure midway keeps any list edits
     * already made.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {

                        // msg.obj is the new page. arg1 optionally carries min_id, and arg2 is how
                        // many trailing items to drop before appending.
                        case 0:
                            // Value 200 tells the caller of refreshFragment that loading has
                            // finished. It is also sent from the 400 branch.
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }

                            ArrayList list_src = (ArrayList) msg.obj;
                            // Refresh: everything except the header is cleared before the new page
                            // is appended.
                            if (page == 1) {//刷新状态
                                // Saves the header so the clear keeps it. "" is used if the list
                                // is somehow empty.
                                Object header = list.isEmpty() ? "" : list.get(0);
                                list.clear();
                                list.add(header);
                                // Empty first page: the empty view replaces the list. The break
                                // leaves the switch, so nothing is appended and the load-more
                                // state is untouched.
                                if (list_src.size() == 0) {
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    search_result_listview.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(400);
                                    break;
                                }
                                nomessage_layout.setVisibility(View.GONE);
                                search_result_listview.setVisibility(View.VISIBLE);
                            } else if (msg.arg2 > 0 && msg.arg2 <= list.size()) {
                                list.subList(list.size() - msg.arg2, list.size()).clear();
                                adapter_list.notifyDataSetChanged();
                            }
                            // Empty page during load-more: the footer switches to the "no more"
                            // view and nothing is appended. Only the position just after the last
                            // item is notified.
                            if (list_src.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                                break;
                            }

                            // Captured before addAll so the range notification covers exactly the
                            // new rows.
                            int start = list.size();
                            list.addAll(list_src);
                            search_result_listview.refreshDrawableState();
                            // Grid mode and refreshes redraw everything. List-mode appends notify
                            // only the inserted range.
                            if (adapter_list.isGride()) {
                                adapter_list.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    adapter_list.notifyDataSetChanged();
                                } else {
                                    adapter_list.notifyItemRangeInserted(start, list_src.size());
                                }
                            }

                            //分类列表以返回的 min_id 作为下一页的页码
                            if (msg.arg1 != 0 && !("-1".equals(channelID)) && !"-2".equals(channelID)) {
                                // Example: a category response with min_id 57 sets page to 57, and
                                // the next load-more passes 57 to initData unchanged. Search
                                // messages leave arg1 at 0, and the channel check excludes them
                                // anyway.
                                page = msg.arg1;
                            }
                            // A page of 0 or 1 items ends paging. A single item is still appended,
                            // then the footer changes to "no more".
                            if (list_src.size() == 0 || list_src.size() == 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                            }

                            // The items already live in list, so the delivered list is emptied.
                            // initData compares against its own separate copy, which this clear
                            // does not touch.
                            list_src.clear();
                            break;


                        // Posted by initClassificationData. The pair [category, imgs] overwrites
                        // the placeholder or the previous header at index 0.
                        case 1:
                            Bundle bundle = msg.getData();
                            ArrayList imgs_0 = (ArrayList) bundle.getSerializable("category");
                            ArrayList imgs_1 = (ArrayList) bundle.getSerializable("imgs");
                            ArrayList obj = new ArrayList();
                            obj.add(imgs_0);
                            obj.add(imgs_1);
                            list.set(0, obj);
                            if (adapter_list != null) {
                                adapter_list.notifyDataSetChanged();
                            }
                            break;
                        // Sent on request failure or an empty first page. It stops both spinners
                        // and reports 200 without touching the list.
                        case 400:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }


    @Override
    public void refreshFragment(Handler rhandler) {
        try {
            initHandler();
        } catch (Exception e) {

        }
        super.refreshFragment(rhandler);
        page = 1;
        if ("-1".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else if ("-2".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else {
            initData(page, channelID, sort);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);

        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // User pull: the indicator switches to its loading state, then page 1 is reloaded
                // with the current criteria.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else {
                    initData(page, channelID, sort);
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label shows "release to refresh" or "pull to refresh" depending on the flag
                // the layout reports while the user pulls.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        search_result_zh_layout.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new OnSearchClick());
        search_result_xl_layout.setOnClickListener(new OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new OnSearchClick());
        search_result_shaixuan_layout.setOnClickListener(new OnSearchClick());

        quanwang_search_layout.setOnClickListener(new OnSearchClick());

        // Header slot at index 0, kept by every refresh.
        list.add("");

        adapter_list = new SearchRsultListAdapter1(getActivity(), list);

        if (showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Popups get the full screen width and height from the display metrics.
        topMiddlePopup = new TopMiddlePopup(getContext(), dm.widthPixels, dm.heightPixels, 3);
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int poss) {
                // Sort popup choice: page 1 is reloaded with the chosen sort, and the coupon flag
                // is reset to 0 for searches.
                topMiddlePopup.dismiss();
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, poss, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, poss, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, poss);
                }
            }
        });


        searchShaixuanPopup = new SearchShaixuanPopup(getContext(), dm.widthPixels, dm.heightPixels);
        searchShaixuanPopup.setClickListener(new SearchShaixuanPopup.OnpopupWindowClick() {
            @Override
            public void click(int min, int max) {
                // Example: min 10 and max 50 store "10" and "50" and close the popup. Any negative
                // value clears the range, and only min == -2 closes it. Either way page 1 reloads
                // with the current sort.
                if (min >= 0 && max >= 0) {
                    price_min = String.valueOf(min);
                    price_max = String.valueOf(max);
                    searchShaixuanPopup.dismiss();
                } else {
                    price_min = "";
                    price_max = "";
                    if (min == -2) {
                        searchShaixuanPopup.dismiss();
                    }
                }
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, sort);
                }
            }
        });

        // Used by the tab clicks in OnSearchClick. It follows the same reload path as the sort
        // popup, but there is nothing to dismiss.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int poss) {
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, poss, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, poss, keyword, 0, price_min, price_max);
                } else {
                    initData(page, channelID, poss);
                    Log.d(TAG, "page=" + page + "==cid=" + channelID + "=sort==" + poss);
                }
            }
        };
        // Stable ids let the RecyclerView match rows by id across full notifyDataSetChanged calls.
        adapter_list.setHasStableIds(true);
        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);
        search_result_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        search_result_listview.setAdapter(adapter_list);
        Log.i("===========", "setAdapter时Rv：" + adapter_list.hashCode());
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Starts a new search named after the clicked product's text. cid is attached only
                // when it parses as an integer; a null or non-numeric cid throws and the extra is
                // skipped.
                String nameSt = String.valueOf(((TextView) view.findViewById(R.id.proName)).getText());
                Intent irw = new Intent(getContext(), HomeSearchActivity.class);
                irw.putExtra("name", nameSt);
                try {
                    irw.putExtra("cid", Integer.valueOf(cid));
                } catch (Exception e) {

                }
                irw.putExtra("CenterTitle", true);
                startActivity(irw);
            }
        });

        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    //获取第一个可见view的信息
                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    // Estimates the scrolled distance from uniform item height. Example: position
                    // 10, height 450 and top -100 give 4500 - (-100) = 4600, which is over 4000,
                    // so the back-to-top button appears.
                    int iposition = position * itemHeight;
                    if (iposition - itemTop > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);
                    } else {
                        floatingactionbutton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }
        });
        // The footer, "no more" and load-failed layouts come from the wrapper, which then attaches
        // itself to the RecyclerView through into().
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Starts the footer's frame animation while the next page loads.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.
                                getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Saved so the handler can later switch load-more off.
                        loadMoreEnabled = enabled;
                        if ("-1".equals(channelID)) {
                            // Pre-increment: after page 1 is loaded the request is for page 2, and
                            // the field already holds 2 when the result arrives.
                            searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                        } else if ("-2".equals(channelID)) {
                            searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                        } else {
                            // Category paging: 0 means nothing has loaded yet, so page 1 is
                            // requested. Otherwise page already holds the previous response's
                            // min_id and is reused as is.
                            if (page == 0) {
                                initData(++page, channelID, sort);
                            } else {
                                initData(page, channelID, sort);
                            }

                        }
                    }
                }).into(search_result_listview);

        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first child, or 0 for an empty list, so that pulling stays
                // possible.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();

                // Pull-to-refresh works only while the first row is fully at the top. Otherwise a
                // downward drag would refresh mid-list instead of scrolling.
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Negative ids (the search modes) return early. A non-numeric id is only logged and the
     * request still goes out. A success with a non-empty category list posts what 1 with the
     * category and img lists in a Bundle. A failure is ignored and the header keeps its current
     * value.
     */
    public void initClassificationData(String cid) {
        try {
            int cc = Integer.valueOf(cid);
            if (cc < 0) {
                return;
            }
        } catch (Exception e) {
            Log.i("initClassificationData", "===error==channelID=转换数字失败=======");
        }
        GoodService.getInstance(getContext()).getGoodCategory(cid,
                new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        Log.i("TAG", "" + map);
                        try {
                            map = (HashMap) map.get("data");

                            ArrayList<Map<String, String>> category = (ArrayList) map.get("category");
                            ArrayList<Map<String, String>> imgs = (ArrayList) map.get("img");
                            if (category.size() > 0) {
                                Message msg_cale = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("category", category);
                                bundle.putSerializable("imgs", imgs);
                                msg_cale.setData(bundle);
                                msg_cale.what = 1;
                                handler.sendMessage(msg_cale);
                            }
                        } catch (Exception e) {
                            Log.i("---", "===========ERROR====initClassificationData======");
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                }, this));
    }


    /**
     * Category id sent to searchGoods and to the item-click search. Set by setCid or by initData.
     */
    private String cid;

    public void setCid(String cI) {
        this.cid = cI;
    }


    public void setShaixuanVisibilty(boolean visbles) {
        isShowShaixuan = visbles;
    }

    public void setType(int ype) {//页面元素可能尚未加载就被赋值，所以先保存到变量，在onResume里再将值赋给页面元素
        type = ype;
        if (search_result_shaixuan_layout != null) {
            if (isShowShaixuan) {
                search_result_shaixuan_layout.setVisibility(View.VISIBLE);
            } else {
                search_result_shaixuan_layout.setVisibility(View.GONE);
            }
        }
        if (quanwang_search_layout != null) {
            // The full-web toggle appears only for type 1, whose results come from the Taobao
            // source.
            if (type == 1) {
                quanwang_search_layout.setVisibility(View.VISIBLE);
            } else {
                quanwang_search_layout.setVisibility(View.GONE);
            }
        }

        if (search_result_yjbl_layout != null) {
            // The commission tab and the sort popup's item set change together, so the popup
            // offers items 0, 1, 2 or 0, 3, 4.
            if (isShowYongjin) {
                search_result_yjbl_layout.setVisibility(View.VISIBLE);
                if (topMiddlePopup != null) {
                    topMiddlePopup.setShowItemsIds(new int[]{0, 1, 2});
                }
            } else {
                search_result_yjbl_layout.setVisibility(View.GONE);
                if (topMiddlePopup != null) {
                    topMiddlePopup.setShowItemsIds(new int[]{0, 3, 4});
                }
            }
        }

        if (searchShaixuanPopup != null) {
            // The price part of the filter popup is shown only for type 1.
            switch (type) {
                case 1:
                    searchShaixuanPopup.setPrice_searchIsshow(View.VISIBLE);
                    break;

                default:
                    searchShaixuanPopup.setPrice_searchIsshow(View.GONE);
                    break;
            }
        }
    }


    private int sort;

    /**
     * Cache first: a stored copy of the same page, category and sort is posted at once, then the
     * network is asked. A non-empty network page is saved to the cache. It is posted only when no
     * cache was shown or it differs, with arg2 telling the handler how many cached items to drop.
     * On failure, 400 is sent and the cached items stay.
     */
    public void initData(int page, String cid, int sort) {
        type = 0;//在上面加载搜索需要重新将搜索标识清空
        setType(type);
        this.sort = sort;
        this.cid = cid;
        this.page = page;
        //===============缓存数据 先显示===========
        goodlist_cache = false;
        // Example: page 2, cid "15" and sort 3 give the key "getGoodsList2153".
        final String key = "getGoodsList" + page + cid + String.valueOf(sort);
        String data = CacheUtils.getInstance().getData(getContext(), key);
        // A separate copy of what was shown, so the later comparison still sees it after the
        // handler clears the posted list.
        final ArrayList cached = new ArrayList();
        if (!TextUtils.isEmpty(data)) {
            try {
                HashMap data_hash = (HashMap) JsonUtils.stringToJsonObject(data);
                if (data_hash != null) {
                    ArrayList list = (ArrayList) data_hash.get("goodsList");
                    if (list.size() > 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = list;
                        try {
                            // A missing or non-numeric min_id leaves arg1 at 0, and the handler
                            // then keeps page as it is.
                            msg.arg1 = Integer.valueOf(String.valueOf(data_hash.get("min_id")));
                        } catch (Exception e) {

                        }
                        handler.sendMessage(msg);
                        goodlist_cache = true;
                        cached.addAll(list);
                    }
                }
            } catch (Exception e) {

            }
        }
        GoodService.getInstance(getContext())
                .getGoodsList(page, cid, sort, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        // A response without data posts nothing, so the list keeps what it has.
                        if (map.get("data") != null) {
                            ArrayList list = new ArrayList();
                            try {
                                list = (ArrayList) ((HashMap) map.get("data")).get("goodsList");

                            } catch (Exception e) {
                                Log.i("ERROR", "===SearchResultFragment======error===========");
                            }


                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = list;
                            try {
                                msg.arg1 = Integer.valueOf(String.valueOf(((HashMap) map.get("data")).get("min_id")));
                            } catch (Exception e) {

                            }
                            if (list != null && list.size() > 0) {
                                // The whole data map is stored, min_id included, so a later cache
                                // hit can restore the paging cursor too.
                                CacheUtils.getInstance().setData(getContext(), key, map.get("data"));
                            }
                            // Example: the cache showed 20 items and the network returns the same
                            // 20, so no message is sent. If the network returns 18 different
                            // items, arg2 is 20 and the handler replaces the cached 20 with the
                            // 18.
                            if (!goodlist_cache || !cached.equals(list)) {
                                msg.arg2 = cached.size();
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        handler.sendEmptyMessage(400);
                    }
                }, this));
    }


    private String keyword;

    private int isCoupon = 0;

    private String price_min = "";
    private String price_max = "";

    public void searchData(int type, int page, int sort, String keyword,
                           int isCoupon, String min_price, String max_price) {
        // The spinner is started here only when pull-to-refresh is allowed and no refresh or
        // load-more is already running. A load-more keeps showing its own footer instead.
        if (swiperefreshlayout_enabled && swiperefreshlayout != null && !swiperefreshlayout.isRefreshing()
                && !loadMoreAdapter.isLoading()) {
            refresh_textview.setText("正在刷新");
            refresh_imageview.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            swiperefreshlayout.setRefreshing(true);
        }
        // Applies the visibility rules for the new type before the criteria are stored.
        setType(type);

        this.page = page;
        this.sort = sort;
        this.keyword = keyword;
        this.isCoupon = isCoupon;
        this.price_max = max_price;
        this.price_min = min_price;

        // Search history on a background thread: a row is inserted only when no record with the
        // same content exists, and existing rows are not re-timestamped.
        if (!TextUtils.isEmpty(keyword)) {
            new Thread() {
                public void run() {
                    super.run();
                    HistoricalRecordDao dao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
                    List<HistoricalRecord> list = dao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
                    if (list.size() == 0) {
                        HistoricalRecord bean = new HistoricalRecord();
                        bean.setContent(keyword);
                        bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        dao.insert(bean);
                    }
                }
            }.start();
        }
        if (mView == null) {//列表还没建好：建好后它的加载更多会取第 1 页
            return;
        }
        // Type 1 uses the Taobao source with the full-web flag and the price range. Every other
        // type uses the site search with cid and the coupon flag as a string.
        if (type == 1) {
            GoodService.getInstance(getContext()).getTaobaoDataForm_znOrqw(isQuanWangSearch, page,
                    keyword, sort, min_price, max_price, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap map) {
                            if (map.get("data") != null) {
                                ArrayList list = new ArrayList();
                                try {
                                    list = (ArrayList) map.get("data");

                                } catch (Exception e) {

                                }
                                // No arg1 or arg2 is set, so the handler neither moves page to a
                                // cursor nor trims any items.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = list;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void fail(HashMap map) {
                            // Both sources report failure with 400, which ends the spinners but
                            // leaves the list as it was.
                            handler.sendEmptyMessage(400);
                        }
                    }, this));
        } else {
             GoodService.getInstance(getContext()).searchGoods(type, page, String.valueOf(sort), cid, keyword,
                    String.valueOf(isCoupon), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap map) {
                    if (map.get("data") != null) {
                        ArrayList list = new ArrayList();
                        try {
                            list = (ArrayList) map.get("data");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = list;
                            handler.sendMessage(msg);
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void fail(HashMap map) {
                    handler.sendEmptyMessage(400);
                }
            }, this));
        }
    }




    private OnSortLister onSortLister;

    /**
     * Receives the sort code picked by a tab, and the implementation reloads page 1 with it.
     */
    public interface OnSortLister {
        void onsortclick(int sort);
    }


    /**
     * True when initData has posted a cached page for the current request. Its network callback
     * reads it to decide whether to post again.
     */
    private boolean goodlist_cache = false;


    /**
     * Puts every sort tab back in its off state before one tab is highlighted.
     */
    public void setTabBgDef() {
        search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));

        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        // The filter text stays highlighted while a complete price range is set.
        if (TextUtils.isEmpty(price_max) || TextUtils.isEmpty(price_min)) {
            search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_off));
        }
        yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

    }

    /**
     * Same highlight as a tap on the comprehensive tab, but it triggers no reload.
     */
    public void setTabZonghe() throws Exception {
        setTabBgDef();
        search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
    }


    private SearchShaixuanPopup searchShaixuanPopup;

    /**
     * One listener class shared by every tab view, choosing the action by view id. Each view tag
     * stores the direction last used by that tab.
     */
    class OnSearchClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int sort_lan;
            switch (view.getId()) {
                case R.id.quanwang_search_layout:
                    // Each tap flips between site-only and full-web search, updates the label and
                    // tag to match, and reloads page 1 with the coupon flag reset.
                    if (isQuanWangSearch) {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_2);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FFFFFF"));
                        quanwang_search_txt.setText("切换全网搜");
                        quanwang_search_layout.setTag("1");
                        isQuanWangSearch = false;
                    } else {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_1);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FF0036"));
                        quanwang_search_txt.setText("切换站内搜");
                        quanwang_search_layout.setTag("0");
                        isQuanWangSearch = true;
                    }
                    page = 1;
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                    break;

                case R.id.search_result_zh_layout:

                    setTabBgDef();
                    search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // The keyboard is hidden only when the window has a decor view. The clicked
                    // view supplies the window token.
                    View view1 = ((Activity) getContext()).getWindow().peekDecorView();
                    if (view1 != null) {//隐藏键盘
                        InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The popup is told the current type before it is shown, so its items match
                    // the search source.
                    topMiddlePopup.setType(type);

                    if (isZongheCanClickShowDialog) {
                        if (topMiddlePopup.isShowing()) {
                            topMiddlePopup.dismiss();
                        } else {
                            topMiddlePopup.show(paixu_layout_2);
                        }
                    } else {
                        // The reload is skipped when the sort is already 0.
                        if (sort != 0) {
                            onSortLister.onsortclick(0);
                        }
                    }
                    break;

                case R.id.search_result_yjbl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Commission sort codes: tag "0" sends 5, or 6 for types 1 to 3. Any other
                        // tag, including none, sends 8, or 7 for types 1 to 3. The tag is then
                        // flipped, so the next tap reverses the direction.
                        if ("0".equals(yongjin_1.getTag())) {
                            sort_lan = 5;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 6;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort_lan);
                            yongjin_1.setTag("1");
                        } else {
                            sort_lan = 8;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 7;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort_lan);
                            yongjin_1.setTag("0");
                        }

                    }
                    search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;

                case R.id.search_result_qhj_layout:
                    setTabBgDef();
                    if (onSortLister != null) {

                        // Coupon sort codes: tag "0" sends 1, or 4 for types 1 to 3. Otherwise it
                        // sends 2, or 5, and the tag flips after each tap.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            sort_lan = 1;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 4;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort_lan);
                            youhuiquan_1.setTag("1");
                        } else {
                            sort_lan = 2;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 5;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort_lan);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;

                case R.id.search_result_xl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Sales sort codes: tag "0" sends 7, or 3 for types 1 to 3. Otherwise it
                        // sends 4, or 2. Here the tag is flipped before the reload is triggered.
                        if ("0".equals(xiaoliang_1.getTag())) {
                            sort_lan = 7;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 3;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(sort_lan);
                        } else {
                            sort_lan = 4;
                            if (type == 1 || type == 2 || type == 3) {
                                sort_lan = 2;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(sort_lan);
                        }
                    }
                    search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;

                case R.id.search_result_chenged_layout:
                    // Toggles grid/list and writes the new mode to whichever of the two known host
                    // activities is present. Under any other host the break leaves the switch, so
                    // the scroll to the top is skipped.
                    if (isGride) {
                        adapter_list.setGride(false);
                        isGride = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                        try {
                            if (getActivity() instanceof MainTabAcitivity) {
                                ((MainTabAcitivity) getActivity()).isGrideGlobal = false;
                            } else {
                                if (getActivity() instanceof HomeTabLayoutSearchActivity) {
                                    ((HomeTabLayoutSearchActivity) getActivity()).isGrideGlobal = false;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        isGride = true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                        try {
                            if (getActivity() instanceof MainTabAcitivity) {
                                ((MainTabAcitivity) getActivity()).isGrideGlobal = true;
                            } else {
                                if (getActivity() instanceof HomeTabLayoutSearchActivity) {
                                    ((HomeTabLayoutSearchActivity) getActivity()).isGrideGlobal = true;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    try {
                        // Returns to the first row after the layout changes.
                        search_result_listview.scrollToPosition(0);
                    } catch (Exception e) {

                    }
                    break;

                case R.id.search_result_shaixuan_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // The tag flips only when onSortLister is set. The popup opens and the
                        // label is highlighted on every tap either way.
                        if ("0".equals(search_result_shaixuan_txt.getTag())) {
                            search_result_shaixuan_txt.setTag("1");
                        } else {
                            search_result_shaixuan_txt.setTag("0");
                        }
                    }
                    searchShaixuanPopup.show(paixu_layout_2);
                    search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
            }
        }
    }


    /**
     * Back-to-top button, which appears through the scroll listener in initView once the estimated
     * offset passes 4000.
     */
    @OnClick({R.id.gotoTop_btn})
    public void gotoTop_btn() {
        // 回到顶部事件处理
        search_result_listview.scrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        // Resets paging, drops the adapter, unregisters from EventBus to balance the registration
        // in onCreateView, and closes the sort popup before the base class finishes.
        page = 0;
        adapter_list = null;
        EventBus.getDefault().unregister(this);
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Closes the sort popup whenever the fragment stops, so it never remains open over another
        // screen.
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }

        super.onStop();
    }
}
