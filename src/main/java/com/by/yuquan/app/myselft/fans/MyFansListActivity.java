/*
 * Hosts a MyFansListFragment in the fl_framelayout container, adding it from onCreate once
 * ButterKnife has bound the layout.
 */
package com.by.yuquan.app.myselft.fans;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 *  我的粉丝列表
 */
public class MyFansListActivity extends BaseActivity {


  @BindView(R.id.fl_framelayout)
  FrameLayout flFramelayout;

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_fans_list);
    unbinder = ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    FragmentManager fm = getSupportFragmentManager();
    // After a configuration change the fragment manager restores the earlier fragment into this
    // container. Adding again would stack a second copy, so the add is skipped when one is already
    // present.
    if (fm.findFragmentById(R.id.fl_framelayout) != null) {
      return;
    }
    FragmentTransaction ft = fm.beginTransaction().add(R.id.fl_framelayout, new MyFansListFragment());
    ft.commit();
  }


  @Override
  public void onClick(View v) {

  }


}
