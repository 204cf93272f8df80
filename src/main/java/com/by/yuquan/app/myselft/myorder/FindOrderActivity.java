/*
 * Hosts the order-recovery screen. onCreate only inflates findorderactivity_activity, whose
 * contents carry the behaviour, and the onClick override does nothing.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class FindOrderActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findorderactivity_activity);
    }

    @Override
    public void onClick(View v) {

    }
}
