/*
 * Shows the system-message list in a RecyclerView and fetches it through MessageService.
 * onCreateView builds the adapter over the shared list, creates a Handler on the UI thread, then
 * requests page 1. The success callback posts the returned rows to that handler, which appends
 * them to list and notifies the adapter. If the first page fails, the list is hidden and the
 * empty-state layout is shown instead.
 */
package com.by.yuquan.app.myselft.mymessage;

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

import java.util.ArrayList;
import java.util.HashMap;

public class SysTemMessageContentFragment extends BaseFragment {

    @BindView(R.id.listview)
    public RecyclerView listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    private Handler handler;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    /**
     * This list is owned by the fragment and handed to MessageFragmentAdapter, so rows appended
     * here are the rows the adapter shows.
     */
    private ArrayList<String> list = new ArrayList<>();
    MessageFragmentAdapter adapter;

    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow the inflate and come before any use of listview or nomessage_layout,
        // which stay null until ButterKnife.bind fills them.
        mView = inflater.inflate(R.layout.systemmessagecontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);

        adapter = new MessageFragmentAdapter(getActivity(), list, 0);
        listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        listview.setAdapter(adapter);

        try {
            initHandler();
        } catch (Exception e) {

        }
        // initHandler has to run first, because both callbacks of initData go through handler.
        initData(1);

        return mView;
    }

    private void initHandler() throws Exception {
        // A Handler built without a Looper attaches to the calling thread's Looper, here the UI
        // thread, so list and adapter are only changed on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ArrayList data = (ArrayList) msg.obj;
                        // star is the size before appending, so the new rows start there; for
                        // example, 10 existing rows plus 5 new ones give star 10 and a list size
                        // of 15.
                        int star = list.size();
                        list.addAll(data);
                        adapter.notifyItemRangeInserted(star, data.size());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void initData(final int page) {
        this.page = page;
        MessageService.getInstance(getContext()).getSysMessage(page, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Log.i("---", "" + msg);
                ArrayList list = (ArrayList) msg.get("data");
                Message message = new Message();
                message.what = 0;
                message.obj = list;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failed first page swaps in the empty-state layout; a failed later
                        // page leaves the rows already shown.
                        if (page == 1) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }, this));
    }

}
