/*
 * Horizontal "guess you like" product strip. Once the activity is created it builds the
 * RecyclerView, then requests the Taobao guess-like list from GoodService. The success callback
 * posts the data list to handler, whose case 0 appends it to the list the adapter reads, shows the
 * title bar and refreshes the adapter. Until a non-empty list arrives, both the list and the title
 * bar stay as the layout left them.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.RecommendGoodsAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 猜你喜欢推荐商品列表
 */
public class RecommendGoodsFrafment extends BaseFragment {
    private RecyclerView listView;
    @BindView(R.id.title_layout)
    public RelativeLayout title_layout;
    private RecommendGoodsAdapter adapter;
    /**
     * Backing list shared with the adapter; results are appended and never replaced, and the
     * adapter only sees them after notifyDataSetChanged.
     */
    private ArrayList list = new ArrayList();
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.recommendgoodsview_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        // The handler is created here, before onActivityCreated starts the request that posts to
        // it.
        initHandler();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            ArrayList arrayList = (ArrayList) msg.obj;
                            // A null or empty result leaves the list and the title bar unchanged.
                            if (arrayList != null && arrayList.size() > 0) {
                                list.addAll(arrayList);
                                title_layout.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initView() {
        // listView is looked up by hand; only title_layout is bound by ButterKnife.
        listView = mView.findViewById(R.id.listView);
        adapter = new RecommendGoodsAdapter(getContext(), list);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        // The adapter is attached before the request starts, so the handler always has an adapter
        // to notify.
        initData();
    }

    private void initData() {
        GoodService.getInstance(getContext()).getTaobao_guess_like(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    // A data value that is not an ArrayList throws here and is dropped; a null one
                    // is posted and then ignored by the handler.
                    ArrayList arrayList = (ArrayList) msg.get("data");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = arrayList;
                    handler.sendMessage(message);
                } catch (Exception ex) {
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));


    }
}
