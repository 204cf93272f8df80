/*
 * ButterKnife binding for RecommendGoodsFrafment. Construction finds title_layout in source and
 * assigns it to the fragment, throwing if the view is missing or of another type, and unbind
 * clears that field again.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class RecommendGoodsFrafment_ViewBinding implements Unbinder {
  private RecommendGoodsFrafment target;

  @UiThread
  public RecommendGoodsFrafment_ViewBinding(RecommendGoodsFrafment target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodsFrafment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
  }
}
