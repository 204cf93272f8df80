/*
 * Shows a screen that inflates test_content_layout and adds it to the bound content layout; clicks
 * are ignored.
 */
package com.by.yuquan.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @BindView(R.id.content)
    public LinearLayout contentLayout;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // With false as the last argument, contentLayout only supplies layout params; the view is
        // added to it explicitly on the next line, so it is attached exactly once.
        View view = LayoutInflater.from(this).inflate(R.layout.test_content_layout,contentLayout,false);
        contentLayout.addView(view);
    }

    @Override
    public void onClick(View v) {

    }
}
