/*
 * Binds the list and empty layout views of DailyGoodsContentFragment by id and releases them on
 * unbind.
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

public class DailyGoodsContentFragment_ViewBinding implements Unbinder {
  private DailyGoodsContentFragment target;

  @UiThread
  public DailyGoodsContentFragment_ViewBinding(DailyGoodsContentFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; the string names the field in
    // the error raised when it is missing.
    target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyGoodsContentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailgoods_content_list = null;
    target.nomessage_layout = null;
  }
}
