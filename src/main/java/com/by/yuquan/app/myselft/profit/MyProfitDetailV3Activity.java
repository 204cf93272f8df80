/*
 * Shows the estimated profit breakdown for one day or one month. The type and date come from the
 * launching intent, and requestData fetches the matching record through MySelfService. Its success
 * callback posts to a main-thread Handler, which fills a top total plus two rows of per-platform
 * order counts and incomes. A CustomDatePicker, built once and configured by type, lets the user
 * pick another date; its callback stores the formatted date in dateResult and calls requestData
 * again, so each selection replaces every displayed value. Clicking right_text_layout reopens the
 * picker at the last chosen date.
 */
package com.by.yuquan.app.myselft.profit;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.date.CustomDatePicker;
import com.by.yuquan.app.base.date.DateFormatUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.YYUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyProfitDetailV3Activity extends BaseActivity {
    private Handler handler;

    private String type; // day month
    /**
     * Last requested date string. It is seeded from the intent in dealData, overwritten by each
     * picker selection, and is the value the picker opens on.
     */
    private String dateResult = "";

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_ygsy_1)
    TextView tvYgsy1;
    @BindView(R.id.tv_ygsy_value_1)
    TextView tvYgsyValue1;
    @BindView(R.id.tv_tbdds_value_1)
    TextView tvTbddsValue1;
    @BindView(R.id.tv_tbygsy_value_1)
    TextView tvTbygsyValue1;
    @BindView(R.id.tv_jddds_value_1)
    TextView tvJdddsValue1;
    @BindView(R.id.tv_jdygsy_value_1)
    TextView tvJdygsyValue1;
    @BindView(R.id.tv_pdddds_value_1)
    TextView tvPddddsValue1;
    @BindView(R.id.tv_pddygsy_value_1)
    TextView tvPddygsyValue1;
    @BindView(R.id.tv_ygsy_2)
    TextView tvYgsy2;
    @BindView(R.id.tv_ygsy_value_2)
    TextView tvYgsyValue2;
    @BindView(R.id.tv_tbdds_value_2)
    TextView tvTbddsValue2;
    @BindView(R.id.tv_tbygsy_value_2)
    TextView tvTbygsyValue2;
    @BindView(R.id.tv_jddds_value_2)
    TextView tvJdddsValue2;
    @BindView(R.id.tv_jdygsy_value_2)
    TextView tvJdygsyValue2;
    @BindView(R.id.tv_pdddds_value_2)
    TextView tvPddddsValue2;
    @BindView(R.id.tv_pddygsy_value_2)
    TextView tvPddygsyValue2;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before dealData starts the request, because the success callback writes
        // to the bound TextViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit_detail);
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();
    }

    private void initView() {
    }

    private long beginTimestamp;
    private CustomDatePicker mDatePicker;
    private long endTimestamp;
    /**
     * Order matters here: type must be read before initDatePicker, which picks day or month
     * granularity from it, and the Handler must exist before requestData, whose callback posts to
     * it. The Handler is created on the thread running onCreate, the main thread, so posted work
     * can touch views.
     */
    private void dealData() {
        handler = new Handler();
        type = getIntent().getStringExtra("type");
        String date = getIntent().getStringExtra("date");
        initDatePicker();
        dateResult = date;
        requestData(type, date);
    }

    private void initDatePicker() {
        // The boolean passed to DateFormatUtils follows one rule throughout: true only when type
        // is exactly "day", false for any other value including null. Parsing here and formatting
        // in the callback therefore use the same granularity.
        if ("day".equals(type)){
            beginTimestamp = DateFormatUtils.str2Long("2009-05-01", true);
        }else{
            beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        }
        // The selectable range ends at the moment the picker is built; it is not extended while
        // the activity stays open.
        endTimestamp = System.currentTimeMillis();
        // 初始化日期选择控件
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                if ("day".equals(type)){
                    dateResult = DateFormatUtils.long2Str(timestamp, true);
                }else{
                    dateResult = DateFormatUtils.long2Str(timestamp, false);
                }
                // Each selection triggers a fresh request with the formatted date. Nothing is
                // cleared first, so the previous values stay visible until the response arrives.
                requestData(type, dateResult);

            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // Only the "day" type shows a day column; any other type limits selection to year and
        // month.
        if ("day".equals(type)){
            mDatePicker.setCanShowDay(true);
        }else{
            mDatePicker.setCanShowDay(false);
        }
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Required override with no behaviour; the date button is handled through the bound
     * onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }

    private void requestData(String type, String date) {
        MySelfService.getInstance(this).getMyProfitDetailInfo(type, date, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The service result is posted to the main-thread handler because the work that
                // follows updates views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only the first element of the data list is used; an empty or absent
                            // list leaves the views as they were.
                            ArrayList data = (ArrayList) msg.get("data");
                            if (data != null && data.size()>0){
                                HashMap dataHM = (HashMap) data.get(0);
                                // String.valueOf turns a missing key into the text "null", which
                                // is then shown as is.
                                String date_title = String.valueOf(dataHM.get("date_title"));
                                String tb_self_num = String.valueOf(dataHM.get("tb_self_num"));
                                String jd_self_num = String.valueOf(dataHM.get("jd_self_num"));
                                String pd_self_num = String.valueOf(dataHM.get("pd_self_num"));

                                String tb_self_income = String.valueOf(dataHM.get("tb_self_income"));
                                String jd_self_income = String.valueOf(dataHM.get("jd_self_income"));
                                String pd_self_income = String.valueOf(dataHM.get("pd_self_income"));
                                String all_self_income = String.valueOf(dataHM.get("all_self_income"));

                                String tb_team_num = String.valueOf(dataHM.get("tb_team_num"));
                                String jd_team_num = String.valueOf(dataHM.get("jd_team_num"));
                                String pd_team_num = String.valueOf(dataHM.get("pd_team_num"));
                                String tb_team_income = String.valueOf(dataHM.get("tb_team_income"));
                                String jd_team_income = String.valueOf(dataHM.get("jd_team_income"));
                                String pd_team_income = String.valueOf(dataHM.get("pd_team_income"));
                                String all_team_income = String.valueOf(dataHM.get("all_team_income"));

                                // Both income strings must parse as numbers. A "null" or other
                                // non-numeric value throws NumberFormatException here, before any
                                // setText, so the catch below leaves every view unchanged. For
                                // example "12.5" and "7.5" give 20.0, whose string "20.0" is
                                // handed to YYUtils.RemoveZero.
                                double totalTemp = Double.parseDouble(all_self_income) + Double.parseDouble(all_team_income);
                                String total = YYUtils.RemoveZero(String.valueOf(totalTemp));
                                setTitleName(date_title);
                                // The prefix depends on type: one label for "day" and the monthly
                                // label for anything else.
                                tvTopTitle.setText("day".equals(type) ?"今日预估收益："+total+"元":"本月预估收益："+total+"元");
                                tvTbddsValue1.setText(tb_self_num);
                                tvJdddsValue1.setText(jd_self_num);
                                tvPddddsValue1.setText(pd_self_num);
                                tvTbygsyValue1.setText(tb_self_income);
                                tvJdygsyValue1.setText(jd_self_income);
                                tvPddygsyValue1.setText(pd_self_income);
                                tvTbddsValue2.setText(tb_team_num);
                                tvJdddsValue2.setText(jd_team_num);
                                tvPddddsValue2.setText(pd_team_num);
                                tvTbygsyValue2.setText(tb_team_income);
                                tvJdygsyValue2.setText(jd_team_income);
                                tvPddygsyValue2.setText(pd_team_income);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            // Failures are ignored; the screen keeps whatever it showed before.
            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    @OnClick(R.id.right_text_layout)
    public void onViewClicked() {
        // The picker opens only when ClickUtils.isFastClick() returns true, and it starts on
        // dateResult.
        if (ClickUtils.isFastClick()){
            mDatePicker.show(dateResult);
        }
    }

    /**
     * Builds a date string with month and day padded to two digits; month is used as passed, with
     * no offset added. For example month 3 and day 7 become "03" and "07", giving year-03-07 for
     * "day" and year-03 for any other type.
     */
    private String getDateBySelect(String type, int year, int month, int dayOfMonth) {
        String mon = "" + (month);
        String day = "" + dayOfMonth;
        if (month < 10){
            mon = "" + 0 + mon;
        }
        if (dayOfMonth < 10){
            day = "" + 0 + dayOfMonth;
        }
        if ("day".equals(type)){
            return year+"-"+mon+"-"+day;
        }else{
            return year+"-"+mon;
        }
    }

    private void hideDatePickerDay(DatePickerDialog customDialog) {
        // Reaches the spinner row by taking the first child of the DatePicker's first child. It
        // therefore depends on the platform's spinner-mode view hierarchy and throws
        // ClassCastException if that layout differs.
        ViewGroup mSpinners = (ViewGroup) ((ViewGroup) customDialog.getDatePicker().getChildAt(0)).getChildAt(0);
        boolean isfound = false;
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            final View spinners = mSpinners.getChildAt(i);
            String className = spinners.getClass().getName();

            // The flag is checked before the current child is examined. So the NumberPicker whose
            // maximum is 11 stays visible, and only the siblings after it are hidden.
            if(isfound)
                spinners.setVisibility(View.GONE);

            if(spinners instanceof NumberPicker){
                final NumberPicker picker = (NumberPicker)spinners;
                if(picker.getMaxValue() == 11){ // month
                    isfound = true;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the picker release its own resources; mDatePicker is created in onCreate through
        // dealData, so it is set here once onCreate has finished.
        mDatePicker.onDestroy();
    }
}
