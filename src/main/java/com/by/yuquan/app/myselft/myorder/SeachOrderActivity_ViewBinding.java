/*
 * Looks up SeachOrderActivity's three required views by id and assigns them to its fields, then
 * clears them again on unbind. The one-argument constructor searches from the window's decor view,
 * so the content view must already be set. unbind nulls the target and each field and can run only
 * once.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SeachOrderActivity_ViewBinding implements Unbinder {
  private SeachOrderActivity target;

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target, View source) {
    this.target = target;

    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachOrderActivity target = this.target;
    // A second call throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar_back = null;
    target.search_edit = null;
    target.search_quxiao_btn = null;
  }
}
