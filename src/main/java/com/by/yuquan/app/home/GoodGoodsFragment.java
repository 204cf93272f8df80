/*
 * Shows a paged list of goods from GoodService.opgoods_optional_goods with pull-to-refresh and
 * load-more. Refresh and load-more both go through searchGoods, which records the page and posts
 * the result to a Handler. The Handler runs on the thread that created it in onViewCreated and
 * changes the shared list and views there. Page 1 resets the list; later pages are appended, and
 * an empty later page turns load-more off. The title comes from the "name" extra of the host
 * activity's intent.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search-bar views are bound but hidden, so this screen shows only a fixed title over the
 * results list.
 */
public class GoodGoodsFragment extends BaseFragment {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;

    /**
     * Holds the empty-string entry added in initView and again on every page-1 reset, followed by
     * the goods maps from the server. The same list object is passed to SearchRsultListAdapter1,
     * so the adapter sees each change.
     */
    public ArrayList list=new ArrayList();
    private SearchRsultListAdapter1 adapter_list;
    private LoadMoreAdapter loadMoreAdapter;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.homesearchfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initView sets up listeners whose requests post to it.
        initHandler();
        initView();
        setCenterTitle();
        // When hosted in MainTabAcitivity the back button stays invisible but keeps its space, so
        // only a standalone host shows it.
        if(getActivity() instanceof MainTabAcitivity){
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }

    //标题栏显示传入的名称
    private void setCenterTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // A missing "name" extra gives null, which leaves the title empty.
        title_center.setText( getActivity().getIntent().getStringExtra("name"));
    }

    private void initView() {
        // initView sends no request itself. The first load comes from the pull-to-refresh
        // listener, or from the load-more listener, which raises page from 0 to 1.
        list.add("");
        paixu_layout_2.setVisibility(View.GONE);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Sets page to 1 so the next load-more asks for page 2.
                page = 1;
                searchGoods(1);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {
                // b is true once the pull is far enough to trigger a refresh on release.
                refresh_textview.setText(b ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        adapter_list = new SearchRsultListAdapter1(getContext(),list);
        adapter_list.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(adapter_list);
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("---------","=="+view.getTag());
            }
        });
        // Wraps adapter_list so the RecyclerView gets a footer that shows loading, no more items,
        // or a load error.
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)//加载出错后显示的View
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the Enabled handle so the handler can turn load-more off when a
                        // later page comes back empty.
                        loadMoreEnabled = enabled;
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable)more_img.getBackground();
                        if(animationDrawable!=null){
                            animationDrawable.start();
                        }
                        // Pre-increments, so from page 3 the request is for page 4. searchGoods
                        // then stores that value again.
                        searchGoods(++page);
                    }
                })
                .into(search_result_listview);
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children, top is 0, so refresh stays enabled on an empty list.
                int top = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only when the first visible child starts at or below
                // the list's top edge, which avoids clashing with scrolling back up.
                swiperefreshlayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }
    /**
     * Page last requested. Each response carries its own page in arg1, which the handler uses to
     * choose between reset and append.
     */
    private int page=0;
    public void searchGoods(int page){
        // Set before the request so the next load-more continues from this page.
        this.page=page;
        GoodService.getInstance(getContext()).opgoods_optional_goods(page, new OnLoadLifefulListener(new OnLoadListener<HashMap>(){
            @Override
            public void success(HashMap json) {
                // A response with no "data" posts nothing, so the refresh spinner is not stopped
                // on this path.
                if (json.get("data") != null) {
                    try {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = json.get("data");
                        msg.arg1 = page;
                        handler.sendMessage(msg);
                    }catch (Exception e){
                        Log.i("ERROR","===SearchResultFragment======error===========");
                    }
                }
            }
            @Override
            public void fail(HashMap json) {
                // 400 is the handler's failure code. It only stops the refresh indicators and
                // leaves the list and load-more state unchanged.
                handler.sendEmptyMessage(400);

            }
        },this));
    }
    private Handler handler;

    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //加载成功
                        try {
                            // Stops the header spinner for both refresh and load-more results.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){}
                        // Expects the "data" value to be an ArrayList; other types fail this cast.
                        ArrayList data =(ArrayList) msg.obj;
                        // Worked example: a refresh returns 10 items, the list is cut back to
                        // [""], star is 1, and the list ends with 11 entries.
                        if(msg.arg1==1){
                            if(loadMoreEnabled!=null){
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            list.add("");
                            adapter_list.notifyDataSetChanged();
                            // An empty first page swaps the list for the empty-state layout and
                            // skips the append.
                            if(data.size() == 0){
                                search_result_listview.setVisibility(View.GONE);
                                nomessage_layout.setVisibility(View.VISIBLE);
                                break;
                            }else{
                                search_result_listview.setVisibility(View.VISIBLE);
                                nomessage_layout.setVisibility(View.GONE);
                            }
                        }
                        // Only load-more requests reach here with a page above 1, and onLoadMore
                        // has already set loadMoreEnabled.
                        if(data.size() == 0 && msg.arg1 != 1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            // list.size() is one past the last list entry, which is where the
                            // wrapper's footer sits.
                            adapter_list.notifyItemChanged(list.size());
                            break;
                        }
                        // star is the first new index. For example, 11 entries plus 10 new ones
                        // gives star 11 and a final size of 21.
                        int star =list.size();
                        list.addAll(data);
                        adapter_list.notifyItemRangeInserted(star,data.size());

                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){}
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    @OnClick(value = {R.id.search_edit, R.id.search_quxiao_btn})
    public void onSearchClick() {
        // The search screen opens only when ClickUtils.isFastClick() returns true.
        if(ClickUtils.isFastClick()){
            Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(value = {R.id.titleBar_back})
    public void back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
