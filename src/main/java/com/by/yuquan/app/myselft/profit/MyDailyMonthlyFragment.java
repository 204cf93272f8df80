/*
 * Shows one income report page, daily or monthly, as a list fed by MySelfService. onViewCreated
 * runs initView (tips and month range buttons), then initHand (the main-thread Handler), then
 * dealData, which builds the list and adapter and sends the first request. That order matters
 * because the Handler writes into datas and adapter, which exist only once dealData has run. A
 * successful request posts its "data" payload to the Handler, which swaps the list contents. The
 * range buttons and a date picker on each row send further requests with the same type and types.
 */
package com.by.yuquan.app.myselft.profit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyDailyMonthlyFragment extends BaseFragment {

    @BindView(R.id.ll_scrollview_parent)
    LinearLayout llScrollviewParent;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_select_month)
    LinearLayout llSelectMonth;
    @BindView(R.id.tv_sy)
    TextView tvSy;
    @BindView(R.id.tv_3y)
    TextView tv3y;
    @BindView(R.id.tv_6y)
    TextView tv6y;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;

    private String type;//day or month
    /**
     * Index 0 is the default month range; indices 1 and 2 hide each row's date picker icon in
     * month mode.
     */
    private String[] monthDate = {"last_one","last_three","last_six"}; //当月 前三月  前六月

    private Handler handler;
    /**
     * Report kind from the activity, passed unchanged to every request.
     */
    private String types;
    /**
     * Holds the last day or range sent by dealData or a range button; dates picked in the dialog
     * are requested directly and do not change it.
     */
    private String date;

    public MyDailyMonthlyFragment() {
    }

    /**
     * type and types are also kept in the arguments, which a fragment recreated through the
     * no-argument constructor reads back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public MyDailyMonthlyFragment(String type, String myReportType) {
        this.type = type;
        this.types = myReportType;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("types", myReportType);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from container are not applied to the root
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_dialymonthly, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        llScrollviewParent.setFocusable(true);
        llScrollviewParent.setFocusableInTouchMode(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            types = getArguments().getString("types");
        }

        initView();
        initHand();
        dealData();
    }

    private void initView() {
        // Only "day" hides the range buttons; any other type, null included, shows them with the
        // month tips.
        if ("day".equals(type)){
            llSelectMonth.setVisibility(View.GONE);
            tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_day));
        }else {
            llSelectMonth.setVisibility(View.VISIBLE);
            tvTips.setText(getResources().getString(R.string.my_daily_monthly_tips_month));
        }
    }

    private List<HashMap> datas;
    private CommonAdapter<HashMap> adapter;
    private void initHand() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // msg.obj is the "data" value from a successful response; if it is not
                            // a List, the ClassCastException is caught below.
                            List<HashMap> data = (List<HashMap>) msg.obj;
                            // Only null is skipped: a list's string form is never empty, so an
                            // empty result still clears the rows.
                            if (null != data && !TextUtils.isEmpty(String.valueOf(data))) {
                                datas.clear();
                                datas.addAll(data);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    private void dealData() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list does not take part in nested scrolling with its parent.
        rvRecyclerview.setNestedScrollingEnabled(false);
        // datas is the adapter's backing list, so the Handler refreshes rows by changing this same
        // instance rather than replacing it.
        datas = new ArrayList<HashMap>();
        adapter = new CommonAdapter<HashMap>(getContext(), R.layout.item_my_dialy_monthly_new, datas) {
            @Override
            protected void convert(ViewHolder holder, final HashMap data, int position) {
                // Each value goes through String.valueOf, so a missing key shows as "null" instead
                // of throwing.
                holder.setText(R.id.tv_wdddsy,String.valueOf(data.get("date_title")));
                holder.setText(R.id.tv_ygsy_value,String.valueOf(data.get("all_income")));

                holder.setText(R.id.tv_tbddyg_value,String.valueOf(data.get("tb_income")));
                holder.setText(R.id.tv_tbddyg_count,String.valueOf(data.get("tb_num")));
                holder.setText(R.id.tv_jdddyg_value,String.valueOf(data.get("jd_income")));
                holder.setText(R.id.tv_jdddyg_count,String.valueOf(data.get("jd_num")));
                holder.setText(R.id.tv_pddddyg_value,String.valueOf(data.get("pd_income")));
                holder.setText(R.id.tv_pddddyg_count,String.valueOf(data.get("pd_num")));

                // The date field is read at bind time, so rows redrawn after notifyDataSetChanged
                // pick up the current range's icon visibility.
                if ("month".equals(type) &&
                        (monthDate[1].equals(date)||monthDate[2].equals(date))){
                    //月报 并且是 前三月 前6月
                    holder.getView(R.id.iv_time).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.iv_time).setOnClickListener(v -> {
                    // Below API 24 the tap does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Calendar ca = Calendar.getInstance();
                        // One-element arrays let the listener write back; their initial values
                        // make the dialog open on today.
                        final int[] mYear = {ca.get(Calendar.YEAR)};
                        final int[] mMonth = {ca.get(Calendar.MONTH)};
                        final int[] mDay = {ca.get(Calendar.DAY_OF_MONTH)};

                        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new  DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                mYear[0] = year;
                                // DatePicker months are zero-based, so 1 is added before
                                // formatting.
                                mMonth[0] = (month + 1);
                                mDay[0] = dayOfMonth;
                                String result = getDateBySelect(type,year, (month + 1), dayOfMonth);
                                requestData(type, result, types);
                            }
                        }, mYear[0], mMonth[0], mDay[0]);
                        // A month report picks a month only; a day report keeps its day column.
                        if (!"day".equals(type)) {
                            hideDatePickerDay(datePickerDialog);
                        }
                        datePickerDialog.show();
                    }
                });

            }
        };

        rvRecyclerview.setAdapter(adapter);

        // Initial request: today's date in DateUtils' short pattern for a day page, the first
        // month range otherwise.
        date = "";
        if ("day".equals(type)){
            date = DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_SHORT_PATTERN);
        }else {
            date = monthDate[0];
        }
        requestData(type, date, types);
    }

    /**
     * Zero-pads month and day to two digits. For example, year Y, month 3, day 7 gives "Y-03-07"
     * for a day page and "Y-03" otherwise. month is already one-based here.
     */
    private String getDateBySelect(String type,int year, int month, int dayOfMonth) {
        String mon = ""+month;
        String day = ""+dayOfMonth;
        if (month < 10){
            mon = "0"+mon;
        }
        if (dayOfMonth < 10){
            day = "0"+dayOfMonth;
        }
        if ("day".equals(type)){
            return year+"-"+mon+"-"+day;
        }else {
            return year+"-"+mon;
        }
    }

    //系统DatePickerDialog
    private void hideDatePickerDay(DatePickerDialog customDialog) {

        // Assumes the picker's first child has a ViewGroup as its own first child, and that this
        // ViewGroup holds the spinners.
        ViewGroup mSpinners = (ViewGroup) ((ViewGroup) customDialog.getDatePicker().getChildAt(0)).getChildAt(0);
        boolean isHide = false;
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            View childCount = mSpinners.getChildAt(i);
            final String name = childCount.getClass().getName();
            if (isHide) {
                childCount.setVisibility(View.GONE);
            } else if (childCount instanceof NumberPicker) {
                // A NumberPicker with maximum 11 is taken as the zero-based month spinner. Every
                // child after it is hidden and every child before it stays visible, so with a
                // year-month-day order only the day column disappears.
                if (((NumberPicker) childCount).getMaxValue() == 11) {
                    isHide = true;
                }
            }

        }
    }

    private void requestData(String type, String date, String types) {
        MySelfService.getInstance(getContext())
                .getMyProfitDialyMonthlyInfo(type, date, types,
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posts to handler, so the list update runs on the thread that created it, the
                // main thread from onViewCreated.
                Message.obtain(handler, 0, msg.get("data")).sendToTarget();
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }


    /**
     * Each branch runs only when ClickUtils.isFastClick() returns true; it then highlights the
     * button, stores its range in date and requests that range.
     */
    @OnClick({R.id.tv_3y, R.id.tv_6y, R.id.tv_sy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_3y:
                if (ClickUtils.isFastClick()) {
                    switchTab(tv3y);
                    date = monthDate[1];
                    requestData(type, date, types);
                }
                break;
            case R.id.tv_6y:
                if (ClickUtils.isFastClick()) {
                    switchTab(tv6y);
                    date = monthDate[2];
                    requestData(type, date, types);
                }
                break;
            case R.id.tv_sy:
                if (ClickUtils.isFastClick()) {
                    switchTab(tvSy);
                    date = monthDate[0];
                    requestData(type, date, types);
                }
                break;
            default:
                break;
        }
    }

    /**
     * All three buttons are reset first because tv is one of them; the chosen one is then given
     * the red background and white text.
     */
    private void switchTab(TextView tv) {
        tvSy.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
        tv3y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);
        tv6y.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_white);

        tvSy.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        tv3y.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        tv6y.setTextColor(getContext().getResources().getColor(R.color.color_666666));


        tv.setBackgroundResource(R.drawable.my_dialymonthly_gradient_bg_red);
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
    }

}
