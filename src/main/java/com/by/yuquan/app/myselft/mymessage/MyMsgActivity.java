/*
 * Container screen that puts a new MyMsgFragment into the rl_parent layout with one fragment
 * transaction when created, unless a restored fragment is already there. It has no click
 * handling of its own.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MyMsgActivity extends BaseActivity {


    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);
        // Must follow setContentView, because the transaction targets R.id.rl_parent inside that
        // layout.
        initView();

    }

    public void initView(){

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.rl_parent) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.rl_parent,new MyMsgFragment());
        // commit only schedules the add. The fragment is attached on a later pass of the main
        // thread, not before this method returns.
        ft.commit();
    }

    @Override
    public void onClick(View v) {

    }
}
