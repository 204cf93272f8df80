/*
 * Shows a horizontal bar of fifteen time slots above a header list and a paged goods list, and
 * loads the goods for the selected slot. onCreateView runs initHandler, initTimeView and initView
 * in that order, and the handler must exist first because every load result reaches the views
 * through it. initData posts cached rows at once and then the network rows; the handler merges
 * them into the shared list, drives the load-more footer and scrolls the slot bar. Tapping a slot
 * or swiping the goods list sideways changes hour_type, empties the list and reloads page 1. On
 * resume, new clipboard text opens a search dialog.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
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
import android.widget.AdapterView;
import android.widget.ImageView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter;
import com.by.yuquan.app.adapter.HomeTimeListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CacheUtils;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.base.HorizontalRecyclerView;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.component.adapter.AutoViewAdapter;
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
import java.util.Date;
import java.util.HashMap;

/**
 * Suppresses the lint check on fragments with a non-default constructor; the two-argument
 * constructor is how the pager is passed in.
 */
@SuppressLint("ValidFragment")
public class HomeIndex_miaoshaFrament extends BaseFragment{
    private final String TAG=HomeIndex_miaoshaFrament.class.getSimpleName();
    View contentView;
    private String channelID="0";//用于区分界面
    private AppBarLayout titleBarLayout;
    HorizontalListView hlv_view;  // 场次时间栏
    AutoViewAdapter adapter2;
    private LoadMoreAdapter loadMoreAdapter;
    private HomeIndexFragmentAdapter adapter;
    private HorizontalRecyclerView listView;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Rows shown by adapter, shared with HomeIndexFragmentAdapter by reference; the handler
     * appends and trims them, and a slot change clears them.
     */
    private ArrayList list = new ArrayList();
    private Handler handler;
    /**
     * Index into timeList of the selected slot, read by setTimeAdapterState and onfloor.
     */
    private int currentNumer=0;
    /**
     * Filled once in initTimeView; each slot's tag is its index plus 2, so tags run from 2 to 16.
     */
    private ArrayList<HomeTimeBean>timeList=new ArrayList<>();

    private RecyclerView rv_view_head;
    HomeTimeListAdapter homeTimeListAdapter;
    private FloatingActionButton gotoTop_btn;
    /**
     * The flag is cleared only after the scroll has been posted, so a collapse that happens while
     * the bar is off screen does not use it up.
     */
    private boolean isFlyTimeFirst=true;  // 首次折叠时把时间栏滚动到当前场次

    private PageRecyclerView home_viewpager;
    /**
     * Starts at 0, so the first onLoadMore increment asks for page 1; initData overwrites it on
     * every request.
     */
    private int page=0;

    /**
     * Handle from the load-more wrapper, stored on each onLoadMore; it stays null until the first
     * one.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Tag of the selected slot as text, sent to getMiaoshaGoodsList and used in the cache key; the
     * first run of initTimeView replaces the default with the tag of the slot that covers the
     * current hour, from 7 to 11.
     */
    private String hour_type="1";
    /**
     * True when the latest initData call has already posted cached rows, so the network callback
     * can skip posting identical data.
     */
    private boolean miaosha_cache=false;
    private long startTime=0;

    public HomeIndex_miaoshaFrament(){

    }

    @SuppressLint("ValidFragment")
    public HomeIndex_miaoshaFrament(String channelID,PageRecyclerView home_viewpager){
        super();
        this.channelID=channelID;
        this.home_viewpager=home_viewpager;
    }

    @Override @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // contentView survives view recreation, so the layout is inflated only once and the init
        // calls below find views that already exist and redo only their data work.
        if (contentView==null){
            contentView=inflater.inflate(R.layout.homeindexframent_layout,null);
        }
        // The handler must be built before initView, because its callbacks and every initData
        // result are delivered through it.
        initHandler();
        initTimeView();
        initView();
        return contentView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void checkClipBoard(){
        try {
            // Reads the first item of the primary clip; a missing clip or an item without text
            // throws, and the catch below swallows it, so no dialog is shown.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            android.content.ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            String clipboard = item.getText().toString();
            if(!TextUtils.isEmpty(clipboard)){
                String spClipboard = String.valueOf(SharedPreferencesUtils.get(getActivity(), "CLIPBOARD_CONTENT", ""));
                // The dialog opens only when the text differs from the stored copy, and the copy
                // is stored before showing, so the same copied text triggers it at most once even
                // if the dialog is dismissed.
                if(!spClipboard.equals(clipboard)) {
                    SharedPreferencesUtils.put(getActivity(), "CLIPBOARD_CONTENT", clipboard);    //要先保存。
                    showIntelligentSearchDialog(clipboard);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * On jump, starts HomeMainSearchActivity with the search text as "keywork" and a type of 0 for
     * TB, 1 for JD and 2 for PDD; any other type code starts nothing.
     */
    private void showIntelligentSearchDialog(String clipboard){
        new IntelligentSearchDialog(getActivity(), R.style.dialog, clipboard, new IntelligentSearchDialog.OnJumpListener() {
            @Override
            public void onClick(Dialog dialog,String searchContent,String type) {
                Intent intent = new Intent(getActivity(), HomeMainSearchActivity.class);
                intent.putExtra("keywork",searchContent);
                switch (type){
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
        }).show();
    }

    /**
     * Looks up the slot bar, the app bar and the back-to-top button only once; the button's click
     * does nothing until initView has set listView.
     */
    private void initTimeLayout(){

        if (hlv_view ==null){
            hlv_view =contentView.findViewById(R.id.hlv_view);  // 场次时间栏
        }
        if (titleBarLayout==null){
            titleBarLayout=contentView.findViewById(R.id.titleBarLayout);  // tab栏
        }
        if (gotoTop_btn==null){
            gotoTop_btn = contentView.findViewById(R.id.gotoTop_btn);  // 返回顶部
            gotoTop_btn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (listView!=null){
                        scroLlToTop();
                    }
                }
            });
        }
    }

    private void initTimeView() {
        initTimeLayout();
        // Hour of day in local time, 0 to 23, from the deprecated Date getter.
        final int houreInt= new Date().getHours();
        // The first run builds three groups of five slots. Only the middle group, tags 7 to 11,
        // can start selected, and its hour ranges cover 0 to 23, so exactly one of them is. At
        // 13:00, for example, the 12:00 slot with tag 9 is selected and hour_type becomes "9".
        if (timeList.size()==0) {
            timeList.add(new HomeTimeBean("00:00", 2,false));
            timeList.add(new HomeTimeBean("10:00", 3,false));
            timeList.add(new HomeTimeBean("12:00", 4,false));
            timeList.add(new HomeTimeBean("15:00", 5,false));
            timeList.add(new HomeTimeBean("20:00", 6,false));
            timeList.add(new HomeTimeBean("00:00", 7,houreInt>=0&&houreInt<10));
            timeList.add(new HomeTimeBean("10:00", 8,houreInt>=10&&houreInt<12));
            timeList.add(new HomeTimeBean("12:00", 9,houreInt>=12&&houreInt<15));
            timeList.add(new HomeTimeBean("15:00", 10,houreInt>=15&&houreInt<20));
            timeList.add(new HomeTimeBean("20:00", 11,houreInt>=20&&houreInt<24));
            timeList.add(new HomeTimeBean("00:00", 12,false));
            timeList.add(new HomeTimeBean("10:00", 13,false));
            timeList.add(new HomeTimeBean("12:00", 14,false));
            timeList.add(new HomeTimeBean("15:00", 15,false));
            timeList.add(new HomeTimeBean("20:00", 16,false));
            for (int i=0;i<timeList.size();i++){
                if (timeList.get(i).isSelect()){
                    hour_type=timeList.get(i).getTag()+"";
                }

            }
        }else {
            // Later runs clear every slot and select the middle-group slot for the current hour
            // again; hour_type and currentNumer keep their earlier values here.
            for (int i=0;i<timeList.size();i++){

                if (i<5) {
                    timeList.get(i).setSelect(false);
                }else if (i>=10){
                    timeList.get(i).setSelect(false);
                }else {
                    timeList.get(i).setSelect(false);
                    if (houreInt >= 0 && houreInt < 10) {
                        timeList.get(5).setSelect(true);
                    } else if (houreInt >= 10 && houreInt < 12) {
                        timeList.get(6).setSelect(true);
                    } else if (houreInt >= 12 && houreInt < 15) {
                        timeList.get(7).setSelect(true);
                    } else if (houreInt >= 15 && houreInt < 20) {
                        timeList.get(8).setSelect(true);
                    } else {
                        timeList.get(9).setSelect(true);
                    }
                }
            }
        }
        // The adapter and listeners are attached only once; later calls reuse them after the
        // selection flags above have changed.
        if (homeTimeListAdapter==null) {
            homeTimeListAdapter = new HomeTimeListAdapter(getActivity(), timeList);
            hlv_view.setViewPager(home_viewpager);
            hlv_view.setAdapter(homeTimeListAdapter);
            homeTimeListAdapter.notifyDataSetChanged();
            // Asks the bar's parent not to intercept touches, so horizontal drags reach the bar.
            hlv_view.getParent().requestDisallowInterceptTouchEvent(true);
            //限时抢购等列表点击事件
            hlv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("YANG_onItemClick","==========");
                    // A tap moves the single selection to the tapped slot and sets hour_type to
                    // its tag. It then empties the goods list so stale rows vanish at once, and
                    // reloads from page 1.
                    for (int i=0;i<timeList.size();i++){
                        timeList.get(i).setSelect(false);
                    }
                    currentNumer=position;
                    timeList.get(position).setSelect(true);
                    homeTimeListAdapter.notifyDataSetChanged();
                    hour_type=timeList.get(position).getTag()+"";
                    list.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;// 切换时也需要初始化加载
                    initData(page);
                }
            });
            hlv_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Keeps currentNumer in step with selection changes reported by the bar.
                    currentNumer=i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


        Log.i("YYF","395scrollTo="+(Integer.valueOf(hour_type)-2));

        Log.i("YANG1","========="+hlv_view.getChildCount());
    }

    /**
     * When the views already exist because contentView was reused, only page 1 is reloaded.
     * Otherwise the header list, goods list, refresh, load-more and app bar listeners are wired,
     * and this first setup sends no request itself.
     */
    private void initView() {
        if (rv_view_head!=null){
            initData(1);
       }else {

            rv_view_head=contentView.findViewById(R.id.rv_view_head);
            adapter2=new AutoViewAdapter(getContext(), AppApplication.HOMEN_CHILD_CONTENT);
            rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            rv_view_head.setAdapter(adapter2);
            listView = contentView.findViewById(R.id.home_conten_listView);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            adapter = new HomeIndexFragmentAdapter(getActivity(), list);
            final RecyclerView.LayoutManager recyclerViewNoBugLinearLayoutManager=new RecyclerViewNoBugLinearLayoutManager(getActivity());
            listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
            listView.setAdapter(adapter);
            listView.setViewPager(home_viewpager);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // If there is no first visible child, the null view throws; the exception is
                    // swallowed and the button keeps its current visibility.
                    try {
                        //获取第一个可视化的位置
                        int position = ((RecyclerViewNoBugLinearLayoutManager) recyclerViewNoBugLinearLayoutManager).findFirstVisibleItemPosition();
                        View firstVisiableChildView = ((RecyclerViewNoBugLinearLayoutManager) recyclerViewNoBugLinearLayoutManager).findViewByPosition(position);
                        int itemHeight =firstVisiableChildView.getHeight();
                        int itemTop = firstVisiableChildView.getTop();
                        // Estimates the scrolled distance as position times the first row's height
                        // minus its top, which assumes all rows are the same height; for position
                        // 2, height 150 and top -40 that gives 340, which is over 200, so the
                        // button shows.
                        int iposition = position*itemHeight;
                        if (iposition-itemTop>200){
                            gotoTop_btn.setVisibility(View.VISIBLE);
                        }else {
                            gotoTop_btn.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }

                }
            });

            // Called with the direction of a sideways swipe on the goods list; it moves the
            // selection one slot from the adapter's current position.
            listView.setOnleftrightfloorlister(new HorizontalRecyclerView.OnLeftrightFloorLister() {
                @Override
                public void onfloor(boolean isLeft) {
                    currentNumer = homeTimeListAdapter.getCurrentPosition();
                    if (isLeft) {
                        //按住太快 也就是翻页太快 直接判断currentNumer-1
                        if(currentNumer-1==0){
                            //不让它滑动
                            return;
                        }
                        // The check above returns whenever the target would be 0, so the first
                        // slot is never reached this way; from index 1 a left swipe does nothing.
                        if((currentNumer - 1)<=0){
                            currentNumer=  0;
                        }
                        else{
                            currentNumer =  currentNumer - 1 ;
                        }


                } else {
                        // In the same way the last slot, index 14, is never reached: from index 13
                        // a right swipe returns here.
                        if(currentNumer+1==timeList.size()-1){
                        //不让它滑动
                        return;
                    }
                    if((currentNumer+1) >= (timeList.size()-1)){
                        currentNumer =   timeList.size()-1 ;
                    }
                    else{
                        currentNumer =  currentNumer + 1;
                    }
                }
                // Same reselection as a tap: one selected slot, hour_type set to its tag, the list
                // cleared and page 1 requested.
                for (int i=0;i<timeList.size();i++){
                    timeList.get(i).setSelect(false);
                }
                timeList.get(currentNumer).setSelect(true);

                homeTimeListAdapter.notifyDataSetChanged();
                hour_type=timeList.get(currentNumer).getTag()+"";
                list.clear();
                adapter.notifyDataSetChanged();
                initData(1);
            }
        });


        // The casts require titleBarLayout to sit in a CoordinatorLayout with an
        // AppBarLayout.Behavior; a null behavior would throw at setDragCallback.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // Returning true lets the user drag the app bar by touching it directly.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
            }
        });


        swiperefreshlayout = contentView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));

        swiperefreshlayout.setTargetScrollWithLayout(true);

        //下拉刷新的事件
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // On release, the header switches to its refreshing state and page 1 is reloaded;
                // every handler case hides the progress bar again.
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

                // Shows the release text while enable is true and the pull text otherwise.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


        /**
         *配置上拉加载更多
         */
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {

                    // Each load-more request stores the wrapper's Enabled handle, starts the
                    // footer animation and asks for the next page.
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;  // 控制是否显示 数据加载完成的界面
                        //底部动画
                        ImageView more_img=(ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // The cast requires the footer image's background to be an
                        // AnimationDrawable; a null background only skips the animation.
                        AnimationDrawable animationDrawable=(AnimationDrawable)more_img.getBackground();
                        if (animationDrawable!=null){
                            animationDrawable.start();
                        }

                        //加载下一页
                        page++;
                        initData(page);
                    }
                }).into(listView);

        /**
         * 移动纬度 滑动完成后的纬度 主要是判断swiperefreshlayout是否可以滑动
         *
         */
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded, and pull-to-refresh is enabled
                // only then; any collapse turns it off.
                if (verticalOffset >= 0){
                    if (swiperefreshlayout!=null){
                        swiperefreshlayout.setEnabled(true);
                    }
                }
                else {
                    if (swiperefreshlayout!=null){
                        swiperefreshlayout.setEnabled(false);
                    }

                    if (isFlyTimeFirst){
                        //判断是否显示在 否则无法更改位置
                        if(hlv_view.getLocalVisibleRect(new Rect())){
                            // Measures one slot view to get the item width and scrolls by that
                            // width times (tag minus 4); for tag 9 that is five widths. Posting
                            // the scroll moves it past the current layout pass.
                            final View listItem=homeTimeListAdapter.getView(0, null, hlv_view);
                            listItem.measure(0, 0);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hlv_view.scrollTo((listItem.getMeasuredWidth())*(Integer.parseInt(hour_type)-4));
                                    /*移动到指定的item*/
                                }
                            });

                            isFlyTimeFirst=false;
                        }

                    }
                }
            }
        });
        }
    }

    /**
     * Loads one page for the current hour_type in two steps: any cached rows are posted at once,
     * then the network result follows, and both reach the views as handler messages.
     */
    @SuppressLint("LongLogTag")
    private void initData(int page) {
        startTime=new Date().getTime();
        miaosha_cache=false;
        this.page=page;
        // page appears twice because this.page has just been set to page; page 2 with hour_type
        // "9" gives the key getMiaoshaGoodsList292.
        final String key="getMiaoshaGoodsList"+page+hour_type+String.valueOf(this.page);
        String cache_json=CacheUtils.getInstance().getData(getContext(),key);
        // Rows posted from the cache, kept so the network result can be compared with them and
        // their count sent as arg2.
        final ArrayList cached=new ArrayList();
        if (!TextUtils.isEmpty(cache_json)){
            try {
                // Cache text that cannot be parsed, or that is not a list, throws; it is ignored
                // and the request goes on without a cached post.
                ArrayList data = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (data!=null&&data.size()>0){
                    Long t=new Date().getTime()-startTime;
                    Log.i(TAG,"======缓存======="+t);
                    // Sent with arg2 at 0, so the handler appends these rows without removing any.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    miaosha_cache=true;
                    cached.addAll(data);
                }
            }catch (Exception e){

            }
        }
        GoodService.getInstance(getContext()).getMiaoshaGoodsList(hour_type, String.valueOf(this.page),
            new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    ArrayList data = (ArrayList)msg.get("data");
                    if (data!=null&&data.size()>0){
                        if (data.size()>0){
                            // Every non-empty response overwrites the cache entry for this key.
                            CacheUtils.getInstance().setData(getContext(),key,data);

                        }
                        // Posts only if no cache was shown or the lists differ element by element;
                        // arg2 carries how many cached rows were appended, so the handler can
                        // remove them before adding the fresh ones.
                        if (!miaosha_cache || !data.equals(cached)){
                            Long t=new Date().getTime()-startTime;
                            Log.i(TAG,"============="+t);
                            Message message = new Message();
                            message.what = 0;
                            message.arg2 = cached.size();
                            message.obj = data;
                            handler.sendMessage(message);
                        }

                    }else {

                        // A missing or empty data list is reported as -1, which ends load-more on
                        // pages after the first.
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);

                    }
                }

                @Override
                public void fail(HashMap map) {
                    handler.sendEmptyMessage(400);
                }
            },this)
        );
    }

    /**
     * The handler is bound to the thread that calls initHandler, which is onCreateView's thread.
     * It handles -1 for no rows, 0 for rows in msg.obj and 400 for a failure. Returning false also
     * lets the Handler's own handleMessage run.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        try {
                            // Any exception while stopping the indicators is swallowed, so the
                            // rest of the case still runs.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        // Past page 1 an empty answer is the end, so load-more is turned off and
                        // the no-more footer at position list.size(), just after the rows, is
                        // redrawn; page only goes above 1 through onLoadMore, which sets
                        // loadMoreEnabled first.
                        if(page != 1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        }
                     // Aligns the slot bar again with the same width times (tag minus 4) scroll
                     // used on the first collapse.
                     final View listItem2 = homeTimeListAdapter.getView(0, null, hlv_view);
                    listItem2.measure(0, 0);
                    hlv_view.scrollTo((listItem2.getMeasuredWidth())*(Integer.parseInt(hour_type)-4));
                    Log.i("YYF","552scrollTo="+(Integer.parseInt(hour_type)-4));
                    break;
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        // Updates the row label for the selected slot before any rows are added.
                        setTimeAdapterState();
                        final View listItem=homeTimeListAdapter.getView(0, null, hlv_view);
                        listItem.measure(0, 0);
                        hlv_view.scrollTo((listItem.getMeasuredWidth())*(Integer.parseInt(hour_type)-4));
                        Log.i("YYF","517scrollTo="+(Integer.parseInt(hour_type)-4));
                        ArrayList data = (ArrayList) msg.obj;
                        // On page 1, load-more is turned on again and the list is replaced, which
                        // also drops rows that a cached post added moments earlier.
                        if(page == 1){
                            if(loadMoreEnabled != null){
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            if(data.size()==0){
                                break;
                            }
                        }
                        else if(msg.arg2 > 0 && msg.arg2 <= list.size()){
                            list.subList(list.size() - msg.arg2, list.size()).clear();
                            adapter.notifyDataSetChanged();
                        }
                        if(data.size()==0 && page != 1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            break;
                        }
                        // With fewer than 5 rows in total, load-more is turned off and no no-more
                        // view is shown. Otherwise the insert is reported as a full change when
                        // the list was empty, or as a range such as (20, 20) when 20 rows follow
                        // 20.
                        int star = list.size();
                        list.addAll(data);
                        if (list.size()<5){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                        }
                        else if (star == 0) {
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            adapter.notifyItemRangeInserted(star, data.size());
                        }
                        Long t=new Date().getTime()-startTime;
                        Log.i(TAG,"------------"+t);
                        break;
                    // A failure only stops the refresh indicators; the rows, page and load-more
                    // state stay as they were.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置时间的状态
     */
    private void setTimeAdapterState() {
        // Picks the row label from the slot at currentNumer and the current hour. Tags below 7
        // always get the fixed label; in the other groups the slot covering the current hour and
        // any lower tag get it, and higher tags get the slot's time with a suffix. At 13:00, tags
        // 8 and 9 get the fixed label, and tag 12 gets 00:00 with the suffix.
        int tag=timeList.get(currentNumer).getTag();
        int houreInt=new Date().getHours();
        if (tag<7){
            adapter.setTimeState("马上抢");
        }else {
            if (houreInt >= 0 && houreInt < 10) {
                if (tag==7){
                    adapter.setTimeState("马上抢");
                }else {
                    adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
                }
            } else if (houreInt >= 10 && houreInt < 12) {
                if (tag==8) {
                    adapter.setTimeState("马上抢");
                }
                else if (tag<8){
                    adapter.setTimeState("马上抢");
                }
                else {
                    adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
                }
            } else if (houreInt >= 12 && houreInt < 15) {
                if (tag==9) {
                    adapter.setTimeState("马上抢");
                }
                else if (tag<9){
                    adapter.setTimeState("马上抢");
                }
                else {
                    adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
                }
            } else if (houreInt >= 15 && houreInt < 20) {
                if (tag==10) {
                    adapter.setTimeState("马上抢");
                }
                else if (tag<10){
                    adapter.setTimeState("马上抢");
                }
                else {
                    adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
                }
            } else if (houreInt >= 20) {
                if (tag==11) {
                    adapter.setTimeState("马上抢");
                }
                else if (tag<11){
                    adapter.setTimeState("马上抢");
                }
                else {
                    adapter.setTimeState(timeList.get(currentNumer).getTime() + "开枪");
                }
            }
        }
    }

    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        // Scrolls the goods list to its first row. Then, if the app bar uses
        // AppBarLayout.Behavior, it sets the bar's offset to minus the header list's Y inside its
        // parent, which moves the bar up by that distance.
        listView.scrollToPosition(0);
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            float y = rv_view_head.getY();
            appBarLayoutBehavior.setTopAndBottomOffset((int)-y);
        }
    }

    /**
     * Like the overrides below it, this only calls the superclass; onResume also checks the
     * clipboard, and onDestroy and onAttach also write a log line.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
       // Runs on every resume, so text copied while the fragment was away is offered when it comes
       // back.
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

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"--------onDestroy-------");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "--------onAttach-------");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
