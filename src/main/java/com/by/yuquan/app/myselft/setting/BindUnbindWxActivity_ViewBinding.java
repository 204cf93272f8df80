/*
 * Binds the one button of a BindUnbindWxActivity: it becomes the activity's btnBindWX field, and
 * its debounced click runs onViewClicked without arguments. unbind nulls the field and then
 * removes the listener through the copy held here.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindUnbindWxActivity_ViewBinding implements Unbinder {
  private BindUnbindWxActivity target;

  /**
   * Kept separately so the listener can still be removed after target.btnBindWX is nulled.
   */
  private View btnBindWXView;

  @UiThread
  public BindUnbindWxActivity_ViewBinding(BindUnbindWxActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUnbindWxActivity_ViewBinding(final BindUnbindWxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bindWX, "field 'btnBindWX' and method 'onViewClicked'");
    target.btnBindWX = Utils.castView(view, R.id.btn_bindWX, "field 'btnBindWX'", Button.class);
    btnBindWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, matching a handler declared without parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUnbindWxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBindWX = null;

    btnBindWXView.setOnClickListener(null);
    btnBindWXView = null;
  }
}
