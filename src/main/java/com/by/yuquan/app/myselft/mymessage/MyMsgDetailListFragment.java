/*
 * Shows one message category as a paged list with pull-to-refresh and load-more. onViewCreated
 * runs initView, which reads the "type" argument and sets the title, then dealData, which picks
 * the row layout, builds the adapter and wires the refresh header and load-more footer. Pages are
 * fetched only through requestData, from those two callbacks. The shared page counter decides
 * whether a response replaces or extends the rows, and lets stale responses be dropped. Rows of
 * type "3" and "4" are clickable, type "4" fetching goods details before opening a shop screen,
 * and types "1" and "2" also report the category status once.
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
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.ResizableImageView;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMsgDetailListFragment extends BaseFragment {

    Unbinder unbinder;
    /**
     * Created in initView on the thread that runs it; both success callbacks post their UI work
     * here.
     */
    private Handler handler;
    @BindView(R.id.rv_recyclerView)
    RecyclerView rvRecyclerView;
    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    public MyCommonAdapter<HashMap> adapter;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Handle the load-more footer passes to onLoadMore; it stays null until the first load-more
     * call, so the refresh and response paths check it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page and is reset to
     * 1 by pull-to-refresh.
     */
    private int page = 1;
    /**
     * Category code from the arguments; requestData and requestUpdateMessage parse it with
     * Integer.valueOf, so it must be a numeric string.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_msg, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        dealData();
    }

    public void initView() {
        // getArguments() must be non-null here; any value other than "1", "2" or "3", including
        // null, falls to the last title.
        type = getArguments().getString("type");
        String top = "";
        if ("1".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            top = "佣金通知";
        } else if ("2".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            top = "系统通知";
        } else if ("3".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            top = "公告活动";
        } else{
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            top = "每日爆品";
        }
        handler = new Handler();
        setTitleName(top);
        // The spinner shows before any request is made; requestData clears it on both success and
        // failure.
        swiperefreshlayout.setRefreshing(true);
    }

    public void dealData() {
        // Starts empty; rows arrive only through setData and addData in requestData.
        List<HashMap> datas = new ArrayList<>();
        int item_layout ;

        // Types "1" and "2" share one row layout, while "3" and "4" each get their own; convert
        // reads iv_image and rl_content only for "3" and "4".
        if ("1".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            item_layout = R.layout.item_my_message_system_layout;
        } else if ("2".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            item_layout = R.layout.item_my_message_system_layout;
        } else if ("3".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            item_layout = R.layout.item_my_message_notice_layout;
        } else{
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            item_layout = R.layout.item_my_message_daily_explosion_layout;
        }
        adapter = new MyCommonAdapter<>(getContext(), item_layout, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap hashMap, int position) {
                try {
                    // Rows with a null or empty map are left unbound.
                    if (hashMap != null && hashMap.size() > 0) {
                        // String.valueOf turns a missing key into the text "null", so such a row
                        // shows "null" rather than a blank.
                        String title = String.valueOf(hashMap.get("title"));
                        String text = String.valueOf(hashMap.get("text"));
                        String date = String.valueOf(hashMap.get("created_at"));
                        holder.setText(R.id.tv_title, title);
                        holder.setText(R.id.tv_text, text);
                        // created_at must be a numeric long; a missing value gives "null",
                        // Long.valueOf throws, and the outer catch skips the date and all click
                        // setup for that row.
                        String name2 = DateUtils.longToString(Long.valueOf(date), DateUtils.DATE_TO_STRING_MDHM_PATTERN);
                        holder.setText(R.id.tv_date, name2);
                        //只有公告活动和每日爆品可以点击跳转
                        switch (type) {
                            case "3":
                                String ggType = String.valueOf(hashMap.get("type"));
                                String activityTitle = String.valueOf(hashMap.get("title"));
                                String image = String.valueOf(hashMap.get("image"));
                                ResizableImageView iv_image = holder.getView(R.id.iv_image);
                                // RoundedCorners(5) rounds by 5 px; override(200,200) decodes at
                                // 200x200 and thumbnail(0.1f) first shows a tenth-size version.
                                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5));
                                Glide.with(getContext()).load(image).apply(options).fallback(R.mipmap.default_other_image)
                                        .error(R.mipmap.default_other_image).override(200,200)
                                        .thumbnail(0.1f).into(iv_image);
                                if(TextUtils.isEmpty(ggType)){
                                    // Views are recycled, so a listener left by an earlier
                                    // clickable row must be cleared before leaving.
                                    holder.getView(R.id.rl_content).setOnClickListener(null);
                                    // Returns from convert itself, not just the switch; nothing
                                    // follows the switch, so the effect is the same.
                                    return;
                                }
                                holder.getView(R.id.rl_content).setOnClickListener(v -> {
                                    try {
                                        String activityType = "";
                                        // ggType "0" opens the "official" value and "1" the
                                        // "theme" value, each wrapped in a Linked with its own
                                        // fixed type string; any other value makes the tap do
                                        // nothing.
                                        if ("0".equals(ggType)) {
                                            //官方活动
                                            String official = String.valueOf(hashMap.get("official"));
                                            activityType = "13.0";
                                            Linked t = new Linked();
                                            t.setUrl(official);
                                            t.setType(activityType);
                                            t.setLabel(activityTitle);
                                            ActivityManager.getInstance().startActivity(getContext(), t);
                                        } else if ("1".equals(ggType)) {
                                            String theme = String.valueOf(hashMap.get("theme"));
                                            activityType = "12.0";
                                            Linked t = new Linked();
                                            t.setUrl(theme);
                                            t.setType(activityType);
                                            t.setLabel(activityTitle);
                                            ActivityManager.getInstance().startActivity(getContext(), t);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                break;
                            case "4":
                                //显示图片
                                String origin_id = String.valueOf(hashMap.get("origin_id"));
                                String goodsType = String.valueOf(hashMap.get("type"));
                                String image2 = String.valueOf(hashMap.get("image"));
                                ImageView iv_image2 = holder.getView(R.id.iv_image);
                                RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(5));
                                Glide.with(getContext()).load(image2).apply(options2).fallback(R.mipmap.logo)
                                        .error(R.mipmap.logo).override(200,200)
                                        .thumbnail(0.1f).into(iv_image2);
                                // A missing origin_id makes the row unclickable; the listener is
                                // cleared for the same recycling reason as in case "3".
                                if(hashMap.get("origin_id") == null || TextUtils.isEmpty(origin_id)){
                                    holder.getView(R.id.rl_content).setOnClickListener(null);
                                    return;
                                }
                                holder.getView(R.id.rl_content).setOnClickListener(v -> {
                                    try {
                                        // origin_id and goodsType are captured per row, so the tap
                                        // fetches the goods of the row that was bound.
                                        requestGoodInfo(origin_id, goodsType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                break;
                            // Types "1" and "2" fall through to an empty case, so their rows get
                            // no click handling.
                            case "1":

                            case "2":

                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);

        //---------------------下拉刷新、上拉加载更多-----------------------------------
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A refresh restarts from page 1 and re-enables load-more, which an earlier empty
                // page may have switched off.
                page = 1;
                if (loadMoreEnabled != null) {
                    loadMoreEnabled.setLoadMoreEnabled(true);
                }
                requestData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header text follows whether releasing now would trigger onRefresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete2)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Keeps the handle so later responses can switch load-more off or mark it
                        // failed.
                        loadMoreEnabled = enabled;
                        requestData();
                    }
                })
                .into(rvRecyclerView);

        // Only types "1" and "2" report the category's status, once, when the list is built; "3"
        // and any other type skip it.
        if ("1".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            requestUpdateMessage();
        } else if ("2".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
            requestUpdateMessage();
        } else if ("3".equals(type)) {
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
        } else{
            //#1佣金通知、2 系统通知、3 公告活动、4 每日爆品
        }
    }

    /**
     * 请求商品信息
     */
    private void requestGoodInfo(String barCode, final String goodsType) {
        // barCode is the row's origin_id. The "data" map of the success response goes unchanged to
        // the chosen screen as the "good" extra. Failures are ignored, so a failed tap shows
        // nothing.
        GoodService.getInstance(getContext()).getGoodsInfoFromId(barCode, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap hashMap = (HashMap) msg.get("data");
                // The screen is started from a Runnable on handler, the same path requestData uses
                // for its UI work.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // goodsType "3" and "2" pick two dedicated screens; every other value,
                        // including "null" for a missing key, opens the third.
                        if ("3".equals(goodsType)) {
                            intent.setClass(getContext(), ShopPddInfoactivity.class);
                        } else if ("2".equals(goodsType)) {
                            intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                        } else {
                            intent.setClass(getContext(), ShopTaobaoInfoactivity.class);

                        }
                        intent.putExtra("good", hashMap);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    /**
     * 请求获取消息列表
     */
    private void requestData() {
        // Freezes the page this call asks for, because page may move on before the response
        // arrives.
        final int requestPage = page;
        MessageService.getInstance(getContext()).getMsgDetailList(Integer.valueOf(type), requestPage, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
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
                            // Drops a stale response. Example: page 3 is loading when the user
                            // refreshes, so page becomes 1; the page-3 result then arrives with
                            // requestPage 3 != 1 and must not be appended to the new list.
                            if (requestPage != page) {
                                return;
                            }
                            // Page 1 replaces the rows and later pages append to them.
                            if (requestPage == 1) {
                                //第一次加载的值
                                adapter.setData(data);
                            } else {
                                //再次加载之后变追加数据
                                adapter.addData(data);
                            }
                            // page advances only after a non-empty page. Example: page 2 returns
                            // 10 rows, so page becomes 3; page 3 returns none, so page stays 3 and
                            // load-more is off until the next refresh.
                            if (data != null && data.size() > 0) {
                                page++;
                                adapter.notifyDataSetChanged();
                            } else {
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(false);
                                }
                                // Rebinds only the position just past the last data row rather
                                // than the whole list.
                                adapter.notifyItemChanged(adapter.getData().size());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                try {
                    swiperefreshlayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                // The failed footer's tap asks for the same page again.
                if (requestPage == page && loadMoreEnabled != null) {
                    // Skipped when page has moved on, so a stale failure after a refresh leaves
                    // the footer alone.
                    loadMoreEnabled.setLoadFailed(true);
                }
            }
        }, this));
    }

    /**
     * 请求更新消息状态
     */
    public void requestUpdateMessage() {
        // Reports the category status; both success and failure are ignored.
        MessageService.getInstance(getContext()).changeMsgStatus(Integer.valueOf(type), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }
}
