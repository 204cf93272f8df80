/*
 * Shows a paged goods list in a RecyclerView, with pull-to-refresh, a load-more footer and sort
 * tabs. onViewCreated reads the type, cid, CenterTitle and name extras from the host activity's
 * intent. The CenterTitle flag picks the title layout and also which GoodService call every
 * refresh, sort change and load-more makes: searchGoods with the name as keyword, or initData.
 * Both calls post results to a main-thread Handler as what 0 (data) or 400 (failure). The handler
 * resets or appends to the shared list and notifies the adapter, and index 0 of that list is a
 * header slot kept across every reset.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment whose state (page, sort, type, keyword, cid) is written by each request method and read
 * again by refresh, load-more and the result handler, so those fields always describe the last
 * request sent.
 */
public class HomeSearchFragment extends BaseFragment {
    /**
     * Mirrors the layout mode last passed to adapter_list.setGride; it is flipped only by the
     * chenged tab.
     */
    private boolean isGride = false;

    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    /**
     * Raw list shared with adapter_list, so every change needs a matching notify call. Element 0
     * is a header slot: initView puts "" there and initData may replace it. Goods rows start at
     * index 1.
     */
    public ArrayList list = new ArrayList();
    private SearchRsultListAdapter1 adapter_list;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;
    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;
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


    /**
     * Single entry point for every sort change, both from the tabs and from the popup; it stores
     * the code and reloads from page 1.
     */
    private OnSortLister onSortLister;
    private Handler handler;
    /**
     * 0 until the first load. The request methods set it to the requested page. In the
     * non-centered path the handler then overwrites it with the response's min_id, and that value
     * is what the next load-more requests.
     */
    private int page = 0;
    /**
     * Last sort code sent; refresh and load-more reuse it.
     */
    private int sort = 0;
    /**
     * Holds the intent's "type" int extra as text; it becomes "-1" when the extra is absent.
     */
    private String type = "-1";
    private String keyword = "";
    /**
     * Replaced in onViewCreated: "" when the intent has no cid, otherwise the number as text (cid
     * 12 becomes "12"). Both service calls send it.
     */
    private String cid = "1";
    /**
     * True when the intent sets CenterTitle. It then routes every reload to searchGoods, keyed by
     * the intent's "name", instead of initData.
     */
    private boolean isCenterTitle = false;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle captured on the first onLoadMore callback. It stays null until then, which is why the
     * page-1 branch of the handler checks it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    private TopMiddlePopup topMiddlePopup;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    /**
     * Must be called before onViewCreated, because initView reads showPaixu only once, to show or
     * hide paixu_layout_2.
     */
    public void setShowPaixu(boolean showPaixu) {
        this.showPaixu = showPaixu;
    }
    private boolean showPaixu = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens here so that every @BindView field is set before onViewCreated uses it.
        mView = inflater.inflate(R.layout.homesearchfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created first so that it exists before any request callback can post to
        // it.
        initHandler();
        initView();
        type = String.valueOf(getActivity().getIntent().getIntExtra("type", -1));
        // getIntExtra returns -1 when cid is missing, giving an empty cid. Otherwise the second
        // read returns the real value, so its default of 1 is not reached.
        if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
            cid = "";
        } else {
            cid = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
        }
        isCenterTitle =getActivity().getIntent().getBooleanExtra("CenterTitle",false);
        if(isCenterTitle){
            setCenterTitle();
        }else{
            setLeftTitle();
        }
        // Inside MainTabAcitivity the back button is hidden; INVISIBLE keeps its space in the
        // title bar.
        if(getActivity() instanceof MainTabAcitivity)
            titleBar_back.setVisibility(View.INVISIBLE);
    }

    /**
     * Centered mode: shows only the intent's "name" as the title, and hides the search box and the
     * cancel button.
     */
    private void setCenterTitle(){
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }
    /**
     * Left-title mode: shows the name on the left together with the search box and the cancel
     * button.
     */
    private void setLeftTitle(){
        title_left.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);
    }
    private void initView() {
        // The placeholder guarantees that list.get(0) in the handler and list.set(0, ...) in
        // initData have an element to work on.
        list.add("");
        // A new sort always restarts at page 1, so the handler treats the result as a fresh list
        // and not an append.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int s) {
                sort = s;
                if (isCenterTitle) {
                    searchGoods(1, String.valueOf(s), getActivity().getIntent().getStringExtra("name"));
                } else {
                    initData(1, type, s, keyword);
                }
            }
        };
        DisplayMetrics dm =new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is built once with the full screen size in pixels. It is reused for every zh
        // tab click.
        topMiddlePopup=new TopMiddlePopup(getContext(),dm.widthPixels,dm.heightPixels,3);
        topMiddlePopup.setShowItemsIds(new int[]{0,1,2});
        // The popup's item index is passed straight on as the sort code, so items 0, 1 and 2 send
        // sort 0, 1 and 2.
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int index) {
                if(onSortLister!=null)
                onSortLister.onsortclick(index);
            }
        });
        //下拉刷新
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        // The list moves with the pull header while it is being dragged.
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Refresh restarts at page 1 with the current sort, which makes the handler clear
                // the rows and re-enable load-more.
                page = 1;
                if (isCenterTitle) {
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
                // enable reports whether the pull has passed the release point; the label switches
                // between the release and pull prompts to match.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        adapter_list = new SearchRsultListAdapter1(getContext(), list);
        // Stable ids let RecyclerView keep item views matched when notifyDataSetChanged runs after
        // a reset.
        adapter_list.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("---------", "==" + view.getTag());
            }
        });
        // Each tab gets its own OnSearchClick, but the class holds no state of its own and
        // dispatches only on the clicked view's id.
        search_result_zh_layout.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new OnSearchClick());
        search_result_xl_layout.setOnClickListener(new OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new OnSearchClick());

        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        if(showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        }else{
            paixu_layout_2.setVisibility(View.GONE);
        }
        // Wraps adapter_list in a footer adapter with loading, no-more and failed views, and
        // attaches it to the list. The list then shows the wrapper, not adapter_list directly.
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list).setFooterView(com.by.yuquan.app.R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final LoadMoreAdapter.Enabled enabled) {
                loadMoreEnabled = enabled;
                // The footer image's background is cast to AnimationDrawable and started while the
                // next page loads.
                ImageView more_img = loadMoreAdapter.mFooterView.findViewById(com.by.yuquan.app.R.id.more_img);
                //动画
                AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                // Centered mode increments page for each load. The list path sends page unchanged
                // after the first load, because the handler has already replaced it with min_id.
                // For example, page 0 sends initData(1); a response with min_id 42 sets page to
                // 42, and the next load-more sends 42.
                if (isCenterTitle) {
                    searchGoods(++page, String.valueOf(sort), getActivity().getIntent().getStringExtra("name"));
                } else {
                    if (page == 0) {
                        initData(++page, type, sort, keyword);
                    } else {
                        initData(page, type, sort, keyword);
                    }
                }
            }
        }).into(search_result_listview);
        search_result_listview .setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 是否允许刷新
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first attached child, or 0 for an empty list. Pull-to-refresh is
                // enabled only while that edge is not above the list's top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Keyword search path. It records page and keyword but not sort, which callers store
     * themselves. The response is posted without arg1, so the handler's min_id step never changes
     * page here.
     */
    public void searchGoods(final int page, String sort, String keyword) {
        this.page = page;
        this.keyword = keyword;
        GoodService.getInstance(getContext()).getHao_keyword_items(page, keyword, cid, sort, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A response without "data" posts no message, so the handler does not run for it.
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
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    /**
     * List path. It stores all four arguments for reuse by refresh and load-more, starts the
     * request, and then rebuilds the header slot from cached slide data at once, without waiting
     * for the response.
     */
    public void initData(final int page, String type, final int sort, String keyword) {
        this.page = page;
        this.sort = sort;
        this.type = type;
        this.keyword = keyword;
        GoodService.getInstance(getContext()).getGoodsList(page, cid, String.valueOf(sort), type, keyword, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {
                    ArrayList data = new ArrayList();
                    try {
                        // If "data" holds no goodsList of the expected type, data stays the empty
                        // list and the handler treats the page as empty.
                        data = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                    } catch (Exception e) {
                        Log.i("ERROR", "===SearchResultFragment======error===========");
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    // min_id is read through its string form, so a value stored as "42" or as 42
                    // both give arg1 42. The handler uses it as the next page value.
                    message.arg1 = Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id")));
                    handler.sendMessage(message);
                }
            }
            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        }, this));
        // The header slot becomes [empty list, image strings] taken from the slides cached under
        // the intent's "key" extra. For example, two slides with img a and b give [[], ["a",
        // "b"]]. This runs on every initData call, refresh and load-more included.
        if (AppApplication.HOME_SLIDES_DATA != null) {
            String key = getActivity().getIntent().getStringExtra("key");
            if (!TextUtils.isEmpty(key)) {
                Object obj = AppApplication.HOME_SLIDES_DATA.get(key);
                if (obj != null) {
                    ArrayList top_list = new ArrayList();
                    top_list.add(new ArrayList());
                    ArrayList<HashMap> jsonArray = (ArrayList) obj;
                    ArrayList child_list = new ArrayList();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        try {
                            // String.valueOf turns each img entry into text. An entry that throws
                            // is skipped and the rest are still added.
                            child_list.add(String.valueOf(jsonArray.get(i).get("img")));
                        } catch (Exception e) {

                        }
                    }
                    top_list.add(child_list);
                    list.set(0, top_list);
                    if (adapter_list != null)
                    adapter_list.notifyDataSetChanged();
                }
            }
        }
    }

    private void initHandler() {
        // This Handler uses the looper of the thread that creates it in onViewCreated, so
        // handleMessage runs on the UI thread where the views and list can be changed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try{
                            // Stops the refresh spinner and progress bar for every success. Any
                            // exception from those views is ignored so the list update still runs.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception ex){

                        }
                        try {
                            ArrayList data = (ArrayList) msg.obj;
                            if (data == null)
                                data = new ArrayList();
                            // Page 1 replaces the results: only the header survives, and load-more
                            // is turned back on. An empty first page hides the list and breaks out
                            // before any notify call.
                            if (page == 1) {
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                                Object top = list.get(0);
                                list.clear();
                                list.add(top);

                                if(data.size()==0){
                                    search_result_listview.setVisibility(View.GONE);
                                    break;
                                }
                                search_result_listview.setVisibility(View.VISIBLE);
                            }
                            // An empty later page switches off load-more and shows the no-more
                            // view. It then notifies position list.size(), one past the last row.
                            if(data.size()==0&&page!=1){
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                            }else {
                                // Insert start before appending. For example, a header plus 20
                                // rows gives 21; 20 new rows then notify the range 21 to 40.
                                int star=list.size();
                                list.addAll(data);
                                if (page == 1) {
                                    adapter_list.notifyDataSetChanged();
                                } else {
                                    adapter_list.notifyItemRangeInserted(star, data.size());
                                }
                                // arg1 is non-zero only for initData responses that carry a
                                // non-zero min_id.
                                if (msg.arg1 != 0 && !isCenterTitle)
                                    page = msg.arg1;
                            }
                        } catch (Exception ex) {
                            Log.e("ERROR", "===HomeSearchFragment======error===========", ex);
                            adapter_list.notifyDataSetChanged();
                        }
                        break;
                    // A failure only stops the indicators; the list and page keep their values.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The search box and the submit text act only as buttons that open HomeMainSearchActivity; no
     * text is read here.
     */
    @OnClick({R.id.search_edit,R.id.search_submit_text})
    public void onSearchClick(){
        startActivity(new Intent(getContext(),HomeMainSearchActivity.class));
    }
    @OnClick(R.id.titleBar_back)
    public void back(){
        getActivity().finish();
    }
    /**
     * Handles the four sort tabs and the layout toggle. The three arrow tabs alternate direction
     * on each click, using the tag on their first ImageView.
     */
    class OnSearchClick implements View.OnClickListener {
        @Override
        public void onClick(View item) {
            switch (item.getId()) {
                case R.id.search_result_chenged_layout:
                    // Flips the adapter between its two layouts and swaps the icon to match
                    // isGride.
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
                case R.id.search_result_qhj_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Tag "0" sends 1 and sets tag "1". Any other tag, including none, sends 2
                        // and sets "0". So with no tag set the clicks send 2, then 1, then 2, and
                        // so on.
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
                case R.id.search_result_yjbl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Tag "0" sends 5 and sets "1". Any other tag, none included, sends 8 and
                        // sets "0". The arrow images here are the reverse of the qhj tab for the
                        // same tag.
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
                case R.id.search_result_xl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Tag "0" sends 7 and sets "1". Any other tag, none included, sends 4 and
                        // sets "0". The tag is set before the sort call here.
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
                // Does not sort by itself. It highlights the tab, hides the keyboard and shows the
                // popup under paixu_layout_2; the popup choice then sends sort 0 to 2 through
                // onSortLister.
                case R.id.search_result_zh_layout:
                    setTabBgDef();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // The keyboard is hidden only when the window already has a decor view. It
                    // uses the clicked tab's window token.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(item.getWindowToken(), 0);
                    }
                    topMiddlePopup.show(paixu_layout_2);
                    break;
            }
        }

        /**
         * Resets every tab's text color and arrow images but leaves their tags alone, so each tab
         * still alternates from its last direction when clicked again.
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
     * Callback carrying one sort code; the tabs and the popup both report through it.
     */
    public interface OnSortLister {
        void onsortclick(int sort);
    }

}
