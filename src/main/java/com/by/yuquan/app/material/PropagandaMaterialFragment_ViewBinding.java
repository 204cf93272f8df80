/*
 * Connects the pager fragment's tab bar and ViewPager to the inflated layout, and clears them on
 * unbind.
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

public class PropagandaMaterialFragment_ViewBinding implements Unbinder {
  private PropagandaMaterialFragment target;

  @UiThread
  public PropagandaMaterialFragment_ViewBinding(PropagandaMaterialFragment target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails immediately if the layout lacks either id or
    // uses a different view type.
    target.propaganda_tablayout = Utils.findRequiredViewAsType(source, R.id.propaganda_tablayout, "field 'propaganda_tablayout'", TabLayout.class);
    target.propaganda_viewpager = Utils.findRequiredViewAsType(source, R.id.propaganda_viewpager, "field 'propaganda_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropagandaMaterialFragment target = this.target;
    // Calling unbind twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propaganda_tablayout = null;
    target.propaganda_viewpager = null;
  }
}
