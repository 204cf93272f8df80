/*
 * Requests one list of goods from GoodService and shows it in a ListView whose height is
 * recalculated after each update. The reply reaches the list through a main-thread Handler, which
 * appends the rows and notifies the adapter. Tapping a row opens ShopTaobaoInfoactivity with that
 * row's map as the good extra.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeTuijianAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页列表样子
 */
@Deprecated
public class HomeTuijianFragment extends BaseFragment {
    private ListView home_tuijian_listView;
    private HomeTuijianAdapter adapter;
    private ArrayList list = new ArrayList();
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_tuijian_layout, null);
        // initView already starts the request, and handler is assigned only afterwards, so the
        // handler must exist by the time success posts to it.
        initView(contentView);
        try {
            initHandler();
        } catch (Exception e) {

        }
        return contentView;
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Rows are appended, not replaced, so each delivered message adds its rows
                        // after the existing ones. The height is recomputed because the list has
                        // just grown.
                        list.addAll((ArrayList) msg.obj);
                        adapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(home_tuijian_listView);
                        break;
                }
                return false;
            }
        });
    }

    private void initView(View contentView) {
        home_tuijian_listView = (ListView) contentView.findViewById(R.id.home_tuijian_listView);
        adapter = new HomeTuijianAdapter(getActivity(), list);
        home_tuijian_listView.setAdapter(adapter);
        home_tuijian_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopTaobaoInfoactivity.class);
                // Each row is expected to be a HashMap, and the whole map is passed to the detail
                // screen.
                HashMap data = (HashMap) list.get(position);
                intent.putExtra("good", data);
                startActivity(intent);
            }
        });
        initData();
    }

    private void initData() {
        GoodService.getInstance(getContext()).getGoodsList(1, "1", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Reads data.goodsList from the reply; a missing data map throws here, and this
                // method does not catch it.
                ArrayList list = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                Message message = new Message();
                message.what = 0;
                message.obj = list;
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {

            }
        }, HomeTuijianFragment.this));
    }
}
