/*
 * Shows an earnings summary screen. Each time it comes to the foreground it works out date strings
 * for today, yesterday and this month, asks MySelfService for the profit figures and writes them
 * into the bound text views on the main thread. The same date strings are sent to the detail
 * screen when one of the three detail links is tapped, so dealData must have run before those
 * clicks are handled. The cash and record links open other screens without extras.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Describe:收益报表V3
 * 收益报表明细从这里进
 */

public class MyProfitV3Activity extends BaseActivity {


    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_ljdz_value)
    TextView tvLjdzValue;
    @BindView(R.id.tv_ytx_value)
    TextView tvYtxValue;
    @BindView(R.id.tv_djs_value)
    TextView tvDjsValue;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBarBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ckxq_01)
    TextView tvCkxq01;
    @BindView(R.id.tv_ygsy_value_01)
    TextView tvYgsyValue01;
    @BindView(R.id.tv_zcygyj_value_01)
    TextView tvZcygyjValue01;
    @BindView(R.id.tv_xjygyj_value_01)
    TextView tvXjygyjValue01;
    @BindView(R.id.tv_ckxq_02)
    TextView tvCkxq02;
    @BindView(R.id.tv_ygsy_value_02)
    TextView tvYgsyValue02;
    @BindView(R.id.tv_zcygyj_value_02)
    TextView tvZcygyjValue02;
    @BindView(R.id.tv_xjygyj_value_02)
    TextView tvXjygyjValue02;
    @BindView(R.id.tv_tdygyj_value_02)
    TextView tvTdygyjValue02;
    @BindView(R.id.tv_ckxq_03)
    TextView tvCkxq03;
    @BindView(R.id.tv_ygsy_value_03)
    TextView tvYgsyValue03;
    @BindView(R.id.tv_zcygyj_value_03)
    TextView tvZcygyjValue03;
    @BindView(R.id.tv_xjygyj_value_03)
    TextView tvXjygyjValue03;
    @BindView(R.id.tv_tdygyj_value_03)
    TextView tvTdygyjValue03;
    @BindView(R.id.tv_btygyj_value_03)
    TextView tvBtygyjValue03;
    /**
     * ym holds the month in DATE_TO_STRING_SHORT_PATTERN_3 and the two ymd fields hold full day
     * strings. All three are refreshed on every onResume and passed on as the "date" extra.
     */
    private String ym;//本月
    private String ymd_today;
    private String ymd_yesterday;
    /**
     * Created in dealData on the main thread, so runnables that the service callback posts to it
     * update views on that thread.
     */
    private Handler handler;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit_v3);
        // Binding must happen before initView and before any onResume, because both requestData's
        // callback and onViewClicked use the bound fields. The Unbinder is kept in the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the figures and dates stay current, for
        // example after coming back from the withdrawal or detail pages.
        dealData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        setTitleName("收益报表");
    }

    private void dealData() {
        handler = new Handler();
        ym = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN_3);
        ymd_today = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
        // Calendar subtracts the day with rollover, so on the first of a month yesterday's string
        // falls in the previous month while ym still names the current one.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        ymd_yesterday = DateUtils.DateToString(date, DateUtils.DATE_TO_STRING_SHORT_PATTERN);
        requestData();
    }

    /**
     * The response map is expected to carry a "data" map holding "total", "today", "yesterday" and
     * "month" sub-maps. A failed request leaves the views as they were.
     */
    private void requestData() {
        MySelfService.getInstance(this).getMyProfitInfoV3(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {
                // The callback thread is not assumed to be the main thread, so every view write is
                // posted to handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                // If one of the four sub-maps is absent, the first get on it
                                // throws a NullPointerException that the catch below swallows, and
                                // every view after that point keeps its old text. A missing key
                                // inside a present map instead shows the text "null", because
                                // String.valueOf returns that for a null Object.
                                HashMap total = (HashMap) data.get("total");
                                HashMap today = (HashMap) data.get("today");
                                HashMap yesterday = (HashMap) data.get("yesterday");
                                HashMap month = (HashMap) data.get("month");

                                String.valueOf(total.get("operator"));

                                tvTopPrice.setText(String.valueOf(total.get("credit3")));//顶部金额
                                tvLjdzValue.setText(String.valueOf(total.get("sum_price")));
                                tvYtxValue.setText(String.valueOf(total.get("withdraw")));
                                tvDjsValue.setText(String.valueOf(total.get("unliquidated")));

                                // Rows 01, 02 and 03 are today, yesterday and this month. Each
                                // column reads the same key stem with a today_, yesterday_ or
                                // thismonth_ prefix.
                                tvYgsyValue01.setText(String.valueOf(today.get("today_payment")));
                                tvYgsyValue02.setText(String.valueOf(yesterday.get("yesterday_payment")));
                                tvYgsyValue03.setText(String.valueOf(month.get("thismonth_payment")));

                                tvZcygyjValue01.setText(String.valueOf(today.get("today_self_payment")));
                                tvZcygyjValue02.setText(String.valueOf(yesterday.get("yesterday_self_payment")));
                                tvZcygyjValue03.setText(String.valueOf(month.get("thismonth_self_payment")));

                                tvXjygyjValue01.setText(String.valueOf(today.get("today_team_payment")));
                                tvXjygyjValue02.setText(String.valueOf(yesterday.get("yesterday_team_payment")));
                                tvXjygyjValue03.setText(String.valueOf(month.get("thismonth_team_payment")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }


    @OnClick({R.id.tv_cash, R.id.tv_ckxq_01, R.id.tv_ckxq_02, R.id.tv_ckxq_03, R.id.tv_mx})
    public void onViewClicked(View view) {
        // Work happens only when ClickUtils.isFastClick() returns true, on top of the debouncing
        // the binding already applies.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_cash:
                    intent.setClass(this, ExtractCash_tx_Activity.class);
                    break;
                case R.id.tv_ckxq_01://今日
                    intent.setClass(this, MyProfitDetailV3Activity.class);
                    // The detail screen reads "type" to choose between day and month and reads
                    // "date" in the matching format, so ymd_today or ymd_yesterday goes with "day"
                    // and ym goes with "month".
                    intent.putExtra("type", "day");
                    intent.putExtra("date", ymd_today);
                    break;
                case R.id.tv_ckxq_02://昨日
                    intent.setClass(this, MyProfitDetailV3Activity.class);
                    intent.putExtra("type", "day");
                    intent.putExtra("date", ymd_yesterday);
                    break;
                case R.id.tv_ckxq_03://本月
                    intent.setClass(this, MyProfitDetailV3Activity.class);
                    intent.putExtra("type", "month");
                    intent.putExtra("date", ym);
                    break;
                case R.id.tv_mx:
                    intent.setClass(this, ProfitRecordV3Activity.class);//跳转到收益纪录
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
