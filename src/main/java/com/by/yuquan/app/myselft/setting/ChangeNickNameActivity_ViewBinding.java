/*
 * ButterKnife view binding for ChangeNickNameActivity. The constructor fills the nickname EditText
 * and clear-button fields, and wires debounced clicks to clearEdit and submit. unbind nulls those
 * fields and detaches both listeners, and throws if it is called a second time.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  /**
   * Holds the clear-button view so unbind can remove its click listener.
   */
  private View view2131230875;

  /**
   * Holds the submit view. The activity keeps no field for it, so only this reference detaches its
   * listener.
   */
  private View view2131231779;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.userNickName, "field 'userNickName'", EditText.class);
    // One view serves both the clearEdit field and the clearEdit click method. The lookup throws
    // if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131231779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any second unbind hit the IllegalStateException above.
    this.target = null;

    target.userNickName = null;
    target.clearEdit = null;

    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
  }
}
