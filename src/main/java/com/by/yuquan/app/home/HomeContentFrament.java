/*
 * Shows the goods of one channel in a ListView with swipe refresh. Opening a row starts
 * ShopTaobaoInfoactivity with that row's map. The channel id is set through the one-argument
 * constructor, and the no-argument one keeps "0". initData asks GoodService for a page of that
 * channel and posts the "goodsList" array to a Handler. The Handler appends the array to the list
 * that the adapter shares.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeTuijianAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
@Deprecated
public class HomeContentFrament extends BaseFragment {
    private String TAG = "HomeContentFrament";

    @BindView(R.id.listView)
    public ListView listView;
    private SwipeRefreshLayout swiperefreshlayout;


    public HomeContentFrament() {
    }

    /**
     * Sent to getGoodsList with every request; the default "0" is used when the no-argument
     * constructor creates the fragment.
     */
    private String channelID = "0";

    @SuppressLint("ValidFragment")
    public HomeContentFrament(String channelID) {
        this.channelID = channelID;
    }

    /**
     * 自定义Handler
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Results are appended. A load of page 1 first clears the items already
                        // shown.
                        if (msg.arg1 == 1) {
                            list.clear();
                        }
                        list.addAll((ArrayList) msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.homecontent_layout, null);
        unbinder = ButterKnife.bind(this, inflate);
        // initHandler must run before initView, because initView already starts a request whose
        // callback posts to the handler. An exception from it is ignored.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView(inflate);
        Log.i(TAG, "=========onCreateView===========" + channelID);
        return inflate;
    }

    private HomeTuijianAdapter adapter;

    public ArrayList list = new ArrayList();

    private void initView(View mView) {
        swiperefreshlayout = (SwipeRefreshLayout) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData(1);
                // The spinner stops right after the request is sent, not when the response
                // arrives.
                swiperefreshlayout.setRefreshing(false);
            }
        });

        adapter = new HomeTuijianAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // position indexes list directly, so every entry must be a HashMap for this cast.
                HashMap map = (HashMap) list.get(position);
                intent.putExtra("good", map);
                startActivity(intent);
            }
        });
        // Loads page 1 as soon as the view is built.
        initData(1);

    }


    private void initData(final int p) {
        System.out.print("---------" + channelID);
        GoodService.getInstance(getContext()).getGoodsList(p, channelID, 0, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap json) {
                ArrayList data = new ArrayList();
                // If "data" is missing or not a map, the exception is swallowed and the empty list
                // is posted instead.
                try {

                    data = (ArrayList) ((HashMap) json.get("data")).get("goodsList");
                } catch (Exception e) {
                }
                if (data == null) {
                    data = new ArrayList();
                }
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = p;
                msg.obj = data;
                // The message goes to the handler so the list and adapter change on the handler's
                // thread.
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap json) {

            }
        }, this));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    private Handler handler;

}
