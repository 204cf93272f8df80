/*
 * Binds the category fragment's views, among them the pager, the sliding tab strip and the search
 * box, from the fragment's root view into its fields, and clears them in unbind. Only a
 * two-argument constructor exists, so the caller must pass the inflated root view.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * The source must be the view the fragment inflated, since every id is looked up under it.
   */
  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    // The layout must declare this id as the SlidingTabLayout shown earlier, or the type check
    // fails.
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
    target.llSuperSearch = Utils.findRequiredViewAsType(source, R.id.ll_super_search, "field 'llSuperSearch'", LinearLayout.class);
    target.etSuperSearch = Utils.findRequiredViewAsType(source, R.id.et_super_search, "field 'etSuperSearch'", EditText.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    // All ten views must be present; a layout lacking any id fails binding here.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A repeated unbind fails here, and the fields below stay null from the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views after the fragment's view is destroyed, so the fragment does not keep its
    // old view tree alive.
    target.viewPage = null;
    target.material_tablayout = null;
    target.llSuperSearch = null;
    target.etSuperSearch = null;
    target.appbar = null;
    target.collapsingToolBar = null;
    target.toolBar = null;
    target.tvLeftText = null;
    target.titleBarContent = null;
    target.llMain = null;
  }
}
