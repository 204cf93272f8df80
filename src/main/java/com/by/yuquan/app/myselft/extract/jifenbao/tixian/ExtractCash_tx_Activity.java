/*
 * Hosts the balance withdrawal screen; all of its content and logic come from the fragment that
 * its layout declares.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 余额提现，页面内容在布局里的 ExtractCash_tx_Fragment
 */
public class ExtractCash_tx_Activity extends BaseActivity {


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating this layout creates the fragment, which then reads the islaxin flag from this
        // activity's Intent.
        setContentView(R.layout.extractcash_tx_activity_layout);

    }


    @Override
    public void onClick(View v) {

    }
}
