/*
 * Rules screen opened from JiaquanFenhongActivity. It inflates its layout, binds with ButterKnife
 * into the inherited unbinder and sets the title bar text, and has no fields or click handling of
 * its own.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**加权分红活动规则
 */
public class JiaquanGuizeActivity extends BaseActivity {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaquanguizeactivity_layout);
        unbinder= ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleName("活动规则");
    }

    @Override
    public void onClick(View v) {

    }
}
