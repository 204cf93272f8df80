/*
 * Hosts HomeTianmaoSearchFragment, which is declared in the layout, and keeps a reference to it
 * after setContentView.
 */
package com.by.yuquan.app.home.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class HomeTianmaoSearchActivity extends BaseActivity {

    /**
     * Null until onCreate; findFragmentById gives null if the layout lacks that fragment id.
     */
    public HomeTianmaoSearchFragment homeTianmaoSearchFragment;

    @SuppressLint("MissingSuperCall")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homesearcha_tm_ctivity_layout);
        homeTianmaoSearchFragment  =(HomeTianmaoSearchFragment) getSupportFragmentManager().findFragmentById(R.id.hometianmaosearchfragment);
    }


    @Override
    public void onClick(View view) {

    }

}
