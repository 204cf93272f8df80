/*
 * Shows the activity_limited_time layout and nothing else; the onClick that BaseActivity declares
 * ignores every click.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 限时
 */
public class LimitedTimeActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
    }

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_time);
    }

}
