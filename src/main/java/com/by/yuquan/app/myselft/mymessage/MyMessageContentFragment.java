/*
 * Pages through the user's own messages in a list with a load-more footer. Reaching the footer
 * starts its animation and calls initData with the next page number. The service reply is posted
 * as a Message to a main-thread Handler, which updates the shared list and notifies the adapter.
 * The page field is written by initData and read by the handler to tell a first load from a later
 * one. The handler must exist before the first load-more request, so it is built before the
 * wrapper is attached.
 */
package com.by.yuquan.app.myselft.mymessage;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MessageFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的消息
 */
public class MyMessageContentFragment extends BaseFragment {


    @BindView(R.id.listview)
    public RecyclerView listview;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Rows shown by the adapter. It is handed over at construction and later changed in place,
     * with notify calls after each change.
     */
    private ArrayList<String> list = new ArrayList<>();

    MessageFragmentAdapter adapter;

    private LoadMoreAdapter loadMoreAdapter;

    private Handler handler;

    /**
     * Handle passed in by the wrapper on each load-more call. It is kept so the handler can switch
     * further loading off when an empty page arrives.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * Last requested page. It starts at 0, so the first ++page in onLoadMore asks for page 1.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.systemmessagecontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);

        adapter = new MessageFragmentAdapter(getActivity(), list, 1);

        listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        listview.setAdapter(adapter);
        // Built here on the UI thread, so the handler's messages, and with them every change to
        // list, run on that thread.
        try {
            initHandler();
        } catch (Exception e) {
        }
        // into(listview) replaces the list's adapter with the wrapper, which adds footer, no-more
        // and load-failed rows around the message rows.
        loadMoreAdapter = LoadMoreWrapper.with(adapter) //Wrap LoadMoreAdapter
                .setFooterView(R.layout.more_items_layout) //Set footView
                .setNoMoreView(R.layout.item_load_complete) //Set noMore View
                .setLoadFailedView(R.layout.item_load_failed) //Set load failed view
                .setShowNoMoreEnabled(true)//是否显示没有更多
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        //在这里初始化footView　动态刷新打开动画
                        ImageView more_img = (ImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) more_img.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Pre-increment means the first call requests page 1, the next page 2, and
                        // so on.
                        initData(++page);
                    }
                }).into(listview);

        return mView;
    }


    private void initHandler() throws Exception {
       // Handler(Callback) attaches to the current thread's looper. what 0 comes from initData's
       // success path, -1 from its fail path.
       handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ArrayList data = (ArrayList) msg.obj;
                        // A first page replaces whatever was shown. If it is empty, the no-message
                        // layout is swapped in and the message ends before load-more is touched.
                        if (page == 1) {
                            MyMessageContentFragment.this.list.clear();
                            if(data.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                break;
                            }else {
                                nomessage_layout.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging. Example: with 12 messages loaded and
                        // page 3 empty, loading is disabled and the no-more row shows because 12 >
                        // 8; with 6 loaded, that row stays hidden.
                        if (data.size() == 0&&page!=1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);

                            if (MyMessageContentFragment.this.list.size() > 8) {
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                            }else{
                               loadMoreAdapter.setShowNoMoreEnabled(false);
                            }
                            // Refreshes the row just past the last message so the footer reflects
                            // the new state.
                            adapter.notifyItemChanged(MyMessageContentFragment.this.list.size());

                            break;
                        }

                        // The old size, which is also the index of the first appended row.
                        int star = MyMessageContentFragment.this.list.size();
                        MyMessageContentFragment.this.list.addAll(data);

                        MyMessageContentFragment.this.adapter.notifyItemRangeInserted(star, data.size());

                        break;
                    // A failed load steps the page back and shows the failed footer, whose tap
                    // asks for that page again.
                    case -1:
                        page--;
                        loadMoreEnabled.setLoadFailed(true);
                        break;
                }
                // Returning false lets Handler go on to its own handleMessage after this callback.
                return false;
            }
        });




    }


    /**
     * The page is stored first so the handler, running later, judges the reply against this
     * request's page number.
     */
    public void initData(int page) {
        this.page = page;
        MessageService.getInstance(getContext()).getMyMessage(page, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Log.i("---", "" + msg);
                // Only the "data" entry is forwarded, and the handler treats it as a list. A
                // failure is sent as -1; the shown list is left unchanged.
                ArrayList<HashMap> list = (ArrayList<HashMap>) msg.get("data");
                Message message = new Message();
                message.what = 0;
                message.obj = list;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));

    }
}
