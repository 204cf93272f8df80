/*
 * Displays the mycollectionmainactivity_agreement layout on creation. Unlike the Jiaquan screens,
 * it binds no views and sets no title.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 我的收藏
 *
 */
public class MyCollectionMainActivity extends BaseActivity {
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mycollectionmainactivity_agreement);
  }

  @Override
  public void onClick(View view) {

  }
}
