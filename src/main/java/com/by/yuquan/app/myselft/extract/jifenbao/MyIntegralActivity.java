/*
 * Hosts the "my points" screen, whose content is entirely a MyIntegralFragment placed into the
 * rl_parent container of activity_my_integral.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Description:我的积分
 */
public class MyIntegralActivity extends BaseActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        dealData();
    }

    private void dealData() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace runs on every onCreate, so after the activity is recreated a fresh fragment
        // swaps out the one the fragment manager restored; commit applies the change
        // asynchronously.
        ft.replace(R.id.rl_parent, new MyIntegralFragment());
        ft.commit();
    }

    @Override
    public void onClick(View view) {

    }
}
