/*
 * Shows the list of message categories, each row with an icon, title, text and unread badge, and
 * opens that category's detail list on tap. onCreateView inflates and binds the view.
 * onViewCreated sets up the adapter and pull-to-refresh header once. requestData fetches the whole
 * list from MessageService on every onResume and every pull-to-refresh. Responses are applied
 * through the handler created in initView and replace all rows at once; there is no paging.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.view.MyItemDecoration1;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMsgFragment extends BaseFragment {

    Unbinder unbinder;
    /**
     * Created in initView; success callbacks post list updates to it.
     */
    private Handler handler;
    @BindView(R.id.rv_recyclerView)
    RecyclerView rvRecyclerView;
    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    public MyCommonAdapter<HashMap> adapter;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_msg, null);
        unbinder = ButterKnife.bind(this, mView);
        // The spinner is turned on before any request; requestData clears it on success and
        // failure, and the first request comes from onResume.
        swiperefreshlayout.setRefreshing(true);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        dealData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts are fetched again after coming back from a detail
        // screen.
        requestData();
    }

    public void initView() {
        handler = new Handler();
        setTitleName("消息");
    }

    public void dealData() {

        List<HashMap> datas = new ArrayList<>();
        adapter = new MyCommonAdapter<>(getContext(), R.layout.item_my_message_layout, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    //type: 1佣金通知、2 系统通知、3 公告活动、4 每日爆品
                    if (hashMap != null && hashMap.size() > 0) {
                        String title = String.valueOf(hashMap.get("title"));
                        String text = String.valueOf(hashMap.get("text"));
                        String total = String.valueOf(hashMap.get("total"));
                        // The row's category code, captured per row for the click handler below.
                        String type = String.valueOf(hashMap.get("type"));
                        String image = String.valueOf(hashMap.get("image"));
                        holder.setText(R.id.tv_title, title);
                        holder.setText(R.id.tv_text, text);
                        // A missing total becomes the text "null" through String.valueOf, so that,
                        // an empty string and "0" all hide the badge.
                        if (TextUtils.isEmpty(total) || "0".equals(total) || "null".equals(total)) {
                            holder.setText(R.id.tv_total, "");
                            holder.getView(R.id.tv_total).setVisibility(View.GONE);
                        } else {
                            // Example: total "150" shows "99+" and "7" shows "7". A non-numeric
                            // total makes Integer.valueOf throw, and the catch below skips the
                            // image and click setup for that row.
                            if (Integer.valueOf(total) > 99) {
                                total = "99+";
                            }
                            holder.setText(R.id.tv_total, total);
                            holder.getView(R.id.tv_total).setVisibility(View.VISIBLE);
                        }
                        ImageView riv_imageview = holder.getView(R.id.riv_imageview);
                        //圆角半径
                        RoundedCorners roundedCorners = new RoundedCorners(5);
                        //通过RequestOptions扩展功能
                        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
                        Glide.with(getContext()).load(image).apply(options).fallback(R.mipmap.logo)
                                .error(R.mipmap.logo).override(200,200)
                                .thumbnail(0.1f).into(riv_imageview);
                        // The row's type string is sent as the "type" extra, so each row opens the
                        // list for its own category.
                        holder.getView(R.id.rl_item).setOnClickListener((v) -> {
                            Intent intent = new Intent(getContext(), MyMsgDetailListActivity.class);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The decoration is added in dealData, so running dealData again on the same RecyclerView
        // would stack a second one.
        rvRecyclerView.addItemDecoration(new MyItemDecoration1(getContext()));
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);

        //---------------------下拉刷新-----------------------------------
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Pull-to-refresh fetches the whole list again; there is no page state to reset
                // here.
                requestData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 请求获取消息列表
     */
    private void requestData() {
        MessageService.getInstance(getContext()).getMsgList(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        try {
                            List<HashMap> data = (List<HashMap>) msg.get("data");
                            // A null or empty result keeps the rows already shown rather than
                            // clearing them; the spinner is stopped either way.
                            if (null != data && data.size() > 0) {
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // On failure only the spinner is stopped; the current rows stay.
                try {
                    swiperefreshlayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }
        }, this));
    }
}
