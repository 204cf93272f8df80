/*
 * Uses Butter Knife to bind MyBindMobileActivity's views. It fills five fields and routes taps on
 * tv_verification_code and rl_go_login to the same onViewClicked method, which must tell them
 * apart by view id. The clickable views are kept in private fields so that unbind can detach their
 * listeners. unbind clears everything and may be called only once.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyBindMobileActivity_ViewBinding implements Unbinder {
  private MyBindMobileActivity target;

  private View tvVerificationCodeView;

  private View rlGoLoginView;

  @UiThread
  public MyBindMobileActivity_ViewBinding(MyBindMobileActivity target) {
    // For an activity, the window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindMobileActivity_ViewBinding(final MyBindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // findRequiredView throws when the id is missing from the layout. The description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    tvVerificationCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    // rl_go_login has a click handler but no field on the activity, so rlGoLoginView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.rl_go_login, "method 'onViewClicked'");
    rlGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBindMobileActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.rightText = null;
    target.rightTextLayout = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
    rlGoLoginView.setOnClickListener(null);
    rlGoLoginView = null;
  }
}
