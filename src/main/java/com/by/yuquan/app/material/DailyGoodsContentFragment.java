/*
 * Shows one category's goods as a scrolling list that pages its data from MateridlService. A pull
 * refresh or a load-more request calls initData, which asks the service for the current page. The
 * service callback posts the result to a Handler, and the Handler on the UI thread appends rows,
 * swaps between the list and the empty layout, and works out the next page number. The list, the
 * adapter and the load-more wrapper all share the one `list` and the `page` counter, so the
 * Handler must exist before any request is made.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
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

@SuppressLint("ValidFragment")
public class DailyGoodsContentFragment extends BaseFragment {
    private String TAG="DailyGoodsContentFragment";
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Wraps `list` and is itself wrapped by loadMoreAdapter, so any change to `list` needs a
     * notify call on this adapter.
     */
    private DailyGoodsContentAdapter adapter;
    private Handler handler;
    /**
     * Holds every loaded row in order; it is cleared only when a first page arrives and on
     * destroy.
     */
    public ArrayList list=new ArrayList();
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle passed in by the load-more callback; it stays null until the first load-more, and the
     * Handler uses it to stop further loading.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private int scroolY=0;
    /**
     * Starts at 0. Only a pull refresh sets it to 1, the one value the Handler treats as a fresh
     * first page. After each non-empty result it holds the request value for the next page.
     */
    private int page=0;
    private String cid;
    private String pid;
    public DailyGoodsContentFragment() {

    }
    /**
     * The pager argument is not kept; only item_id is stored, as the pid.
     */
    public DailyGoodsContentFragment(ViewPager myviewPager, String item_id) {
      pid=item_id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so the @BindView fields are set before the base
        // class sees mView.
        mView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Handler is created first because the refresh and load-more listeners set up in
        // initView post their results to it.
        initHandler();
        initView();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        adapter.shareBack();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        list.clear();
        adapter=null;
        System.gc();
    }
    private void initHandler(){
        // Created without a Looper argument, so it runs on the thread that calls initHandler,
        // which is the UI thread here; network callbacks reach the views only through it.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Success: `msg.obj` is the "data" list from the response.
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        ArrayList itemList = (ArrayList) msg.obj;
                        // A first page replaces all rows. If it is empty, the empty layout is
                        // shown and the break skips appending and the page update.
                        if(page==1){
                            if(loadMoreEnabled!=null){
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            if (itemList.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                break;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page means there is no more data: load-more is switched
                        // off, the no-more footer is turned on, and the row at list.size(), one
                        // past the last item, is refreshed.
                        if(itemList.size()==0&&page!=1){
                            loadMoreEnabled .setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            break;
                        }
                        int tmpIndex=list.size();
                        list.addAll(itemList);
                        adapter.notifyDataSetChanged();
                        // The next request value comes from the first new row's "min_id". For
                        // example, if that row holds "523", then page becomes 523. A missing key
                        // gives "null", which fails to parse, so page is simply incremented, for
                        // example from 1 to 2.
                        try {
                            page= Integer.valueOf(String.valueOf(((HashMap)itemList.get(0)).get("min_id")));
                        }catch (Exception e){
                            page++;
                        }
                        break;
                    // Failure only stops the refresh and progress indicators; the rows and page
                    // stay as they were.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        adapter = new DailyGoodsContentAdapter(getActivity(), list);
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);
        swiperefreshlayout= (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // The header text and icon follow the pull state; releasing the pull reloads from page 1.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page=1;
                initData(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable?"松开刷新":"下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // The wrapper adds footer rows for loading, no more and load failed, and it calls
        // onLoadMore when the list needs more rows.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled adapterEnabled) {
                        // Kept so the Handler can later disable loading once an empty page comes
                        // back.
                        loadMoreEnabled=adapterEnabled;
                        ImageView more_img= (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // The footer image's background is cast to AnimationDrawable and started
                        // if one is present.
                        AnimationDrawable animationDrawable = (AnimationDrawable)more_img.getBackground();
                        if(animationDrawable!=null){
                            animationDrawable.start();
                        }
                        initData(page);
                    }
                }).into(dailgoods_content_list);

    }

    private void initData(int page) {
        // Stored first, because the Handler reads this.page when the response arrives to decide
        // between replacing and appending.
        this.page=page;
        // The listener is wrapped together with this fragment, and the page, pid and cid are sent
        // as the query.
        MateridlService.getInstance(getContext()).getMaterialList(page, pid, cid, new OnLoadLifefulListener<HashMap<String, Object>>(new OnLoadListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> stringObjectHashMap) {
                try {
                    Message message=new Message();
                    message.what=0;
                    // If the response cannot be read or posted, the exception is only logged and
                    // no message reaches the Handler.
                    message.obj=stringObjectHashMap.get("data");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.i("ERROR","=====ERROR========");
                }

            }
            @Override
            public void fail(HashMap<String, Object> stringObjectHashMap) {
                handler.sendEmptyMessage(400);
            }
        },this));
    }
    @Override
    public void parentSendEventMessage(Message message){
        super.parentSendEventMessage(message);
        // Code 0 turns pull refresh back on and code 1 turns it off; other codes are ignored.
        switch (message.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
