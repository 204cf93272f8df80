/*
 * Shows the customer service screen by inflating customerserviceactivity_layout; it holds no logic
 * of its own.
 */
package com.by.yuquan.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 联系客服
 */
public class CustomerServiceActivity extends BaseActivity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerserviceactivity_layout);

    }

    /**
     * Empty, so any click routed here through the BaseActivity method is ignored.
     */
    @Override
    public void onClick(View v) {

    }
}
