/*
 * Shows one category of material as a vertically scrolling list with pull-to-refresh at the top
 * and load-more paging at the bottom. A refresh or load-more request calls initData with a page
 * number, and MateridlService fetches that page. Its callbacks post message 0 (with the data) or
 * message 400 (on failure) to the handler. The handler then updates the shared list, the adapter
 * and the footer state. The handler must exist before initDataView wires up the listeners that
 * lead to initData.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.PropagandaMaterialContentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.model.DailyModel;
import com.by.yuquan.app.service.MateridlService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
@SuppressLint("ValidFragment")
public class PropagandaMaterialContentFragment extends BaseFragment {
    /**
     * The adapter is built on this same list instance, so the handler's clear and addAll calls
     * plus the notify calls are what the RecyclerView shows.
     */
    public ArrayList<DailyModel> list=new ArrayList<DailyModel>();
    private PropagandaMaterialContentAdapter adapter;
    @BindView(R.id.propaganda_content_list)
    public RecyclerView propaganda_content_list;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured from the wrapper's load-more callback; the handler uses it to turn paging off once
     * a later page comes back empty.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Starts at 0, so the first load-more raises it to 1 and that response replaces the list.
     * Pull-to-refresh also resets it to 1.
     */
    private int page=0;
    /**
     * Sent to the service as the category filter; the parent fragment sets "all" or a tab id, and
     * leaves it null when there are no tabs.
     */
    private String cid;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Created on the thread that runs onActivityCreated, so service responses are applied to views
     * on that thread.
     */
    private Handler handler;


    public PropagandaMaterialContentFragment() {

    }

    public PropagandaMaterialContentFragment(ViewPager myviewPager, int fragmentid) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapters and emptying the shared list releases the page data when the
        // fragment is destroyed.
        adapter=null;
        loadMoreAdapter=null;
        list.clear();
        System.gc();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the superclass runs, so whatever the base onCreateView does can
        // already see mView and the bound fields.
        mView = inflater.inflate(R.layout.propagandamaterialcontentfragment_layout, null);
        unbinder = ButterKnife.bind(this,mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            initHandler();
        }catch (Exception e){

        }
        // Runs after initHandler, because the listeners installed here lead to initData, which
        // posts to the handler.
        initDataView();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void initHandler() throws Exception{
        handler= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what){
                    case 0:
                        // swiperefreshlayout is assigned only in initDataView, and progressBar
                        // belongs to the base class. The try keeps a failure here from stopping
                        // the list update below.
                        try{
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);

                        }catch (Exception e){

                        }
                        ArrayList data=(ArrayList)msg.obj;
                        // Page 1 replaces all content. An empty first page swaps in the no-message
                        // layout and breaks out before any footer changes.
                        if(page==1){
                            if(loadMoreEnabled!=null){
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if(data.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                propaganda_content_list.setVisibility(View.GONE);
                                break;
                            }
                            nomessage_layout.setVisibility(View.GONE);
                            propaganda_content_list.setVisibility(View.VISIBLE);
                        }
                        // An empty later page ends paging: load-more is switched off and the
                        // no-more view is shown in the footer row, which sits right after the last
                        // item at index list.size().
                        if(data.size()==0&&page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            break;
                        }
                        // Example: with 10 items shown and 10 more received, star is 10 and the
                        // list grows to 20.
                        int star=list.size();
                        list.addAll(data);
                        adapter.notifyItemRangeInserted(star,data.size());
                        break;
                    // A failure only stops the refresh indicators. page is not rolled back, so the
                    // next load-more asks for the number after the failed one.
                    case 400:
                        try{
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);

                        }catch (Exception e){

                        }

                        break;
                }
                // Returning false marks the message as not handled by this callback.
                return false;
            }
        });
    }
    private void initDataView(){
        adapter=new PropagandaMaterialContentAdapter(getContext(),list);
        // Stable ids let the RecyclerView match rows across the range notifications in the
        // handler.
        adapter.setHasStableIds(true);
        propaganda_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext() ));
        propaganda_content_list.setAdapter(adapter);
        // Looked up by hand rather than bound, so it is set here and not in onCreateView.
        swiperefreshlayout=(SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A refresh always restarts at page 1, which makes the handler clear the list
                // before adding the new data.
                page=1;
                initData(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header text shows whether releasing now will trigger a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // The wrapper takes the content adapter and attaches itself to the RecyclerView through
        // into. Its footer view is read back in onLoadMore to run the loading animation.
        loadMoreAdapter= LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        /*设置底部动画*/
                        ImageView more_img=(ImageView)loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable)more_img.getBackground();
                        if(animationDrawable  !=null){
                            animationDrawable.start();
                        }
                        loadMoreEnabled=enabled;
                        // Each load-more request asks for the next page. For example, after
                        // refresh sets page to 1, the next load-more requests page 2.
                        page++;
                        initData(page);

                    }
                })
                .into(propaganda_content_list);
    }
    private void initData(int page) {
        // Stores the requested page so the handler can tell a first page (1) from a later one when
        // the response arrives.
        this.page=page;
        // The listener is wrapped together with this fragment before it is passed to the service.
        // "3" is always sent as a fixed argument.
        MateridlService.getInstance(getContext()).getMaterialList(page,"3",cid,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>(){
            @Override
            public void success(HashMap msg) {
                try{
                    Message message=new Message();
                    message.what=0;
                    // The "data" entry is forwarded as is; the handler casts it to ArrayList.
                    message.obj=msg.get("data");
                    handler.sendMessage(message);
                }catch (Exception e){
                    Log.i("ERROR","=====ERROR========");
                }

            }

            @Override
            public void fail(HashMap map) {
                // A failed request only sends code 400 with no data, which stops the indicators.
                handler.sendEmptyMessage(400);
            }
        },this));
    }
    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        // The parent forwards code 1 to turn pull-to-refresh off and code 0 to turn it back on.
        switch (message.what){
            case 1://禁止滑动刷新
                swiperefreshlayout.setEnabled(false);
                break;
            case 0://开启滑动刷新
                swiperefreshlayout.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
