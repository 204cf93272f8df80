/*
 * Binds DailyGoodsFragment's TabLayout and ViewPager from the inflated view by id, and clears them
 * on unbind.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class DailyGoodsFragment_ViewBinding implements Unbinder {
  private DailyGoodsFragment target;

  @UiThread
  public DailyGoodsFragment_ViewBinding(DailyGoodsFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if either view is missing or has another type.
    target.dailygoods_tablayout = Utils.findRequiredViewAsType(source, R.id.dailygoods_tablayout, "field 'dailygoods_tablayout'", TabLayout.class);
    target.dailygoods_viewpager = Utils.findRequiredViewAsType(source, R.id.dailygoods_viewpager, "field 'dailygoods_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsFragment target = this.target;
    // Clearing target first means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailygoods_tablayout = null;
    target.dailygoods_viewpager = null;
  }
}
