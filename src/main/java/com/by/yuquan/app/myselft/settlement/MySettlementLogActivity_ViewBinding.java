/*
 * Looks up the title text and the recycler view under the given root and assigns them to the
 * activity's fields. unbind nulls both fields and clears the target, so a second call throws.
 */
package com.by.yuquan.app.myselft.settlement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MySettlementLogActivity_ViewBinding implements Unbinder {
  private MySettlementLogActivity target;

  @UiThread
  public MySettlementLogActivity_ViewBinding(MySettlementLogActivity target) {
    // The decor view is the lookup root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettlementLogActivity_ViewBinding(MySettlementLogActivity target, View source) {
    this.target = target;

    // A view that is missing, or of another type, makes this throw, with the field named in the
    // message.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettlementLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.rvRecyclerview = null;
  }
}
