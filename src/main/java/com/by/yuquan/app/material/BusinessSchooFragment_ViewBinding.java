/*
 * Binds BusinessSchooFragment's tab bar and pager fields to views found by id in the given root,
 * and clears them again on unbind.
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

public class BusinessSchooFragment_ViewBinding implements Unbinder {
  private BusinessSchooFragment target;

  @UiThread
  public BusinessSchooFragment_ViewBinding(BusinessSchooFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so a layout without these ids
    // fails at bind time.
    target.school_tablayout = Utils.findRequiredViewAsType(source, R.id.school_tablayout, "field 'school_tablayout'", TabLayout.class);
    target.school_viewpager = Utils.findRequiredViewAsType(source, R.id.school_viewpager, "field 'school_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSchooFragment target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_tablayout = null;
    target.school_viewpager = null;
  }
}
