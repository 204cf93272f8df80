/*
 * Shows a row of channel tabs above a horizontally paged, snapping list of fragments, plus a
 * 4-column grid menu that jumps to a channel. updateView looks up the child views, applies colours
 * from the config map, registers for EventBus events and then calls initData. initData posts any
 * channel list cached in SharedPreferences to the handler. It also fetches a fresh list from
 * GoodService, caches it, and posts it only when no cached list was posted. The handler's message
 * 0 runs initViewPager, which builds the featured page plus one search page per channel and wires
 * them to the tabs and the grid. EventBus messages recolour the tab bar or return to the first
 * page.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GridViewAdapter;
import com.by.yuquan.app.adapter.PageRecyclerViewAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.home.HomeIndex_listFrament;
import com.by.yuquan.app.home.HomeIndex_miaoshaFrament;
import com.by.yuquan.app.home.search.SearchResultFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页顶部频道标签与分页列表的View
 */
@SuppressLint("AppCompatCustomView")
public class TopViewPager extends LinearLayout implements View.OnClickListener {

    /**
     * Both stay null until updateView looks them up; onAttachedToWindow and onUserEvent rely on
     * that.
     */
    public SmartTabLayoutRecyclerView home_tablayout;
    public PageRecyclerView home_viewpager;
    public  GridViewAdapter gridViewAdapter;
    /**
     * Backing list shared with gridViewAdapter; initViewPager appends each channel entry here so
     * the grid mirrors the tabs after the first one.
     */
    public ArrayList grideList=new ArrayList();
    private RelativeLayout home_tablayout_layout;

    /**
     * Kept parallel with list_Title: title i labels fragment i, and index 0 always holds the
     * featured page. Both lists are replaced wholesale by initViewPager.
     */
    private   ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private   ArrayList<String> list_Title = new ArrayList<>();
    private OnClickListener clickListener;


    /**
     * The handler is bound to the looper of the thread that constructs the view, so channel lists
     * posted from the network callback rebuild the pages on that thread.
     */
    private Handler handler= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    ArrayList list = (ArrayList)msg.obj;
                    initViewPager(list);
                    break;
            }
            return false;
        }
    });

    /**
     * Each constructor only inflates the layout; no child view is looked up until updateView runs.
     */
    public TopViewPager(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }
    public TopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.viewpager_layout1, this);
    }

    /**
     * When set before the pages are built, the pages are hosted by this fragment's child
     * FragmentManager instead of the activity's.
     */
    private BaseFragment baseFragment;
    public void setBaseFragment(BaseFragment fragment){
        this.baseFragment = fragment;
    }

    /**
     * Keeps the caller's listener and registers this view itself, so clicks reach the caller
     * through onClick below.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
        super.setOnClickListener(this);
    }


    /**
     * Expects data to carry bgColor, bgSecondColor, color and activeColor; each is turned into a
     * string with String.valueOf before ColorUtil parses it.
     */
    public void updateView(LinkedTreeMap data) {
        home_tablayout  = (SmartTabLayoutRecyclerView) findViewById(R.id.home_tablayout);
        home_viewpager  = (PageRecyclerView) findViewById(R.id.home_viewpager);
        home_tablayout_layout  = (RelativeLayout) findViewById(R.id.home_tablayout_layout);

        LinearLayout  home_menu_layout  = (LinearLayout) findViewById(R.id.home_menu_layout);
        LinearLayout down_bg=(LinearLayout) findViewById(R.id.down_bg);
        GridView menu_gridview=(GridView) findViewById(R.id.menu_gridview);
        // A new adapter is built on each call, but it wraps the same grideList, so entries
        // appended later still show up.
        gridViewAdapter=new GridViewAdapter(getContext(),grideList);
        menu_gridview.setNumColumns(4);

        LinearLayout menu_layout=(LinearLayout)findViewById(R.id.menu_layout);
        LinearLayout  menu_grid_layout  = (LinearLayout) findViewById(R.id.menu_grid_layout);
        menu_gridview.setAdapter(gridViewAdapter);
        // The menu button toggles the grid panel between visible and gone.
        home_menu_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menu_grid_layout.getVisibility()==View.VISIBLE){
                    menu_grid_layout.setVisibility(View.GONE);

                }else {
                    menu_grid_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the panel outside the grid cells closes it.
        menu_grid_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_grid_layout.setVisibility(View.GONE);
            }
        });

        // Guarded so that calling updateView more than once does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        menu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the tab switch so the newly selected page is not
                // covered.
                menu_grid_layout.setVisibility(View.GONE);
                //所有图标在位置为0的情况下，默认第一个选择 所以position+1
                home_tablayout.setCurrentItem(position+1);
            }
        });

        // Active colour is used for the selected tab text and the indicator; the other two colours
        // form the bar's background gradient.
        int bgColor = ColorUtil.formtColor(String.valueOf(data.get("bgColor")));
        int bgSecondColor = ColorUtil.formtColor(String.valueOf(data.get("bgSecondColor")));
        int color = ColorUtil.formtColor(String.valueOf(data.get("color")));
        int activeColor = ColorUtil.formtColor(String.valueOf(data.get("activeColor")));

        //字体颜色
        home_tablayout.setDefaultTabTextColor(createColorStateList(color, activeColor,activeColor,color));

        //指示器颜色
        home_tablayout.setSelectedIndicatorColors(0);
        home_tablayout.setSelectedIndicatorColors(activeColor);


        //背景颜色
        int[] bg = {bgColor, bgSecondColor};
        // The array order gives a gradient that runs from bgColor to bgSecondColor.
        home_tablayout_layout.setBackground(BaseCreateViewImp.CreateGradientDrawable(bg));

        // Runs last because initViewPager, reached through the handler, needs gridViewAdapter,
        // home_viewpager and home_tablayout already assigned.
        initData();
    }
    /**
     * ColorStateList uses the first state set that matches. Entries 0 to 4 all match a selected
     * view, and the empty set in entry 5 matches everything else. For the call above, with
     * arguments (color, activeColor, activeColor, color), selected tabs get activeColor and all
     * others get color.
     */
    private ColorStateList createColorStateList(int normalColor, int pressedColor,int selectedColor,int disabled) {
        int[] colors = new int[]{pressedColor, selectedColor,normalColor,selectedColor,disabled, normalColor};
        int[][] states = new int[6][];
        states[0] = new int[]{ android.R.attr.state_selected, android.R.attr.state_selected};
        states[1] = new int[]{ android.R.attr.state_selected, android.R.attr.state_selected};
        states[2] = new int[]{ android.R.attr.state_selected};
        states[3] = new int[]{ android.R.attr.state_selected};
        states[4] = new int[]{ android.R.attr.state_selected};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 处理标签栏背景颜色变化(0)和回到顶部(11)的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Message message) {
        // what 0 carries a colour whose string form is parsed as an int. what 11 moves to the
        // first tab if another tab is shown; if the first tab is already shown, it scrolls the
        // featured page to the top. home_tablayout is never null here because registration only
        // happens after updateView assigns it.
        switch (message.what) {
            case 0:
                if(home_tablayout_layout!=null){
                    home_tablayout_layout.setBackgroundColor(Integer.valueOf(String.valueOf(message.obj)));
                }
                break;
            case 11:
                if (home_tablayout.getCurrentItem() != 0) {
                    home_tablayout.setCurrentItem(0);
                } else {
                    fragmentList.get(0).scroLlToTop();
                }
                break;
        }
    }
    /**
     * Scans HOMEN_CHILD_CONTENT in order and stops at the first entry named edit-goods-miaosha or
     * edit-goods-list, which picks the featured page type. Example: no matching entry and channels
     * [{from_cid:5, title:"A"}] give fragments [list page, search page for 5] and titles ["精选",
     * "A"].
     */
    private void initViewPager(ArrayList list) {

        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        if (AppApplication.HOMEN_CHILD_CONTENT != null) {
            for (int i = 0; i < AppApplication.HOMEN_CHILD_CONTENT.size(); i++) {
                String viewName = String.valueOf(((LinkedTreeMap) AppApplication.HOMEN_CHILD_CONTENT.get(i)).get("name"));
                if ("edit-goods-miaosha".equals(viewName)) {
                    fragmentList.add(new HomeIndex_miaoshaFrament("0",home_viewpager));
                    list_Title.add("精选");
                    break;
                } else if ("edit-goods-list".equals(viewName)) {
                    fragmentList.add(new HomeIndex_listFrament("0",home_viewpager));
                    list_Title.add("精选");
                    break;
                }
            }
        }
        if (fragmentList.size() == 0) {
            //没有匹配的首页模块时，默认使用精选列表
            fragmentList.add(new HomeIndex_listFrament("0",home_viewpager));
            list_Title.add("精选");
        }
        // Each channel becomes a search page keyed by its from_cid, with commission display turned
        // on, and is titled by its title field.
        for (int i=0;i<list.size();i++){
            HashMap obj= (HashMap) list.get(i);
            SearchResultFragment searchResultFragment=new SearchResultFragment(String.valueOf(obj.get("from_cid")));
            searchResultFragment.setShowYongjin(true);
            fragmentList.add(searchResultFragment);
            list_Title.add(String.valueOf(obj.get("title")));
        }
        //适配menugrid的数据
        grideList.addAll(list);
        // grideList is appended to rather than cleared, then the grid is refreshed.
        gridViewAdapter.notifyDataSetChanged();

        // Horizontal paging layout; the overridden methods only delegate to the superclass.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void stopIgnoringView(@NonNull View view) {
                super.stopIgnoringView(view);
            }

            @Override
            public void ignoreView(@NonNull View view) {
                super.ignoreView(view);
            }
        };

        linearLayoutManager.setItemPrefetchEnabled(true);
        home_viewpager.setLayoutManager(linearLayoutManager);


        // Without a baseFragment, the context must be a FragmentActivity for this cast to succeed.
        PageRecyclerViewAdapter adapter = null;
        if(baseFragment!=null){
            adapter = new PageRecyclerViewAdapter(baseFragment.getChildFragmentManager(), getContext(),fragmentList,list_Title);
        }else {
            adapter = new PageRecyclerViewAdapter(((FragmentActivity)getContext()).getSupportFragmentManager(), getContext(),fragmentList,list_Title);
        }

        if(home_viewpager!=null){
            home_viewpager.setAdapter(adapter);

            // The snap helper makes a fling stop on exactly one page. The tab strip is then
            // attached to the pager, and its observer follows later adapter changes.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(home_viewpager);

            home_tablayout.attachToRecyclerView(home_viewpager);

            adapter.registerAdapterDataObserver(home_tablayout.getAdapterDataObserver());

        }

    }

    /**
     * True once a cached channel list has been posted; the network callback checks it so the pages
     * are not rebuilt a second time.
     */
    private boolean home_channer=false;
    private void initData(){
        home_channer=false;
        // Reads the cached channel JSON; an empty default means nothing is cached, so only the
        // network result will build the pages.
        String homen_channer=String.valueOf(SharedPreferencesUtils.get(getContext(),"home_channer",""));
        if(!TextUtils.isEmpty(homen_channer)){
            ArrayList goodList = (ArrayList)JsonUtils.stringToJsonObject(homen_channer);
            Message message=new Message();
            message.obj = goodList;
            message.what = 0;
            handler.sendMessage(message);
            home_channer=true;
        }

        // Asks for channel group "1". On success the list is cached for the next initData and is
        // posted only if the cache was not already used.
        GoodService.getInstance(getContext()).getGoodChannel("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                ArrayList data=new ArrayList();
                try{
                    data = (ArrayList) result.get("data");
                    // A missing data field becomes an empty list, which still builds the featured
                    // page alone.
                    if (data == null) {
                        data = new ArrayList();
                    }
                    SharedPreferencesUtils.put(getContext(),"home_channer",new Gson().toJson(data));

                }catch (Exception e){

                }
                if(!home_channer) {
                    Message message=new Message();
                    message.obj = data;
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }

            // On failure nothing is posted, so the pages built from the cache, if any, stay as
            // they are.
            @Override
            public void fail(HashMap map) {
            }
        });
    }
    /**
     * Forwards clicks on this view to the listener passed to setOnClickListener.
     */
    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }

    /**
     * Re-registers after a reattach, but only once updateView has run and the tab bar exists.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (home_tablayout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before detaching so the bus holds no reference to a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
