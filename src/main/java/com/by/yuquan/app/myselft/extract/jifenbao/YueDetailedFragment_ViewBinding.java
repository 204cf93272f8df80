/*
 * Uses Butter Knife to bind YueDetailedFragment's listView field to the RecyclerView with id
 * listView inside the given root view. unbind clears the field and the target, so a second call
 * throws.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class YueDetailedFragment_ViewBinding implements Unbinder {
  private YueDetailedFragment target;

  @UiThread
  public YueDetailedFragment_ViewBinding(YueDetailedFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or if the view found is not a RecyclerView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YueDetailedFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
