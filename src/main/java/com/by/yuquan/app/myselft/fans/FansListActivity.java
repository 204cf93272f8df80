/*
 * Hosts the fans screen: onCreate only sets the fansactivity_layout content view, and the click
 * handler that BaseActivity requires does nothing.
 */
package com.by.yuquan.app.myselft.fans;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class FansListActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansactivity_layout);
    }

    /**
     * Left empty, so any click delivered here is ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
