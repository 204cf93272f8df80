/*
 * Shows a paged recommendation feed in a RecyclerView under a collapsing app bar, with
 * pull-to-refresh, load-more paging and a back-to-top button. Each load in initData first posts
 * any cached copy of the page, then requests the same page from GoodService. It caches a non-empty
 * reply and posts it only when no cache was shown or the reply differs from the cache. Every
 * result goes through one main-thread Handler, which drops messages for a page that is no longer
 * current and then clears, trims or appends to the list behind the wrapped adapter. On resume,
 * changed clipboard text opens a search dialog that can launch HomeMainSearchActivity.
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
import com.by.yuquan.app.adapter.SearchRsultListAdapter_youlove;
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

@SuppressLint("ValidFragment")
public class HomeIndex_youloveFrament extends BaseFragment {
    private final String TAG = "HomeIndex_youloveFrament";

    /**
     * Kept across onCreateView calls, so the same views are reused when the fragment's view is
     * built again.
     */
    View contentView;

    private RecyclerView listView;
    private SearchRsultListAdapter_youlove adapter;
    private RecyclerView rv_view_head;
    HomeIndexFragmentAdapter2 adapter2;

    private Handler handler;

    private String channelID = "0";
    /**
     * Holds the items shown by adapter. The handler clears, trims and appends to this list in
     * place, so the adapter and this field must keep referring to the same list.
     */
    private ArrayList list = new ArrayList();
    private int currentNumer = 0;

    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private ArrayList<HomeTimeBean> timeList = new ArrayList();
    private AppBarLayout titleBarLayout;
    private RecyclerView.OnScrollListener onScrollListener;
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;

    private FloatingActionButton gotoTop_btn;

    /**
     * Current page number. It starts at 0, so the first load-more request asks for page 1. The
     * handler ignores messages carrying any other page in arg1, and it steps page back after some
     * failures.
     */
    private int page = 0;

    private PageRecyclerView home_viewpager;

    /**
     * True when initData posted cached data for the current request. It decides whether a network
     * result is posted again and whether a failure rolls page back.
     */
    private boolean miaosha_cache = false;

    public HomeIndex_youloveFrament() {

    }

    /**
     * Android recreates fragments through the no-argument constructor, so values passed here exist
     * only on instances built directly with this constructor.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_youloveFrament(String channelID, PageRecyclerView home_viewpager) {
        this.channelID = channelID;
        this.home_viewpager = home_viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once; later calls return the already built view, and
        // onViewCreated then runs initView on it again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindex_youloveframent, null);
        }

        // A Handler built without a Looper binds to the calling thread, here the main thread, so
        // network callbacks can update views through it. Each call replaces the previous handler.
        initHandler();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 检测剪贴板
     */
    private void checkClipBoard() {
        // Any failure, such as no primary clip, a clip without text or no activity, is swallowed
        // and no dialog appears.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 读取剪贴板第一条内容
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            String clipboard = item.getText().toString();

            if (!TextUtils.isEmpty(clipboard)) {
                //剪贴板内容变化时才弹出搜索框
                String spClipboard = String.valueOf(SharedPreferencesUtils.get(getActivity(), "CLIPBOARD_CONTENT", ""));
                // The text is stored under CLIPBOARD_CONTENT before the dialog is shown, so the
                // same clipboard text opens the dialog only once across resumes; copying identical
                // text again shows nothing.
                if (!spClipboard.equals(clipboard)) {
                    SharedPreferencesUtils.put(getActivity(), "CLIPBOARD_CONTENT", clipboard);
                    showIntelligentSearchDialog(clipboard);
                }
            }
        } catch (Exception e) {

        }
    }

    private void showIntelligentSearchDialog(String clipboard) {
        IntelligentSearchDialog dialog = new IntelligentSearchDialog(
                getActivity(), R.style.dialog, clipboard,
                new IntelligentSearchDialog.OnJumpListener() {
                    @Override
                    public void onClick(Dialog dialog, String searchContent, String type) {
                        Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                        intent.putExtra("keywork", searchContent);
                        // Maps the dialog's type to the search screen's int type: TB 0, JD 1, PDD
                        // 2. Any other type starts nothing. The search text travels as the keywork
                        // extra.
                        switch (type) {
                            case "TB":
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                break;
                            case "PDD":
                                intent.putExtra("type", 2);
                                startActivity(intent);
                                break;
                            case "JD":
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                break;
                        }
                    }
                });
        dialog.show();

    }

    /**
     * 初始化标题栏和回到顶部按钮
     */
    private void initTimeLayout() {
        // Views are looked up only while the fields are still null, so repeated initView calls
        // keep a single click listener on the button.
        if (titleBarLayout == null) {
            titleBarLayout = (AppBarLayout) contentView.findViewById(R.id.titleBarLayout);
        }
        if (gotoTop_btn == null) {
            gotoTop_btn = (FloatingActionButton) contentView.findViewById(R.id.gotoTop_btn);
            gotoTop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView != null) {
                        listView.scrollToPosition(0);
                    }

                }
            });
        }
    }

    /**
     * 初始化
     */
    private void initView() {

        initTimeLayout();
        //头部的ListView
        ArrayList<String> headList = new ArrayList<>();
        headList.add("1");
        rv_view_head = (RecyclerView) contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), headList);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);

        listView = (RecyclerView) contentView.findViewById(R.id.home_conten_listView);
        adapter = new SearchRsultListAdapter_youlove(getActivity(), list);
        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        //去除底部阴影
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        // Removes the listener from an earlier initView run on the reused view before adding a new
        // one, so scroll callbacks do not stack up.
        listView.removeOnScrollListener(onScrollListener);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Estimates the scrolled distance as position times item height minus the
                    // first item's top, which assumes equal item heights. For example, position
                    // 20, height 210 and top -50 gives 4200 + 50 = 4250, above 4000, so the button
                    // shows. Exceptions, such as no visible child, leave the button as it is.
                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();//获得第一个可见item
                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();//获得可见item的高度，每个item都是一样，所以让第一个除就可以
                    int itemTop = firstVisiableChildView.getTop();//获得可见item的顶部距离屏幕顶部
                    final int iposition = position * itemHeight;//获得当前滑动的像素
                    int third = 4000;//超出这个位置显示按钮
                    if (iposition - itemTop > third) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        };
        listView.addOnScrollListener(onScrollListener);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // Lets the app bar be dragged directly by touch, not only through the list's nested
        // scrolling.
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

        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the pull header into its refreshing state and reloads from page 1, which
                // clears list when the reply is handled.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                initData(1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Tells the user whether releasing at this distance would start a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        //加载更多
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout) //add a footerView
                .setNoMoreView(R.layout.item_load_complete)//add a noMoreView
                .setLoadFailedView(R.layout.item_load_failed)//add a loadFailedView
                .setShowNoMoreEnabled(true)
                .setListener(new com.bycc.loadmorewrapper.LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Starts the frame animation on the footer's more_img while the next page
                        // loads.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }

                        // The Enabled handle is stored only here, so loadMoreEnabled stays null
                        // until the first load-more callback. The handler uses it to switch paging
                        // off or mark a failure.
                        HomeIndex_youloveFrament.this.loadMoreEnabled = enabled;
                        // Pre-increments page, so with page 2 this requests page 3.
                        initData(++page);
                    }
                }).into(listView);

        titleBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swipe refresh is enabled only while the app bar is fully expanded (offset 0).
                // Once the bar is collapsed by any amount the pull gesture is off, so a downward
                // drag first expands the bar.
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
        };
        titleBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    private void initData(final int pageNumber) {
        // Reset before the cache check, so a true left over from an earlier request does not
        // suppress this request's network result.
        miaosha_cache = false;
        page = pageNumber;
        // page equals pageNumber here, so the number appears twice; page 2 uses the key
        // getHomeRecommendList22.
        final String key = "getHomeRecommendList" + page + pageNumber;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        final ArrayList cached = new ArrayList();
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList data = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (data != null && data.size() > 0) {
                    // Cached data is posted at once with arg2 0, so the handler appends it without
                    // trimming. The list cached keeps a copy for comparison with the network
                    // reply.
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = pageNumber;
                    message.obj = data;
                    handler.sendMessage(message);
                    miaosha_cache = true;
                    cached.addAll(data);
                }
            } catch (Exception e) {

            }
        }

        GoodService.getInstance(getContext()).getHomeRecommendList(page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                ArrayList data = new ArrayList();
                try {
                    // A missing or non-list data value leaves data null or empty, which is
                    // reported below as what -1.
                    data = (ArrayList) msg.get("data");
                } catch (Exception e) {

                }
                if (data != null && data.size() > 0) {
                    if (data.size() > 0) {
                        // Only non-empty replies are cached, so an empty page never overwrites an
                        // earlier cached one.
                        CacheUtils.getInstance().setData(getContext(), key, data);
                    }

                    // When cached data was already posted and equals the reply, nothing more is
                    // sent. Otherwise arg2 carries the cached count so the handler can remove
                    // those rows before appending the fresh ones.
                    if (!miaosha_cache || !data.equals(cached)) {
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = pageNumber;
                        message.arg2 = cached.size();
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.arg1 = pageNumber;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                // A failure is posted as what 400, with the requested page in arg1.
                handler.sendMessage(handler.obtainMessage(400, pageNumber, 0));
            }
        }, HomeIndex_youloveFrament.this));
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Drops results for a page that is no longer current. For example, a slow page-3
                // reply that arrives after a refresh has reset page to 1 is ignored.
                if (msg.arg1 != page) {
                    return false;
                }
                switch (msg.what) {
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList data = (ArrayList) msg.obj;
                        // Page 1 replaces the whole list and re-enables load-more, which an
                        // earlier empty page may have switched off. An empty first page ends here
                        // after the list is cleared.
                        if (page == 1) {
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            if (data.size() == 0) {
                                break;
                            }
                        } else if (msg.arg2 > 0 && msg.arg2 <= list.size()) {
                            list.subList(list.size() - msg.arg2, list.size()).clear();
                        }
                        if (data.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            int startPosition = list.size();
                            list.addAll(data);
                            // Fewer than 5 items in total turns paging off and hides the no-more
                            // footer. A list of 3 items therefore shows no footer at all.
                            if (list.size() < 5) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;

                    // what -1 means the server returned no data, so paging stops and the no-more
                    // footer shows.
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                        break;

                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // When a later page fails and no cached data was shown, page steps back so
                        // the next load-more retries the same number, and the load-failed view
                        // appears. A failed page 1, or a page already shown from cache, is left as
                        // it is.
                        if (msg.arg1 != 1 && !miaosha_cache) {
                            page--;
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--------onDestroy-------");
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "--------onAttach-------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is checked on every resume, so returning with newly copied text opens the
        // search dialog.
        checkClipBoard();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
