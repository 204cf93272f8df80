/*
 * Shows the message reminder screen: it binds the layout and sets the title, and has no other
 * behaviour.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

public class MessageRemindActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.messageremindactivity_layout);
    // Binds before initView so BaseActivity's unbinder is set for teardown.
    unbinder = ButterKnife.bind(this);
    initView();
  }

  @Override
  public void onClick(View view) {

  }

  private void initView() {
    setTitleName("消息提醒");

  }
}
