/*
 * Fills the footprint fragment's list, refresh layout and empty-state view from its layout, and
 * clears those fields again in unbind.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class MyFootprintFragment_ViewBinding implements Unbinder {
  private MyFootprintFragment target;

  @UiThread
  public MyFootprintFragment_ViewBinding(MyFootprintFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the exception
    // message names the field.
    target.myfootprint_listview = Utils.findRequiredViewAsType(source, R.id.myfootprint_listview, "field 'myfootprint_listview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootprintFragment target = this.target;
    // unbind can run only once. target is set to null first, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myfootprint_listview = null;
    target.swiperefreshlayout = null;
    target.nomessage_layout = null;
  }
}
