/*
 * Looks up the tab layout and pager of an ExtractcashDetailedActivity, stores them in its fields,
 * and clears them again on unbind; unbind throws if called a second time.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class ExtractcashDetailedActivity_ViewBinding implements Unbinder {
  private ExtractcashDetailedActivity target;

  @UiThread
  public ExtractcashDetailedActivity_ViewBinding(ExtractcashDetailedActivity target) {
    // With no explicit root, the activity's decor view is searched, so any view in its window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractcashDetailedActivity_ViewBinding(ExtractcashDetailedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.extract_detailed_tablayout = Utils.findRequiredViewAsType(source, R.id.extract_detailed_tablayout, "field 'extract_detailed_tablayout'", SlidingTabLayout.class);
    target.extract_detailed_viewpager = Utils.findRequiredViewAsType(source, R.id.extract_detailed_viewpager, "field 'extract_detailed_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractcashDetailedActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extract_detailed_tablayout = null;
    target.extract_detailed_viewpager = null;
  }
}
