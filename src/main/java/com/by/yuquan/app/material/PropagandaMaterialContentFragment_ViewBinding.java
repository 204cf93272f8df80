/*
 * Connects the content fragment's RecyclerView and no-message layout to the views in the inflated
 * layout, and clears those fields again on unbind.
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

public class PropagandaMaterialContentFragment_ViewBinding implements Unbinder {
  private PropagandaMaterialContentFragment target;

  @UiThread
  public PropagandaMaterialContentFragment_ViewBinding(PropagandaMaterialContentFragment target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has a different type,
    // so a layout change fails when the fragment is bound.
    target.propaganda_content_list = Utils.findRequiredViewAsType(source, R.id.propaganda_content_list, "field 'propaganda_content_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropagandaMaterialContentFragment target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propaganda_content_list = null;
    target.nomessage_layout = null;
  }
}
