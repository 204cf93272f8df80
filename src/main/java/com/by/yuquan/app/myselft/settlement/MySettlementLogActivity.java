/*
 * Shows a settlement-log list. onCreate sets the layout, binds the title and list views, runs the
 * empty initView, then lets dealData configure the list. The list gets a vertical linear layout, a
 * divider decoration and an adapter over a new empty list whose convert fills nothing, so no rows
 * appear; onClick does nothing.
 */
package com.by.yuquan.app.myselft.settlement;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.view.MyItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class MySettlementLogActivity extends BaseActivity {
    @BindView(R.id.titleBar_title)
    TextView titleBarTitle;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysettlementlog);
        // Binding needs the views that setContentView inflated; the returned unbinder is stored in
        // the inherited field.
        unbinder = ButterKnife.bind(this);
        initView();
        // Runs after binding because it uses rvRecyclerview.
        dealData();
    }

    private void dealData() {

        rvRecyclerview.setLayoutManager(new LinearLayoutManager(MySettlementLogActivity.this));
        rvRecyclerview.addItemDecoration(new MyItemDecoration(MySettlementLogActivity.this));

        // The raw adapter's backing list is created inline and the activity keeps no reference to
        // it; rows would use the item layout, with nothing bound in convert.
        CommonAdapter mAadapter = new CommonAdapter(this, R.layout.item_my_settlement_log, new ArrayList()) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }
        };

        rvRecyclerview.setAdapter(mAadapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {

    }


}
