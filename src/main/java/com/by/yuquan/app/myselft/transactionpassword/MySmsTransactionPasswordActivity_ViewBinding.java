/*
 * Connects the SMS activity's annotated fields to their views and routes taps on tv_sms to
 * onViewClicked. unbind undoes both, and a second unbind throws.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MySmsTransactionPasswordActivity_ViewBinding implements Unbinder {
  private MySmsTransactionPasswordActivity target;

  private View tvSmsView;

  @UiThread
  public MySmsTransactionPasswordActivity_ViewBinding(MySmsTransactionPasswordActivity target) {
    // Uses the activity window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySmsTransactionPasswordActivity_ViewBinding(final MySmsTransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // One lookup serves both the tvSms field and the click handler; the view is also kept in
    // tvSmsView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'onViewClicked'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    tvSmsView = view;
    // Butter Knife's debouncing listener drops a tap that comes too soon after another, on top of
    // the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySmsTransactionPasswordActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etYzm = null;
    target.tvSms = null;

    // Removing the listener stops the view from keeping a path back to the activity after
    // unbinding.
    tvSmsView.setOnClickListener(null);
    tvSmsView = null;
  }
}
