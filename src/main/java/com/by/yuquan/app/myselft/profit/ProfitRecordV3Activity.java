/*
 * Shows a flat list of income records for one month, fetched from MySelfService.getIncomeDetail,
 * with a month picker instead of a calendar panel. onCreate sets up the Handler and RecyclerView,
 * configures CustomDatePicker between a fixed start and the current time, then requests the
 * current month. Each picked month updates year, month and the label, and triggers a new request
 * straight away. The service callback posts message 0 with the record list or message 1. The
 * Handler runs on the thread that created it and either copies the list into the adapter's data or
 * shows the empty layout.
 */
package com.by.yuquan.app.myselft.profit;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.date.CustomDatePicker;
import com.by.yuquan.app.base.date.DateFormatUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ProfitRecordV3Activity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.profit_record_listview)
    public RecyclerView profit_record_listview;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    private CustomDatePicker mDatePicker;
    /**
     * Bounds of the picker's range and its last selected time. resultTimestamp preselects the
     * picker each time it reopens.
     */
    private long beginTimestamp;
    private long endTimestamp;
    private long resultTimestamp;

    /**
     * The same list instance the adapter renders, so it is refilled in place.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private MyCommonAdapter<HashMap<String, String>> commonAdapter;

    /**
     * Year and 1-based month of the shown period, set by initDatePicker, by each pick and by
     * requestData.
     */
    private int year;
    private int month;

    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_v3_layout);
        unbinder = ButterKnife.bind(this);
        // initView must run first, because it creates the Handler and the adapter that
        // requestData's callbacks depend on.
        initView();
        // These locals shadow the fields. getMonth() is 0-based, so January gives 1.
        int year = new Date().getYear() + 1900;
        int month = new Date().getMonth() + 1;
        initDatePicker();
        requestData(year, month);
    }

    private void initDatePicker() {
        // The picker can go back only as far as this fixed start and forward only to now.
        beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        endTimestamp = System.currentTimeMillis();
        resultTimestamp = endTimestamp;


        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTimestamp);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so a timestamp in October gives 9 + 1 = 10, shown as the year
        // followed by 10月.
        month = c.get(Calendar.MONTH) + 1;
        tvDate.setText(year + "年" + month + "月");


        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Keeping the chosen time makes the picker reopen on it. Only year and month are
                // used, so any day within a month loads the same data.
                resultTimestamp = timestamp;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timestamp);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH) + 1;

                tvDate.setText(year + "年" + month + "月");
                // Reloads immediately, since there is no separate confirm step.
                requestData(year, month);

            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowDay(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    private void initView() {
        // The Handler and list are built before onCreate calls requestData, so both exist when
        // results arrive.
        initHandler();
        setTitleName("明细");
        initListView();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    //success
                    case 0:
                        try {
                            // msg.obj is the service's list. Its rows are copied into data so that
                            // data stays the adapter's own list.
                            ArrayList<HashMap<String, String>> list1 = (ArrayList<HashMap<String, String>>) msg.obj;
                            data.clear();
                            data.addAll(list1);
                            // An empty list shows the empty layout instead of a blank
                            // RecyclerView.
                            if (data != null && data.size() > 0) {
                                nomessage_layout.setVisibility(View.GONE);
                                profit_record_listview.setVisibility(View.VISIBLE);
                                commonAdapter.notifyDataSetChanged();

                            } else {
                                //无数据
                                nomessage_layout.setVisibility(View.VISIBLE);
                                profit_record_listview.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            //无数据
                            nomessage_layout.setVisibility(View.VISIBLE);
                            profit_record_listview.setVisibility(View.GONE);
                        }
                        break;
                    //无数据
                    case 1:
                        nomessage_layout.setVisibility(View.VISIBLE);
                        profit_record_listview.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    private void requestData(int year, int month) {
        this.year = year;
        this.month = month;
        MySelfService.getInstance(this).getIncomeDetail(String.valueOf(year), String.valueOf(month), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap sucessValue) {
                try {
                    // data is expected to be a list of record maps. A missing key makes list1
                    // null, so size() throws and the catch posts message 1.
                    ArrayList<HashMap<String, String>> list1 = (ArrayList<HashMap<String, String>>) sucessValue.get("data");
                    if (list1.size() == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = list1;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap failure) {
                // A service failure is shown the same way as an empty month.
                handler.sendEmptyMessage(1);
            }
        }, this));
    }


    private void initListView() {
        profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        commonAdapter = new MyCommonAdapter<>(this, R.layout.item_profitrecord, data, new MyCommonAdapter.MyCommonListenner<HashMap<String, String>>() {
            @Override
            public void convert(ViewHolder holder, HashMap<String, String> item, int position) {
                // Rows with no fields keep whatever the recycled holder last showed.
                if (item == null || item.size() <= 0) {
                    return;
                }
                // An amount containing a minus sign is drawn dark grey, and any other amount is
                // drawn red.
                if (String.valueOf(item.get("amount")).contains("-")) {
                    ((TextView) (holder.getView(R.id.tv_price))).setTextColor(Color.parseColor("#2F2F2F"));
                } else {
                    ((TextView) (holder.getView(R.id.tv_price))).setTextColor(Color.parseColor("#D92121"));

                }

                // created_at must be a numeric string for parseLong. String.valueOf turns a
                // missing key into the text null, which is not empty, so the parse would still
                // run.
                String created_at = String.valueOf(item.get("created_at"));
                String endTime = "";
                if (!TextUtils.isEmpty(created_at)) {
                    endTime = DateUtils.longToString(Long.parseLong(created_at), DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                }

                if (String.valueOf(item.get("amount")).contains("-")) {
                    ((TextView) (holder.getView(R.id.tv_price))).setTextColor(Color.parseColor("#2F2F2F"));
                } else {
                    ((TextView) (holder.getView(R.id.tv_price))).setTextColor(Color.parseColor("#D92121"));

                }
                // String.valueOf makes a missing key render as the text null.
                holder.setText(R.id.tv_title, String.valueOf(item.get("title")));
                holder.setText(R.id.tv_title_des, String.valueOf(item.get("type")));
                holder.setText(R.id.tv_price, String.valueOf(item.get("amount")));
                holder.setText(R.id.tv_end_time, endTime);
                holder.setText(R.id.tv_des, String.valueOf(item.get("remark")));
                // Only the last row hides the divider. With 3 rows, position 2 hides it while
                // positions 0 and 1 show it. It is set both ways because holders are recycled.
                if (position == data.size() - 1) {
                    (holder.getView(R.id.v_line)).setVisibility(View.GONE);
                } else {
                    (holder.getView(R.id.v_line)).setVisibility(View.VISIBLE);
                }
            }
        });
        profit_record_listview.setAdapter(commonAdapter);
    }


    @OnClick(R.id.tv_date)
    public void selectDate() {
        if (ClickUtils.isFastClick()) {
            // Opens the picker on the last chosen time, and only when ClickUtils.isFastClick()
            // returns true.
            mDatePicker.show(resultTimestamp);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the picker release what it holds once the activity is destroyed.
        mDatePicker.onDestroy();
    }
}
