/*
 * Shows mycollectionactivity_layout on creation and does nothing else: it sets up no view binding,
 * no title and no click handling.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**我的 - 收藏
 *
 */
public class MyCollectionActivity extends BaseActivity {

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.mycollectionactivity_layout);
  }

  @Override
  public void onClick(View view) {

  }
}
