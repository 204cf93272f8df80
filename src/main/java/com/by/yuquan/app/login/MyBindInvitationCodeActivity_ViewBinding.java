/*
 * Connects MyBindInvitationCodeActivity's @BindView fields to views found by id under a source
 * view. The iv_scan and rl_next views are routed to onViewClicked through debouncing click
 * listeners. unbind releases everything it set, and a second call fails.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class MyBindInvitationCodeActivity_ViewBinding implements Unbinder {
  private MyBindInvitationCodeActivity target;

  /**
   * Holds the iv_scan view so unbind can remove its click listener. view2131231552 does the same
   * for rl_next.
   */
  private View view2131231191;

  private View view2131231552;

  @UiThread
  public MyBindInvitationCodeActivity_ViewBinding(MyBindInvitationCodeActivity target) {
    // For an activity, the source view is the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindInvitationCodeActivity_ViewBinding(final MyBindInvitationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is "required", and the quoted text names the field it fills.
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view2131231191 = view;
    // The debouncing wrapper passes each accepted click to target.onViewClicked, which then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onViewClicked'");
    target.rlNext = Utils.castView(view, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
    view2131231552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWrong = Utils.findRequiredViewAsType(source, R.id.rl_wrong, "field 'rlWrong'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBindInvitationCodeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the same fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;
    target.rightTextLayout = null;
    target.etInvitationCode = null;
    target.ivScan = null;
    target.llUserInfo = null;
    target.rivImg = null;
    target.tvName = null;
    target.tvDes = null;
    target.rlNext = null;
    target.rlWrong = null;

    // Detaching the listeners removes the last references from these views back to the activity.
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
  }
}
