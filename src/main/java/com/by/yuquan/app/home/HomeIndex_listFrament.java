/*
 * Shows a home-tab product feed: a one-row header list above a goods list that grows through
 * pull-to-refresh and load-more, plus a back-to-top button and a clipboard search prompt. Each
 * request goes through initData, which first posts any cached copy of the page and then asks
 * GoodService for the same page, caching a non-empty reply. Both results reach the UI as Messages
 * to the handler built in initHandler, where code 0 replaces or appends rows, -1 turns load-more
 * off and 400 only stops the refresh spinner. The page field is shared by these steps: it starts
 * at 1, is set to 1 by a refresh, and is then overwritten with each reply's min_id, which the next
 * load-more sends as its page.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter2;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.model.HomeTimeBean;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页点击tab 的布局
 */
@SuppressLint("ValidFragment")
public class HomeIndex_listFrament extends BaseFragment {

    private final String TAG = "HomeIndex_listFrament";
    HomeIndexFragmentAdapter2 adapter2;
    /**
     * Rows drawn by SearchRsultListAdapter1; a first-page result resets it to a single "1" entry
     * before goods are appended, so its size is the adapter's row count including that entry.
     */
    private ArrayList list = new ArrayList();
    private PageRecyclerView home_viewpager;
    private RecyclerView rv_view_head;
    private String channelID = "0";
    private RecyclerView listView;
    private int currentNumer = 0;
    private SearchRsultListAdapter1 adapter;
    private Handler handler;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle captured from the first onLoadMore callback; it stays null until load-more has fired
     * once, which is why some handler branches check it for null.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private ArrayList<HomeTimeBean> timeList = new ArrayList<HomeTimeBean>();
    private AppBarLayout titleBarLayout;
    /**
     * Page sent with the next request; holds 1 after a refresh and the last reply's non-zero
     * min_id after each successful data message.
     */
    private int page = 1;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * True while the rows of the current request were already posted from cache, letting the
     * network reply skip a repost when it brings the same list.
     */
    private boolean miaosha_cache = false;
    private FloatingActionButton gotoTop_btn;

    public HomeIndex_listFrament() {

    }

    @SuppressLint("ValidFragment")
    public HomeIndex_listFrament(String channelID, PageRecyclerView home_viewpager) {
        this.channelID = channelID;
        this.home_viewpager = home_viewpager;
    }

    View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in contentView and onDestroyView does not clear it, so
        // initView runs only on the first creation and later calls return the same view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindex_listframent, null);
            initView();
        }
        // The handler is rebuilt on every call, after initView; the listeners set up there only
        // reach it when they fire later.
        initHandler();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Opens the search dialog only when the first clip item's text differs from the text stored
     * under "CLIPBOARD_CONTENT"; storing it before showing the dialog means the same text never
     * prompts twice. Any exception, such as no primary clip or an item whose text is null, ends in
     * the empty catch with no dialog.
     */
    private void checkClipBoard() {
        try {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            String clipboard = item.getText().toString();
            if (!TextUtils.isEmpty(clipboard)) {
                String spClipboard = String.valueOf(SharedPreferencesUtils.get(getActivity(), "CLIPBOARD_CONTENT", ""));
                if (!(spClipboard.equals(clipboard))) {
                    //弹出智能搜索
                    SharedPreferencesUtils.put(getActivity(), "CLIPBOARD_CONTENT", clipboard);
                    showIntelligentSearchDialog(clipboard);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps the dialog's chosen type to the search screen's "type" extra: "TB" to 0, "JD" to 1,
     * "PDD" to 2; any other type starts nothing. The query goes under the "keywork" key as
     * written.
     */
    private void showIntelligentSearchDialog(String clipboard) {
        new IntelligentSearchDialog(getActivity(), R.style.dialog, clipboard, new IntelligentSearchDialog.OnJumpListener() {
            @Override
            public void onClick(Dialog dialog, String searchContent, String type) {
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                intent.putExtra("keywork", searchContent);
                switch (type) {
                    case "TB":
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case "JD":
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "PDD":
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                }
            }
        }).show();
    }

    /**
     * Looks up the app bar and the back-to-top button once; the null checks keep the click
     * listener from being attached again. A click scrolls the list to row 0 and then calls
     * scroLlToTop, which also moves the app bar.
     */
    private void initTimeLayout() {
        if (titleBarLayout == null) {
            titleBarLayout = (AppBarLayout) contentView.findViewById(R.id.titleBarLayout);
        }
        if (gotoTop_btn == null) {
            gotoTop_btn = contentView.findViewById(R.id.gotoTop_btn);
            gotoTop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView != null) {
                        listView.scrollToPosition(0);
                        scroLlToTop();
                    }
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Must run first: titleBarLayout is read further down for the drag behavior and the offset
        // listener.
        initTimeLayout();
        // The header list always holds exactly one entry, so HomeIndexFragmentAdapter2 draws one
        // header row.
        ArrayList<String> headList = new ArrayList();
        headList.add("1");
        rv_view_head = contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), headList);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);
        listView = contentView.findViewById(R.id.home_conten_listView);
        adapter = new SearchRsultListAdapter1(getActivity(), list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        //滑动距离超过4000时显示回到顶部按钮
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Estimates the scrolled distance as position times the first visible row's
                    // height minus its top, assuming equal row heights. Example: position 20,
                    // height 210, top -50 gives 4200 + 50 = 4250, above 4000, so the button shows.
                    // If no view is found for the position, the null dereference lands in the
                    // empty catch and the button keeps its state.
                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    int iposition = position * itemHeight;
                    if ((iposition - itemTop) > (4000)) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
        //允许拖动AppBarLayout
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)titleBarLayout.getLayoutParams();
        // The DragCallback returning true lets the user drag the app bar itself, not only scroll
        // it through the list.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }

        });
            swiperefreshlayout = (SwipeRefreshLayoutHorizontal) contentView.findViewById(R.id.swiperefreshlayout);
            swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
            swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
            swiperefreshlayout.setTargetScrollWithLayout(true);

            // A pull always reloads page 1, which the handler treats as a reset of the whole list;
            // onPullEnable switches the header label between "release to refresh" and "pull to
            // refresh".
            swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    refresh_textview.setText("正在刷新");
                    refresh_imageview.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    initData(1);

                }

                @Override
                public void onPullDistance(int i) {

                }

                @Override
                public void onPullEnable(boolean b) {
                    refresh_textview.setText(b ? "松开刷新" : "下拉刷新");
                    refresh_imageview.setVisibility(View.VISIBLE);
                }
            });


            //开启加载更多
            loadMoreAdapter = LoadMoreWrapper.with(adapter)
                    .setFooterView(R.layout.more_items_layout)
                    .setNoMoreView(R.layout.item_load_complete)
                    .setLoadFailedView(R.layout.item_load_failed)
                    .setShowNoMoreEnabled(true)
                    .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                            // Keeps the enabled handle for the handler, starts the footer image's
                            // frame animation and requests the current page, which is 1 at first
                            // and the last min_id after each reply.
                            loadMoreEnabled = enabled;
                            ImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                            AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }
                            initData(page);
                        }
                    })
                    .into(listView);

            //AppBarLayout完全展开时才允许下拉刷新
            titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the app bar is fully expanded and negative as it
                    // collapses, so refresh is enabled only at 0 and a downward pull first brings
                    // the app bar back.
                    if (verticalOffset >= 0) {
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
         * Sets page before anything else, so the cache key, the request and the handler's page ==
         * 1 test all see the new value.
         */
        private void initData ( int pageNumber){
            miaosha_cache = false;
            page = pageNumber;
            // Cache and network share this key; page 1 gives "getGoodsList111" and page 37 gives
            // "getGoodsList37137".
            String key = "getGoodsList" + page + "1" + String.valueOf(page);
            String cache_json = CacheUtils.getInstance().getData(getContext(), key);
            final ArrayList cached = new ArrayList();
            if (!TextUtils.isEmpty(cache_json)) {
                try {
                    HashMap map = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                    ArrayList data = (ArrayList) map.get("goodsList");
                    // A missing min_id becomes the string "null", Integer.valueOf throws, and the
                    // catch skips the cache for this request.
                    int mid = Integer.valueOf(String.valueOf(map.get("min_id")));
                    if (data != null && data.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
                        message.arg1 = mid;
                        // This message carries arg2 0, so the handler removes nothing before
                        // appending; miaosha_cache and cached record what was shown for the
                        // comparison below.
                        handler.sendMessage(message);
                        miaosha_cache = true;
                        cached.addAll(data);
                    }
                } catch (Exception e) {

                }
            }
            // Requests the page with the fixed "1" argument; the lifeful wrapper is tied to this
            // fragment.
            GoodService.getInstance(getContext()).getGoodsList(page, "1", new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    HashMap map = (HashMap) msg.get("data");
                    if (map != null) {
                        ArrayList data = (ArrayList) map.get("goodsList");
                        int mid = Integer.valueOf(String.valueOf(map.get("min_id")));
                        if (data != null && data.size() > 0) {
                            if (data.size() > 0) {
                                // The cache is written before the comparison, so the next visit to
                                // this page shows these rows first.
                                CacheUtils.getInstance().setData(getContext(), key, map);
                            }
                            // Reposts when nothing came from cache or the list differs; arg2 tells
                            // the handler how many trailing rows the cached post added so it can
                            // drop them first. Example: 20 cached rows in a 41-row list removes
                            // rows 21 to 40 before appending the fresh 20.
                            if (!miaosha_cache || !data.equals(cached)) {
                                Message message = new Message();
                                message.what = 0;
                                message.arg1 = mid;
                                message.arg2 = cached.size();
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } else {
                            // A reply without goods, or without a data map, sends -1, which turns
                            // load-more off.
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }

                }

                @Override
                public void fail(HashMap map) {
                    // A failed request only stops the refresh indicator; load-more state and rows
                    // stay as they were.
                    handler.sendEmptyMessage(400);
                }
            }, this));
        }

        /**
         * Handler(Callback) binds to the calling thread's looper, the main thread here since it
         * runs from onCreateView, so every branch may touch views directly.
         */
        private void initHandler () {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            ArrayList data = (ArrayList) msg.obj;
                            // page still equals 1 here for a first-page reply because page is
                            // replaced by min_id only at the end of this case.
                            if (page == 1) {
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                                list.clear();
                                list.add("1");
                                adapter.notifyDataSetChanged();
                                if (data.size() == 0) {
                                    break;
                                }
                            } else if (msg.arg2 > 0 && msg.arg2 <= list.size()) {
                                list.subList(list.size() - msg.arg2, list.size()).clear();
                                adapter.notifyDataSetChanged();
                            }
                            // An empty later page turns load-more off, shows the no-more footer
                            // and refreshes the position just past the last row.
                            if ((data.size() == 0) && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter.notifyItemChanged(list.size());
                                break;
                            }
                            int star = list.size();
                            list.addAll(data);
                            // Fewer than 5 rows in total, counting the "1" entry, turns load-more
                            // off and hides the no-more view; for example "1" plus 3 goods gives 4
                            // rows.
                            if (list.size() < 5) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                                adapter.notifyItemRangeInserted(star, data.size());
                                adapter.notifyItemChanged(list.size());
                            } else {
                                adapter.notifyItemRangeInserted(star, data.size());
                            }
                            // A non-zero min_id becomes the page for the next load-more; 0 keeps
                            // the current page.
                            if (msg.arg1 != 0) {
                                page = msg.arg1;
                            }
                            break;
                        // No goods: stops refreshing and stops further load-more requests until a
                        // first-page reply turns it back on.
                        case -1:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                            }
                            break;
                        // Request failure: only the refresh indicator and progress bar are reset.
                        case 400:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            break;
                    }
                    // Returning false lets the Handler's own handleMessage run after this
                    // callback.
                    return false;
                }
            });
        }

        @Override
        public void scroLlToTop () {
            super.scroLlToTop();
            listView.scrollToPosition(0);
            //移动到顶部
            ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                // Example: a header list at y 600 gives offset -600, moving the app bar 600 pixels
                // up.
                float y = rv_view_head.getY();
                appBarLayoutBehavior.setTopAndBottomOffset((int) -y);
            }
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            Log.i(TAG, "--------onDestroy-------");
        }

        @Override
        public void onAttach (Context context){
            super.onAttach(context);
            Log.i(TAG, "--------onAttach-------");
        }

        @Override
        public void onStart () {
            super.onStart();
        }

        @Override
        public void onResume () {
            super.onResume();
            // Runs on every resume, so newly copied text is checked each time the fragment comes
            // back to the foreground.
            checkClipBoard();
        }

        @Override
        public void onSaveInstanceState (@NonNull Bundle outState){
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onConfigurationChanged (Configuration newConfig){
            super.onConfigurationChanged(newConfig);
        }

        @Override
        public void onPause () {
            super.onPause();
        }

        @Override
        public void onStop () {
            super.onStop();
        }

        @Override
        public void onLowMemory () {
            super.onLowMemory();
        }

        @Override
        public void onDestroyView () {
            // contentView is kept here, which is what lets onCreateView reuse the view and skip
            // initView.
            super.onDestroyView();
        }

        @Override
        public void onDetach () {
            super.onDetach();
        }

    }
