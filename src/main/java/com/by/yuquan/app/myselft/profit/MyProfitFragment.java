/*
 * Shows one profit summary for a period type given at construction. onViewCreated restores the
 * type from arguments and creates a main-thread Handler; dealData then sets up a two-row list and
 * requests the summary through MySelfService. The success callback forwards the response's "data"
 * map as message 0. The handler writes the "total" figures into views of the host activity,
 * appends the "self" and "team" maps as rows, and resizes the host's ViewPager to fill the screen
 * below the tab strip. Each row's link opens MyDailyMonthlyActivity with a self or team report
 * type.
 */
package com.by.yuquan.app.myselft.profit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.MyItemDecoration;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyProfitFragment extends BaseFragment {

    @BindView(R.id.rv_listview)
    RecyclerView rv_listview;
    /**
     * Backing list shared with the adapter. After a successful load, index 0 holds the self map
     * and index 1 the team map, and convert relies on that order.
     */
    private List<HashMap> datas;
    private CommonAdapter adapter;

    @BindView(R.id.nomessage_layout)
    LinearLayout nomessageLayout;
    @BindView(R.id.nomessage_logo)
    ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    TextView nomessageTxt;

    private String type;
    /**
     * Used when the system recreates the fragment; type is then restored from the arguments in
     * onViewCreated.
     */
    public MyProfitFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyProfitFragment(String type) {
        this.type = type;
        // Kept in the arguments too, for a fragment recreated through the no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_profit, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments take precedence over the field, so both constructors end up with the same
        // type.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // initHand runs before dealData because the request's success callback sends messages to
        // handler.
        initHand();
        dealData();
    }

    private Handler handler;
    private void initHand() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only message 0, sent by the success callback, is acted on. Returning false lets
                // Handler go on to its own handleMessage.
                switch (message.what) {
                    case 0:
                        try{
                            HashMap data = (HashMap) message.obj;
                            if (data != null && !TextUtils.isEmpty(String.valueOf(data))){
                                // A missing "total" map makes setTopData throw before the rows are
                                // added, and the catch below then skips the whole update.
                                HashMap total = (HashMap) data.get("total");
                                HashMap self = (HashMap) data.get("self");
                                HashMap team = (HashMap) data.get("team");

                                setTopData(total);

                                // dealData creates a new empty list on every view creation, so one
                                // response yields exactly two rows.
                                datas.add(self);
                                datas.add(team);
                                adapter.notifyDataSetChanged();

                                int screenHeight = ScreenTools.instance(getContext()).getScreenHeight();
                                final int statusBarHeight = ScreenTools.instance(getContext()).getStatusBarHeight();
                                ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp_viewpager);
                                SlidingTabLayout stl_tablayout = (SlidingTabLayout)getActivity().findViewById(R.id.stl_tablayout);
                                ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
                                // The pager fills the screen minus the status bar and tab strip:
                                // for example 1920 - 72 - 120 = 1728 pixels. Both views belong to
                                // the host activity, so a host without them makes these lookups
                                // null, and the exception is swallowed by the catch.
                                layoutParams.height = screenHeight - statusBarHeight - stl_tablayout.getHeight();
                                vp.setLayoutParams(layoutParams);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Writes into views of the host activity rather than this fragment's layout; any missing key
     * is shown as the text "null".
     */
    private void setTopData(HashMap total) {
        // 可提现余额:tv_ktxye_value
        TextView tv_ktxye_value = (TextView) getActivity().findViewById(R.id.tv_ktxye_value);
        tv_ktxye_value.setText(String.valueOf(total.get("credit3")));
        // 累计获得收益:tv_ljsy_value
        TextView tv_ljsy_value = (TextView) getActivity().findViewById(R.id.tv_ljsy_value);
        tv_ljsy_value.setText(String.valueOf(total.get("total_price")));
        // 已提现:tv_ytx_value
        TextView tv_ytx_value = (TextView) getActivity().findViewById(R.id.tv_ytx_value);
        tv_ytx_value.setText(String.valueOf(total.get("withdraw")));
        // 待结算:tv_djs_value
        TextView tv_djs_value = (TextView) getActivity().findViewById(R.id.tv_djs_value);
        tv_djs_value.setText(String.valueOf(total.get("unliquidated")));
        // 到账信息： tv_tips
        TextView tv_tips = (TextView) getActivity().findViewById(R.id.tv_tips);
        // cash_day is inserted into the tip text unchanged.
        tv_tips.setText("每月"+total.get("cash_day")+"号可提现上个月确认收货的收益");
    }

    private void dealData() {
        datas = new ArrayList<>();
        // Each row is labelled by position rather than by content: position 0 gets the self title,
        // and any other position the team title.
        adapter = new CommonAdapter<HashMap>(getContext(), R.layout.item_my_profit_new, datas) {
            @Override
            protected void convert(ViewHolder holder, HashMap s, final int position) {
                // 第一项为我的收益，第二项为团队收益
                if (position == 0){
                    holder.setText(R.id.tv_wdddsy, getContext().getResources().getString(R.string.my_profit_wdddsy));
                }else{
                    holder.setText(R.id.tv_wdddsy, getContext().getResources().getString(R.string.my_profit_tdddsy));
                }

                // Both "month" and "lastmonth" select the monthly link label; every other type,
                // including null, gets the daily one.
                if ("month".equals(type) || "lastmonth".equals(type)){
                    holder.setText(R.id.tv_lsrb, getResources().getString(R.string.my_profit_lsyb));
                }else{
                    holder.setText(R.id.tv_lsrb, getResources().getString(R.string.my_profit_lsrb));
                }

                holder.setText(R.id.tv_ygsy_value,  String.valueOf(s.get("all_income")));
                holder.setText(R.id.tv_tbddyg_value,String.valueOf(s.get("tao_income")));
                holder.setText(R.id.tv_tbddyg_count,String.valueOf(s.get("tao_order_num")));
                holder.setText(R.id.tv_jdddyg_value,String.valueOf(s.get("jd_income")));
                holder.setText(R.id.tv_jdddyg_count,String.valueOf(s.get("jd_order_num")));
                holder.setText(R.id.tv_pddddyg_value,String.valueOf(s.get("pdd_income")));
                holder.setText(R.id.tv_pddddyg_count,String.valueOf(s.get("pdd_order_num")));
                // The link passes reportType "self" for the first row and "team" for the other,
                // matching the order in which the handler adds the maps.
                holder.getView(R.id.tv_lsrb).setOnClickListener(v->{
                    Intent intent = new Intent(getContext(), MyDailyMonthlyActivity.class);
                    if (position == 0){
                        intent.putExtra("reportType", "self");
                    }else{
                        intent.putExtra("reportType", "team");
                    }
                    startActivity(intent);
                });
            }
        };
        rv_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_listview.addItemDecoration(new MyItemDecoration(getContext()));
        rv_listview.setAdapter(adapter);

        // The callback only forwards data to the handler, keeping view work on the main thread. On
        // failure nothing is added, so the list stays empty.
        MySelfService.getInstance(getContext()).getMyProfitInfo(type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message.obtain(handler, 0, msg.get("data")).sendToTarget();
            }

            @Override
            public void fail(HashMap msg) {
                Log.i("getMyProfitInfo", "我的收益数据请求失败");
            }
        }, this));
        // Stops the list from taking part in nested scrolling with an enclosing scrolling parent.
        rv_listview.setNestedScrollingEnabled(false);
    }


    /**
     * Adds nothing beyond the base implementation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
