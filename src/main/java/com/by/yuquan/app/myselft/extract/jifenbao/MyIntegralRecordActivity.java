/*
 * Shows one month of income detail records, with a year-month picker to choose the month. onCreate
 * binds the views, builds the handler and the list adapter, sets the picker to the current month
 * and requests that month. Each picker selection requests the chosen month again. requestData
 * calls MySelfService.getIncomeDetail. Its callbacks post message 0 with the record list, or
 * message 1 for an empty or failed result, to a Handler. The Handler refills the shared data list
 * and switches between the list and the empty-state layout.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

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

public class MyIntegralRecordActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.profit_record_listview)
    public RecyclerView profit_record_listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    /**
     * This adapter renders the data field itself, and the handler refreshes it after refilling
     * that list.
     */
    private MyCommonAdapter<HashMap<String, String>> commonAdapter;
    /**
     * Created in initView before any request is sent, so the service callbacks in requestData have
     * a handler to post to.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_v3_layout);
        unbinder = ButterKnife.bind(this);
        // initView must run before requestData: it creates the handler that the callbacks post to
        // and the adapter that the handler refreshes.
        initView();
        // These locals shadow the year and month fields. Date.getYear counts years from 1900 and
        // getMonth is zero-based, so both are shifted to a calendar year and a 1-based month.
        int year = new Date().getYear() + 1900;
        int month = new Date().getMonth() + 1;
        initDatePicker();
        requestData(year , month);
    }

    private CustomDatePicker mDatePicker;
    /**
     * Picker bounds and the last chosen time, all in epoch milliseconds. resultTimestamp is where
     * the picker opens next.
     */
    private long beginTimestamp;
    private long endTimestamp;
    private long resultTimestamp;
    /**
     * The month currently shown. It is written by initDatePicker, by the picker callback and by
     * requestData.
     */
    private int year, month;

    private void initDatePicker() {
        // A fixed lower bound for the months the picker offers.
        beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        // The picker cannot go past the current moment, and it starts there.
        endTimestamp = System.currentTimeMillis();
        resultTimestamp = endTimestamp;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTimestamp);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before the month is shown or requested.
        month = c.get(Calendar.MONTH) + 1;

        // The label is the year, the year character, the month, then the month character.
        tvDate.setText(year + "年" + month + "月");
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Remembering the choice makes the next selectDate open the picker at this month.
                resultTimestamp = timestamp;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timestamp);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH) + 1;
                tvDate.setText(year + "年" + month + "月");
                // Each selection reloads the list for the chosen month.
                requestData(year,month);
            }
        }, beginTimestamp, endTimestamp);
// 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
// 不显示日
        mDatePicker.setCanShowDay(false);
// 不允许循环滚动
        mDatePicker.setScrollLoop(false);
// 不允许滚动动画
        mDatePicker.setCanShowAnim(false);

    }

    /**
     * 选择年月
     */
    @OnClick({R.id.tv_date})
    public void selectDate() {
        // The picker is shown only when ClickUtils.isFastClick returns true. Otherwise the tap is
        // dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        mDatePicker.show(resultTimestamp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker along with the activity. mDatePicker is assigned in onCreate.
        mDatePicker.onDestroy();
    }

    private void initView() {
        initHandler() ;
        setTitleName("明细");
        initListView();
    }

    /**
     * 加载handler
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message 0 carries the new record list in obj. Message 1 means there is nothing
                // to show.
                switch (message.what) {
                    case 0 :
                        try {
                            ArrayList<HashMap<String, String>> hashMap = (ArrayList<HashMap<String, String>>) message.obj;
                            // The list is cleared and refilled, not reassigned, because the
                            // adapter holds this same list instance.
                            data.clear();
                            data.addAll(hashMap);
                            // The size check chooses between showing the list and showing the
                            // empty-state layout.
                            if (data != null && data.size() > 0) {
                                nomessage_layout.setVisibility(View.GONE);
                                profit_record_listview.setVisibility(View.VISIBLE);
                                commonAdapter.notifyDataSetChanged();
                            } else {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                profit_record_listview.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            nomessage_layout.setVisibility(View.VISIBLE);
                            profit_record_listview.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        nomessage_layout.setVisibility(View.VISIBLE);
                        profit_record_listview.setVisibility(View.GONE);
                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing by default.
                return false;
            }
        });
    }

    /**
     * Stores the month as the current one and requests its records. The reply comes back through
     * the callbacks and is relayed to handler.
     */
    private void requestData(int year1, int month1) {
        year=year1;
        month=month1;
        // Year and month are sent as plain decimal strings, so month 3 is sent as "3".
        MySelfService.getInstance(MyIntegralRecordActivity.this).getIncomeDetail(String.valueOf(year1), String.valueOf(month1), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    // The response's data entry is expected to be a list of string maps. A missing
                    // entry or a different type throws, and that is reported as empty through
                    // message 1.
                    ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) msg.get("data");
                    if (data.size() == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void fail(HashMap msg) {
                // A failed request shows the empty state, the same as an empty list.
                handler.sendEmptyMessage(1);
            }
        }, MyIntegralRecordActivity.this));

    }

    /**
     * Shared by the handler, which refills it, and the adapter, which renders it. The adapter also
     * reads its size to find the last row.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();

    /**
     * 加载列表
     */
    private void initListView() {
        profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        commonAdapter = new MyCommonAdapter<HashMap<String, String>>(this, R.layout.item_profitrecord_new
                , data, new MyCommonAdapter.MyCommonListenner<HashMap<String, String>>() {
            @Override
            public void convert(ViewHolder holder, HashMap<String, String> hashMap, int position) {
                if (hashMap != null && hashMap.size() > 0) {
                    // An amount that contains a minus sign is drawn dark, and any other amount is
                    // drawn red.
                    if (String.valueOf(hashMap.get("amount")).contains("-")) {
                        ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#2F2F2F"));
                    } else {
                        ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#D92121"));
                    }
                    // created_at is parsed as a long and formatted with DateUtils' detail pattern.
                    // An empty value leaves the time text blank.
                    String created_at = String.valueOf(hashMap.get("created_at"));
                    String endTime = "";
                    if (!TextUtils.isEmpty(created_at)) {
                        endTime = DateUtils.longToString(Long.parseLong(created_at), DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
                    }
                    if (String.valueOf(hashMap.get("amount")).contains("-")) {
                        ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#2F2F2F"));
                    } else {
                        ((TextView) holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#D92121"));
                    }
                    holder.setText(R.id.tv_title, String.valueOf(hashMap.get("title")));
                    holder.setText(R.id.tv_price, String.valueOf(hashMap.get("amount")));
                    holder.setText(R.id.tv_time, endTime);
                    // Hides the divider under the last row only, e.g. with 5 records only position
                    // 4 has no line.
                    if (position == data.size() - 1) {
                        holder.getView(R.id.v_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        profit_record_listview.setAdapter(commonAdapter);
    }

    @Override
    public void onClick(View v) {

    }
}
