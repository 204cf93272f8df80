/*
 * Shows a month of income records grouped under headings, fetched from MySelfService for a chosen
 * year and month. onCreate binds the views, builds a Handler and the RecyclerView adapter, then
 * requests the current month. The service callback posts message 0 with the grouped map, or
 * message 1 when there is no data. The Handler runs on the thread that created it and either
 * flattens the map into the shared list or shows the empty layout. Tapping the right-hand title
 * text reveals a CalendarView panel: confirm reloads with the year and month last picked, and
 * cancel only hides the panel.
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
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ProfitRecordAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfitRecordActivity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.profit_record_listview)
    public RecyclerView profit_record_listview;

    @BindView(R.id.selectDate)
    public CalendarView selectDate;

    @BindView(R.id.selectDate_layout)
    public LinearLayout selectDate_layout;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Backing rows for the adapter. The same instance is handed to ProfitRecordAdapter, so it is
     * cleared and refilled in place rather than replaced, then followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private ProfitRecordAdapter adapter;

    /**
     * Year and 1-based month of the last request. The calendar overwrites them when the user picks
     * a day, and confirm() reloads with whatever they hold.
     */
    private int year;
    private int month;

    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitrecordactivity_layout);
        // The inherited unbinder field keeps the binding, which fills the @BindView fields and
        // wires the three @OnClick methods.
        unbinder = ButterKnife.bind(this);
        try {
            // The Handler must exist before initData, because the service callbacks post their
            // results to it.
            initHandler();
        } catch (Exception e) {
        }

        selectDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int y, int m, int dayOfMonth) {
                year = y;
                // CalendarView reports months from 0, so a pick in March arrives as m = 2 and is
                // stored as 3. Nothing is fetched until confirm().
                month = m + 1;
            }
        });
        initView();
        // These locals shadow the fields. Date.getMonth() is 0-based, so January gives 0 + 1 = 1,
        // and initData copies both values into the fields.
        int year = new Date().getYear() + 1900;
        int month = new Date().getMonth() + 1;
        initData(year, month);
    }

    private void initView() {
        setTitleName("明细");
        right_text.setText("日期刷选");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries the grouped map in obj, and what 1 means an empty response or a
                // failure. A failing cast or flatten falls back to the empty view.
                switch (msg.what) {
                    //success
                    case 0:
                        try {
                            HashMap<String, ArrayList<HashMap<String, String>>> data = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
                            initDataVeiwNew(data);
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

    /**
     * Turns the grouped map into one flat row list. Each entry becomes a header row with type 0,
     * the key as value and the summed rebate, followed by that entry's records tagged type 1. The
     * record maps are the service's own objects, changed in place. Rows follow the map's iteration
     * order.
     */
    private void initDataVeiwNew(HashMap<String, ArrayList<HashMap<String, String>>> data) {
        list.clear();
        Iterator iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            HashMap<String, String> dd = new HashMap<>();
            dd.put("type", "0");
            dd.put("value", (String) entry.getKey());
            ArrayList<HashMap<String, String>> vv = (ArrayList<HashMap<String, String>>) entry.getValue();

            double all_rebate = 0;
            for (int kk = 0; kk < vv.size(); kk++) {
                HashMap<String, String> da = vv.get(kk);
                da.put("type", "1");
                double rebate = 0;
                try {
                    // A missing or non-numeric rebate throws here and counts as 0, so the header
                    // total still forms. For example, rebates "1.5", "abc" and "2" give 3.5.
                    rebate = Double.valueOf(String.valueOf(da.get("rebate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                all_rebate = all_rebate + rebate;
            }

            // Stored in Double's string form, so a whole total reads as 3.0, not 3.
            dd.put("rebate", String.valueOf(all_rebate));
            list.add(dd);


            // Records are appended after their header, so the adapter shows each group under its
            // heading.
            for (int kk = 0; kk < vv.size(); kk++) {
                HashMap<String, String> da = vv.get(kk);
                da.put("type", "1");
                list.add(da);
            }
        }
        nomessage_layout.setVisibility(View.GONE);
        profit_record_listview.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }


    private void initDataVeiw(HashMap<String, ArrayList<HashMap<String, String>>> data) {
        list.clear();
        Iterator iter = data.entrySet().iterator();
        int k = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            HashMap<String, String> dd = new HashMap<>();
            dd.put("type", "0");
            dd.put("value", (String) entry.getKey());
            list.add(dd);
            ArrayList<HashMap<String, String>> vv = (ArrayList<HashMap<String, String>>) entry.getValue();

            double all_rebate = 0;
            for (int kk = 0; kk < vv.size(); kk++) {
                HashMap<String, String> da = vv.get(kk);
                da.put("type", "1");
                double rebate = 0;
                try {
                    rebate = Double.valueOf(String.valueOf(da.get("rebate")));
                } catch (Exception e) {
                }
                all_rebate = all_rebate + rebate;
                list.add(da);
            }
            list.get(k).put("rebate", String.valueOf(all_rebate));
            k++;
        }
        nomessage_layout.setVisibility(View.GONE);
        profit_record_listview.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Records the requested month in the fields, so a later confirm without a new pick repeats it.
     */
    private void initData(int year, int month) {
        this.year = year;
        this.month = month;
        MySelfService.getInstance(this).user_income_detail(String.valueOf(year), String.valueOf(month), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap sucessValue) {
                try {
                    // data must be a map of heading to record list. A missing data key makes data
                    // null, so size() throws, the catch runs and the empty view is shown.
                    HashMap data = (HashMap) sucessValue.get("data");
                    if (data.size() == 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = data;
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
        // Must run before any handler message arrives, since initDataVeiwNew calls
        // adapter.notifyDataSetChanged.
        adapter = new ProfitRecordAdapter(this, list);
        profit_record_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        profit_record_listview.setAdapter(adapter);
    }


    @OnClick(R.id.right_text_layout)
    public void selectDate() {
        // Only reveals the calendar panel. The list stays as loaded until confirm.
        selectDate_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

    }


    @OnClick(R.id.confirm)
    public void confirm() {
        // Reloads only when ClickUtils.isFastClick() returns true. Otherwise the panel stays open
        // and the tap does nothing.
        if (ClickUtils.isFastClick()) {
            selectDate_layout.setVisibility(View.GONE);
            initData(year, month);
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Hides the panel without reloading. A day picked meanwhile has already changed year and
        // month, so the next confirm uses it.
        selectDate_layout.setVisibility(View.GONE);
    }
}
