/*
 * Generated ButterKnife binder for MaterialFragment1. The constructor finds the banner image, app
 * bar, tab strip and paging RecyclerView in source and stores them in the fragment's public
 * fields. unbind clears all four and drops target, so calling it a second time throws
 * IllegalStateException.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.bycc.recyclerpager.PageRecyclerView;
import com.bycc.smarttablayput.SmartTabLayoutRecyclerView;

public class MaterialFragment1_ViewBinding implements Unbinder {
  private MaterialFragment1 target;

  @UiThread
  public MaterialFragment1_ViewBinding(MaterialFragment1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, so every
    // one of these views must exist in the inflated layout.
    target.super_top_bg = Utils.findRequiredViewAsType(source, R.id.super_top_bg, "field 'super_top_bg'", ImageView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", AppBarLayout.class);
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SmartTabLayoutRecyclerView.class);
    target.material_viewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'material_viewpager'", PageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.super_top_bg = null;
    target.titleBarLayout = null;
    target.material_tablayout = null;
    target.material_viewpager = null;
  }
}
