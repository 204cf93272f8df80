/*
 * Activity screen that only inflates its layout; any content comes from that layout.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class GoodGoodsActivity extends BaseActivity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodgoodsactivity_layout);
    }

    /**
     * Clicks are ignored here; the method exists to satisfy BaseActivity.
     */
    @Override
    public void onClick(View v) {

    }
}
