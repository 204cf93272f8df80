/*
 * Wires a MyMessageContentFragment's message list and empty-message layout to the views in an
 * inflated layout, then releases them later. The constructor looks up both views by id into the
 * fragment's fields, and unbind nulls those fields again.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyMessageContentFragment_ViewBinding implements Unbinder {
  private MyMessageContentFragment target;

  @UiThread
  public MyMessageContentFragment_ViewBinding(MyMessageContentFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageContentFragment target = this.target;
    // Because this.target is cleared just below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.nomessage_layout = null;
  }
}
