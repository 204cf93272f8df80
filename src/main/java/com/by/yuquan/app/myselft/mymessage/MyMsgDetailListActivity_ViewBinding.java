/*
 * Links MyMsgDetailListActivity's rlParent field to the rl_parent view and clears it on unbind.
 * The stored target records whether the binding is still live.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyMsgDetailListActivity_ViewBinding implements Unbinder {
  private MyMsgDetailListActivity target;

  @UiThread
  public MyMsgDetailListActivity_ViewBinding(MyMsgDetailListActivity target) {
    // Looks up views in the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgDetailListActivity_ViewBinding(MyMsgDetailListActivity target, View source) {
    this.target = target;

    // Throws if rl_parent is missing or has another view type.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgDetailListActivity target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
  }
}
