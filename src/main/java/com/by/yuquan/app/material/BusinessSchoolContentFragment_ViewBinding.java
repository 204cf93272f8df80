/*
 * Binds BusinessSchoolContentFragment's list and empty-state fields to views found by id in the
 * given root, and clears them on unbind.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BusinessSchoolContentFragment_ViewBinding implements Unbinder {
  private BusinessSchoolContentFragment target;

  @UiThread
  public BusinessSchoolContentFragment_ViewBinding(BusinessSchoolContentFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so binding fails
    // early rather than leaving a null field.
    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSchoolContentFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
  }
}
