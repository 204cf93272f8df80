/*
 * Shows a paged list of DailyModel items from MateridlService, with pull-to-refresh reloading page
 * 1 and a load-more footer fetching the next page. Service callbacks post results to a Handler,
 * and handleMessage makes every change to the list, the adapter and view visibility. The field
 * page is shared by the refresh listener, the load-more listener and initData; each response
 * carries its requested page in arg1, which the handler uses to decide whether to replace or
 * append items. The handler is built before initViewData
 * wires up any request, and a parent fragment can switch pull-to-refresh on or off through
 * parentSendEventMessage.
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
import com.by.yuquan.app.adapter.GoodGoodsFragmentAdapter;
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

@SuppressLint("ValidFragment")
@Deprecated
public class GoodGoodsFragment extends BaseFragment {
    @BindView(R.id.goodgoods_fragment_list)
    public RecyclerView goodgoods_fragment_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Built in initHandler; what 0 carries one page's ArrayList in obj, and what 400 reports a
     * failed request.
     */
    private Handler handler;
    /**
     * The adapter holds this same list, so clearing or appending here changes what is shown once
     * the adapter is notified.
     */
    public ArrayList<DailyModel> list = new ArrayList<>();
    GoodGoodsFragmentAdapter adapter;
    /**
     * Starts at 0; refresh sets it to 1 and load-more pre-increments it, so a first load-more
     * without a refresh asks for page 1 (0 → ++page = 1), and the handler treats that as a first
     * page.
     */
    private int page = 0;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured from the most recent onLoadMore call, so the handler can switch load-more off when
     * a later page comes back empty.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    public GoodGoodsFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter holds the same list, so clearing it here empties both.
        list.clear();
        adapter = null;

        System.gc();
    }

    /**
     * The arguments are ignored; the instance behaves as if built with the no-argument
     * constructor.
     */
    public GoodGoodsFragment(ViewPager myviewPager, String fragmentid) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.goodgoodsfragment_layout, null);
        // Fills goodgoods_fragment_list and nomessage_layout from mView and keeps the Unbinder in
        // unbinder.
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Any exception from building the handler is ignored, and view setup still runs.
            initHandler();
        } catch (Exception e) {
        }

        initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // list data loaded
                    case 0:
                        // Stops both spinners; exceptions here are ignored so the list update
                        // below still happens.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        ArrayList<DailyModel> data = (ArrayList<DailyModel>) msg.obj;
                        // A first-page response replaces the contents; an empty first page swaps
                        // the list for nomessage_layout and stops here.
                        if (msg.arg1 == 1) {
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                goodgoods_fragment_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                goodgoods_fragment_list.setVisibility(View.VISIBLE);
                            }
                        }

                        // An empty later page means the end of the data: load-more is turned off,
                        // the no-more view is shown, and the footer row at index list.size(), just
                        // after the last item, is redrawn.
                        if (data.size() == 0 && msg.arg1 != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        } else {
                            // Old size, which is the index of the first appended row; for example,
                            // 10 items plus 5 new ones start at 10.
                            int star = list.size();
                            list.addAll(data);
                            adapter.notifyItemRangeInserted(star, data.size());
                        }


                        break;
                    // request failed
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                }

                return false;
            }
        });
    }

    private void initViewData() {
        // The adapter is given the shared list, and stable ids are turned on.
        adapter = new GoodGoodsFragmentAdapter(getContext(), list);
        adapter.setHasStableIds(true);
        goodgoods_fragment_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        goodgoods_fragment_list.setAdapter(adapter);

        // Looked up directly from mView rather than through ButterKnife binding.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);

        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A refresh always restarts at page 1, so the handler replaces the list rather
                // than appending to it.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label text depends on whether releasing now would start a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


        // Wraps the adapter with footer, no-more and load-failed rows and installs the wrapper on
        // the RecyclerView, so the footer occupies the position after the last data item.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Starts the footer's loading animation when its background is an
                        // AnimationDrawable.
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null)
                            animationDrawable.start();
                        loadMoreEnabled = enabled;
                        // Pre-increments so the next page is requested and stored in the field
                        // before the response arrives.
                        initData(++page);
                    }
                })
                .into(goodgoods_fragment_list);
    }


    private void initData(int page) {
        // Stored so the next load-more continues from this page.
        this.page = page;
        final int reqPage = page;
        MateridlService.getInstance(getContext()).getMaterialList(page, "2", "", new OnLoadLifefulListener<>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        // The payload under the key "data" is forwarded as what 0. An exception
                        // while building the message is only logged, and no message is sent.
                        try {

                            Message message = new Message();
                            message.what = 0;
                            message.obj = msg.get("data");
                            message.arg1 = reqPage;
                            handler.sendMessage(message);

                        } catch (Exception e) {
                            Log.i("ERROR", "=====ERROR========");
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Any failure becomes what 400, which only stops the spinners.
                        handler.sendEmptyMessage(400);
                    }
                }
                , this));
    }


    /**
     * The arguments are ignored, as in the two-argument constructor.
     */
    public GoodGoodsFragment(ViewPager myviewPager, String fragmentid, ArrayList tabs) {
    }


    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        // what 0 enables pull-to-refresh and what 1 disables it; any other value leaves it
        // unchanged.
        switch (message.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }

}
