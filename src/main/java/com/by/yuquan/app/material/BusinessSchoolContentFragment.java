/*
 * Shows one category of material items, selected by cid, as a vertically scrolling list with
 * pull-to-refresh and load-more paging. Refresh and load-more both call initData with a page
 * number. initData asks MateridlService for that page and hands the result to the handler as
 * message 0, or as message 400 on failure. The handler then stops the spinners and either replaces
 * the list (page 1), appends to it, or marks the end of the data. The parent can switch
 * pull-to-refresh on and off through parentSendEventMessage.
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
import com.by.yuquan.app.adapter.BusinessSchoolContentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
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
public class BusinessSchoolContentFragment extends BaseFragment{
    /**
     * Shared with the adapter, which is built over this same list object, so the list is changed
     * in place and never replaced.
     */
    public ArrayList<String> list = new ArrayList<>();
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private BusinessSchoolContentAdapter adapter;
    private Handler handler;
    /**
     * Last page requested: 0 until the first load, set to 1 by a refresh and incremented by each
     * load-more.
     */
    private int page = 0;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle received in onLoadMore; the handler uses it to stop further load-more once a later
     * page comes back empty.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * Category id sent with every request; the parent sets it before the page is shown, with "all"
     * for the unfiltered page.
     */
    private String cid;

    public BusinessSchoolContentFragment(){

    }
    public BusinessSchoolContentFragment(ViewPager myviewPager,int fragmentid){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dailygoodscontentfragment_layout,null);
        unbinder = ButterKnife.bind(this,mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before initDataVeiw wires listeners that can start a request
        // whose result is posted to it.
        initHandler();
        initDataVeiw();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private void initHandler(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    case 0:
                        if(msg.arg1!=page){
                            break;
                        }
                        try{
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        ArrayList data = (ArrayList) msg.obj;
                        // A first page replaces the current items; if it is empty, the placeholder
                        // is shown and break leaves the switch, skipping the append below.
                        if(page==1){
                            if(loadMoreEnabled!=null){
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            if(data.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                break;
                            }else{
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // Example: with 20 items shown, an empty page 3 turns off load-more, shows
                        // the no-more footer and refreshes position 20, just past the last item.
                        if(data.size()==0&&page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        }else{
                            int size = list.size();
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 400:
                        try{
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        break;
                }

                // Returning false lets the Handler's own handleMessage run afterwards as well.
                return false;
            }
        });
    }

    private void initDataVeiw(){
        adapter = new BusinessSchoolContentAdapter(getActivity(),list);
        adapter.setHasStableIds(true);//去掉item的刷新闪烁
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        // Returning false leaves each fling unhandled here, so the list keeps its normal fling
        // scrolling.
        dailgoods_content_list.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return false;
            }
        });
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal)mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A pull restarts paging from the first page, which the handler treats as a full
                // replacement.
                page = 1;
                initData(page);
            }
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header text is picked by enable, and the arrow is shown again after a
                // refresh hid it.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer's loading animation starts only when the image's background
                        // is an animation; a null background is skipped.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if(animationDrawable!=null){
                            animationDrawable.start();
                        }
                        loadMoreEnabled = enabled;
                        // Example: after a refresh set page to 1, the next load-more requests page
                        // 2.
                        page++;
                        initData(page);
                    }
                })
                .into(dailgoods_content_list);

    }

    private void initData(int page) {
        this.page = page;
        final int requestPage = page;
        // The literal "4" is passed unchanged with every request, alongside the page and this
        // page's cid.
        MateridlService.getInstance(getContext()).getMaterialList(page,"4",this.cid,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = requestPage;
                    // Only the "data" value is forwarded, and the handler casts it to ArrayList;
                    // an exception while building or sending the message is logged, and no message
                    // follows.
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }catch (Exception e){
                    Log.i("ERROR","=====ERROR========");
                }
            }

            @Override
            public void fail(HashMap map) {
                // Failure carries no data; the handler only stops the refresh and progress
                // indicators.
                handler.sendEmptyMessage(400);
            }
        },this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        list.clear();
        adapter = null;
        System.gc();

    }

    /**
     * 父类向子fragment传递数据
     */
    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        switch (message.what){
            case 0:
                // Message 0 from the parent allows pull-to-refresh again, and message 1 blocks it.
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }
}
