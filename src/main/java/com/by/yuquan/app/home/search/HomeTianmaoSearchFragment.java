/*
 * Shows a scrollable list of goods with pull-to-refresh, a load-more footer, sort tabs and a sort
 * popup, plus a dynamic header module built from page config. GoodService requests come from
 * initData (listing by type, cid and keyword) or searchGoods (keyword search), and ConfigService
 * supplies the header module; every callback posts a Message to the handler built in initHandler.
 * That handler owns the updates to the shared list, the page counter and the load-more state. Sort
 * choices from the tabs and the popup both go through onSortLister, which requests page 1 with
 * searchGoods when isCenterTitle is set and with initData otherwise. onViewCreated creates the
 * handler first, so it exists before any callback posts to it, then binds the title bar and views,
 * reads the intent extras, and requests page config.
 */
package com.by.yuquan.app.home.search;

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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果fragment
 */
public class HomeTianmaoSearchFragment extends BaseFragment {

    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    private Handler handler;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.group)
    public LinearLayout group;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.right_search_img)
    public ImageView right_search_img;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.title_left)
    public TextView title_left;


    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;


    /**
     * Handle that the load-more wrapper passes to each onLoadMore call; the handler uses it to
     * switch loading off or flag a failure. It stays null until the first onLoadMore call.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private SearchRsultListAdapter1 adapter_list;
    /**
     * Backing data shared by reference with adapter_list, so each change here is followed by a
     * notify call in the handler; addTopChannal may put a nested list at index 0 before the goods.
     */
    public ArrayList list = new ArrayList();
    private LoadMoreAdapter loadMoreAdapter;
    private OnSortLister onSortLister;
    /**
     * Sort code of the latest request, sent to the services as a decimal string; it is 0 until a
     * tab or the popup picks another code.
     */
    private int sort = 0;
    /**
     * Next page to request; 0 means nothing has loaded yet. After each non-empty result the
     * handler moves it to min_id or increments it, and refresh and sort changes reset it to 1.
     */
    private int page = 0;
    /**
     * Replaced in onViewCreated by the intent's int extra "type" as a string; an absent extra
     * gives "-1".
     */
    private String type = "-1";
    private String keyword = "";
    private String cid = "1";
    /**
     * Read from the intent's "CenterTitle" extra; chooses searchGoods or initData on refresh and
     * sort, and stops min_id from driving paging.
     */
    private boolean isCenterTitle = false;
    private TopMiddlePopup topMiddlePopup;//排序
    private boolean isGride = false;//是否网格显示  false--列表 true--网格

    /**
     * Only initView reads this flag, so setShowPaixu has effect only when it is called before the
     * view is created.
     */
    private boolean showPaixu = true;

    public void setShowPaixu(boolean showPaixu) {
        this.showPaixu = showPaixu;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.homesearcha_tm_fragment_layout, null);
        // ButterKnife fills every @BindView field and wires the @OnClick methods against the
        // inflated view; these view fields are null until this runs.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // initHandler declares a checked exception; the empty catch lets view setup go on even
            // if it throws.
            initHandler();
        } catch (Exception e) {

        }
        setTitlebarLister();
        initView();
        // getIntExtra with default -1 yields "-1" when the host intent carries no "type".
        type = String.valueOf(getActivity().getIntent().getIntExtra("type", -1));

        // The cid extra maps as follows: an absent extra (read as -1) gives "", and a value of 12
        // gives "12". An empty cid goes to both services unchanged.
        if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
            cid = "";
        } else {
            cid = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
        }
        isCenterTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        // The centered title layout is applied here whatever value isCenterTitle holds.
        setCenterTitle();
        // Page config type "1" maps to the config page type "4" inside initPageConfig.
        initPageConfig("1");
    }

    /**
     * 标题居中显示
     */
    private void setCenterTitle() {
        // Centered mode shows the intent's "name" in the middle with the right search icon, and
        // hides the search box, the left title and the submit text.
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    /**
     * Left mode puts the intent's "name" on the left and shows the search box.
     */
    private void setLeftTitle() {
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }

    private void initView() {

        // INVISIBLE rather than GONE keeps the back area's space, so the title bar layout does not
        // shift inside the tab host.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        // Each layout gets its own OnSearchClick, and that listener picks its action by the
        // clicked view's id.
        search_result_zh_layout.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new OnSearchClick());
        search_result_xl_layout.setOnClickListener(new OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new OnSearchClick());

        search_result_yjbl_layout.setVisibility(View.VISIBLE);


        // The adapter gets the same list instance, so the handler can change the list and notify
        // the adapter directly.
        adapter_list = new SearchRsultListAdapter1(getContext(), list);

        if (showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }

        //初始化swiperefreshlayout的一些数据（样式 透明度 等）
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));                             //在此添加自定义的下拉刷新样式
        swiperefreshlayout.setTargetScrollWithLayout(true);                                                 //设置刷新的时候内容是否移动
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {   //刷新的时候监听器
            @Override
            public void onRefresh() {
                // refresh_textview, refresh_imageview and progressBar are not declared in this
                // class; they are switched to the refreshing state before the request.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Page 1 makes the handler treat the reply as a fresh first page: it clears the
                // list, re-adds the top channel and re-enables load more.
                page = 1;
                if (isCenterTitle) {  //搜索进入此界面时不用调用初始化数据，用点击分类时的数据刷新
                    searchGoods(page, String.valueOf(sort), getActivity().getIntent().getStringExtra("name"));
                } else {
                    initData(page, type, sort, keyword);
                }

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label follows the pull state: "松开刷新" once the pull passes the trigger,
                // "下拉刷新" before that.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // The single entry point for sort changes, used by the tab clicks and by the popup. It
        // stores the code, then requests page 1 so the handler replaces the list.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int sort) {
                HomeTianmaoSearchFragment.this.sort = sort;
                if (isCenterTitle) {
                    searchGoods(1, String.valueOf(sort), getActivity().getIntent().getStringExtra("name"));
                } else {
                    initData(1, type, sort, keyword);
                }
            }
        };
        // Stable ids let RecyclerView keep item views bound to the same id across
        // notifyDataSetChanged.
        adapter_list.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        ((SimpleItemAnimator) search_result_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        search_result_listview.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item clicks only log the clicked view's tag.
                Log.i("---------", "==" + view.getTag());
            }
        });

        // Screen width and height in pixels are passed to the popup. The popup's click index is
        // used unchanged as the sort code, so item 1 requests sort 1.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        topMiddlePopup = new TopMiddlePopup(getContext(), mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels, 3);
        topMiddlePopup.setShowItemsIds(new int[]{0, 1, 2});
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int index) {
                if (onSortLister != null) {
                    onSortLister.onsortclick(index);
                }
            }
        });
        //初始化加载更多按钮
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)                    //没有更多时的布局
                .setLoadFailedView(R.layout.item_load_failed)                //加载失败的布局
                .setShowNoMoreEnabled(true)                                                          //设置显示没有更多布局
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer's more_img background is started as a frame animation when
                        // present, so the spinner runs while the next page loads.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start(); //开始播放动画
                        }

                        // Saved so the handler can later disable load more or flag a failed load
                        // for this wrapper.
                        loadMoreEnabled = enabled;
                        // A page of 0 means no load has run yet, so it becomes 1 and the reply is
                        // handled as a first page; otherwise the stored next page is requested.
                        // Load more goes through initData in both title modes.
                        if (page == 0) {
                            page++;
                            initData(page, type, sort, keyword);
                        } else {
                            initData(page, type, sort, keyword);
                        }

                    }
                }).into(search_result_listview);
        // Pull-to-refresh is allowed only while the first visible child's top is at or below the
        // list's top. For example a top of -40 (scrolled) disables it, and an empty list counts as
        // 0, which enables it.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                if (topRowVerticalPosition >= 0) {
                    swiperefreshlayout.setEnabled(true);
                } else
                    swiperefreshlayout.setEnabled(false);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The AppBarLayout offset is 0 when fully expanded and negative as it collapses. Refresh
        // is enabled only at offset 0 or more and when group has child views; for example an
        // offset of -30 disables it. With an empty group this listener always disables refresh.
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0 && group.getChildCount() > 0) {

                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 通过关键字搜索商品
     */
    public void searchGoods(int page, String sort, String keyword) {
        // Storing page first matters because the handler compares its own page field with 1 to
        // decide between replace and append.
        this.page = page;
        this.keyword = keyword;
        GoodService.getInstance(getContext()).
                getHao_keyword_items(page, keyword, cid, sort, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // A reply without "data" posts nothing. Otherwise the data object goes out
                        // as message 0 with arg1 left at 0, so the handler advances by page++.
                        if (msg.get("data") != null) {
                            try {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = msg.get("data");
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                Log.i("ERROR", "===SearchResultFragment======error===========");
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        // Any failure becomes message 400, which stops the refresh indicator and
                        // marks the load as failed.
                        handler.sendEmptyMessage(400);
                    }
                }, this));
    }

    /**
     * Maps the caller's type to a config page type: "1" to "4", "2" to "5", "3" to "6". Any other
     * value returns without a request.
     */
    private void  initPageConfig(String type) {
        String pagetype = "";
        if ("1".equals(type)) {
            pagetype = "4";
        } else if ("2".equals(type)) {
            pagetype = "5";
        } else if ("3".equals(type)) {
            pagetype = "6";
        } else {
            return;
        }
        ConfigService.getInstance(getContext()).getAppConfig(pagetype, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    ArrayList arrayList = new ArrayList();
                    // The config content arrives as a JSON string that Gson parses into an
                    // ArrayList, then it goes out as message 1. A missing "data" or bad JSON is
                    // swallowed by the catch, and fail does nothing, so the header module simply
                    // does not appear.
                    String json = String.valueOf(((HashMap) msg.get("data")).get("content"));
                    arrayList = new Gson().fromJson(json, ArrayList.class);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = arrayList;
                    handler.sendMessage(message);

                } catch (Exception e) {

                }

            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    /**
     * All four arguments are stored so that a later refresh or load more repeats the same query
     * with only the page changed.
     */
    public void initData(int page, String type, int sort, String keyword) {
        this.page = page;
        this.sort = sort;
        this.type = type;
        this.keyword = keyword;
        GoodService.getInstance(getContext())
                .getGoodsList(page, cid, String.valueOf(sort), type, keyword,
                        new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {
                                // A reply without "data" posts nothing. If "goodsList" is not an
                                // ArrayList, the cast throws and the empty list built above is
                                // sent instead. A null "goodsList" is sent as null.
                                if (msg.get("data") != null) {
                                    ArrayList arrayList = new ArrayList<>();
                                    try {
                                        arrayList = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                                    } catch (Exception e) {
                                        Log.i("ERROR", "===SearchResultFragment======error===========");
                                    }
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = arrayList;
                                    try {
                                        // min_id is parsed from its string form into arg1. For
                                        // example "37" gives 37, and later the handler sets page
                                        // to 37. A missing or non-numeric value throws, leaving
                                        // arg1 at 0, which makes the handler fall back to page++.
                                        message.arg1 = Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id")));
                                    } catch (Exception e) {
                                    }
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void fail(HashMap msg) {
                                handler.sendEmptyMessage(400);
                                Log.i("AAAA", "数据加载失败");
                            }
                        }, this));
    }


    /**
     * Callback carrying the chosen sort code; the tabs and the popup both call it.
     */
    public interface OnSortLister {
        public void onsortclick(int sort);
    }

    /**
     * Each sort tab first resets all tabs through setTabBgDef, then highlights itself. The arrow
     * tabs flip their first image's tag between "0" and "1" to alternate direction, and any other
     * tag, including none, takes the else branch. For example the first click on yjbl sends 8, and
     * the next sends 5.
     */
    class OnSearchClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_result_zh_layout:
                    setTabBgDef();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // The keyboard is hidden only when the window's decor view already exists;
                    // then the sort popup opens anchored at paixu_layout_2.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    topMiddlePopup.show(paixu_layout_2);
                    break;
                case R.id.search_result_yjbl_layout:
                    setTabBgDef();

                    if (onSortLister != null) {
                        if ("0".equals(yongjin_1.getTag())) {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(5);
                            yongjin_1.setTag("1");
                        } else {
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(8);
                            yongjin_1.setTag("0");
                        }
                    }
                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // The qhj tab sends 1 when its tag is "0" and 2 otherwise; setTabBgDef
                        // does not touch tags, so the next direction survives clicks on other
                        // tabs.
                        if ("0".equals(youhuiquan_1.getTag())) {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(1);
                            youhuiquan_1.setTag("1");
                        } else {
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(2);
                            youhuiquan_1.setTag("0");
                        }
                    }

                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout:
                    setTabBgDef();

                    if (onSortLister != null) {
                        // The xl tab sends 7 when its tag is "0" and 4 otherwise. It sets the tag
                        // before the call, which changes nothing because onsortclick does not read
                        // tags.
                        if ("0".equals(xiaoliang_1.getTag())) {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(7);

                        } else {
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(4);
                        }
                    }
                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout:
                    // The grid toggle skips setTabBgDef, so the current sort tab keeps its
                    // highlight; only the adapter's layout flag and the toggle icon change.
                    if (isGride) {
                        adapter_list.setGride(false);
                        isGride = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        isGride = true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
            }
        }

        /**
         * Resets the four tab labels to the off color and every arrow to gray, but leaves the
         * direction tags as they are.
         */
        public void setTabBgDef() {
            search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));

            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);


        }
    }


    /**
     * Looks up the intent's "key" in the global HOME_SLIDES_DATA map. When an entry exists, it
     * inserts at index 0 a two-element list: an empty list followed by the string form of each
     * slide's "img". Elements that are not HashMaps are skipped by the inner catch. For example
     * two slide maps yield [[], [img0, img1]].
     */
    private void addTopChannal() {
        if (AppApplication.HOME_SLIDES_DATA != null) {
            String key = getActivity().getIntent().getStringExtra("key");
            if (!TextUtils.isEmpty(key)) {
                Object object = AppApplication.HOME_SLIDES_DATA.get(key);
                if (object != null) {
                    ArrayList top_list = new ArrayList<>();
                    top_list.add(new ArrayList());
                    ArrayList jsonArray = (ArrayList) object;
                    ArrayList child_list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        try {
                            child_list.add(String.valueOf(((HashMap) jsonArray.get(i)).get("img")));
                        } catch (Exception e) {

                        }
                    }
                    top_list.add(child_list);

                    list.add(0, top_list);
                }
            }

        }

    }

    /**
     * new Handler(Callback) binds to the calling thread's Looper, which is the main thread from
     * onViewCreated, so every list and view update runs there. The outer catch drops any exception
     * for the current message, and returning false lets Handler.handleMessage run after this
     * callback.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0: {
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            ArrayList arrayList = (ArrayList) msg.obj;
                            // On a first page the handler re-enables load more, clears the list
                            // and re-adds the top channel before the new goods. An empty first
                            // page hides the list and stops here.
                            if (page == 1) {
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                                list.clear();
                                addTopChannal();
                                if (arrayList.size() == 0) {
                                    search_result_listview.setVisibility(View.GONE);
                                    break;
                                } else {
                                    search_result_listview.setVisibility(View.VISIBLE);
                                }
                            }
                            // An empty later page ends paging: load more is switched off, the
                            // no-more view is enabled, and the footer position list.size() is
                            // refreshed.
                            if (arrayList.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                            } else {
                                // Items are appended, and only the new range is announced after
                                // page 1. For example 20 existing items plus 10 new ones give
                                // notifyItemRangeInserted(20, 10).
                                int star = list.size();
                                list.addAll(arrayList);
                                if (page == 1) {
                                    adapter_list.notifyDataSetChanged();
                                } else {
                                    adapter_list.notifyItemRangeInserted(star, arrayList.size());
                                }
                                //设置最小页数 在非关键词搜索情况下 加载更多 走此方法
                                if (msg.arg1 != 0 && !isCenterTitle) {
                                    // Outside centered mode a nonzero min_id becomes the next
                                    // page. In every other case the page increments, so a first
                                    // page without min_id leaves page at 2 for the next
                                    // onLoadMore.
                                    page = msg.arg1;
                                } else {
                                    page++;
                                }
                            }
                            break;
                        }

                        case 400:
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // After a failed first page, load more is switched off before the
                            // footer shows the failed view.
                            if (page == 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                            }
                            loadMoreEnabled.setLoadFailed(true);
                            break;
                        case 1:  //动态模块
                            // Dynamic module data from initPageConfig goes to AutoCreateView
                            // together with group, whose child count the AppBarLayout listener
                            // checks.
                            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
                            autoCreateView.setFrompage(3);
                            autoCreateView.createView((ArrayList) msg.obj);
                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * The right search icon and the search box both open HomeMainSearchActivity.
     */
    @OnClick({R.id.right_search_img, R.id.search_layout})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        // Back finishes the host activity, not only this fragment.
        getActivity().finish();
    }

    /**
     * The cast assumes titleBarLayout sits in a CoordinatorLayout with an AppBarLayout.Behavior,
     * so this runs after ButterKnife binding. canDrag returning true lets the bar be dragged by
     * touch on the bar itself.
     */
    private void setTitlebarLister() {
        //获取布局params
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        //获取父布局的接口
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

        //设置重写接口
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }
}
