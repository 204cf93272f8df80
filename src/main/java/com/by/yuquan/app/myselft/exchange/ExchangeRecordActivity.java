/*
 * Shows the exchange records screen; onCreate sets the layout, binds views through ButterKnife
 * into the inherited unbinder, and sets the title.
 */
package com.by.yuquan.app.myselft.exchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class ExchangeRecordActivity extends BaseActivity {




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangerecordactivity_layout);
        // Binding runs after setContentView so the lookup sees the inflated layout.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("兑换记录");

    }

    @Override
    public void onClick(View v) {

    }
}
