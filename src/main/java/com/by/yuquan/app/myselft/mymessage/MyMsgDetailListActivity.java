/*
 * Hosts a MyMsgDetailListFragment in rl_parent and forwards the "type" string from the launching
 * intent as a fragment argument under the same key. It reuses the activity_my_msg layout.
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

public class MyMsgDetailListActivity extends BaseActivity {


    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        unbinder = ButterKnife.bind(this);
        initView();

    }

    public void initView() {

        // Null when the caller set no such extra. It is passed on unchanged for the fragment to
        // read.
        String type = getIntent().getStringExtra("type");

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.rl_parent) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();

        MyMsgDetailListFragment myMsgDetailListFragment = new MyMsgDetailListFragment();

        // Passing the value through setArguments lets it survive fragment recreation, which a
        // constructor parameter would not.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        myMsgDetailListFragment.setArguments(bundle);

        ft.add(R.id.rl_parent,myMsgDetailListFragment );
        ft.commit();
    }

    @Override
    public void onClick(View v) {

    }
}
