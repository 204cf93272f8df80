/*
 * Uses Butter Knife to bind MyInviterDetailActivity's image, name and description views. It also
 * binds tv_return and rl_go_next as both fields and click sources, and both taps go to the single
 * onViewClicked method. The private view fields exist so that unbind can detach those listeners
 * after clearing the activity fields.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class MyInviterDetailActivity_ViewBinding implements Unbinder {
  private MyInviterDetailActivity target;

  private View tvReturnView;

  private View rlGoNextView;

  @UiThread
  public MyInviterDetailActivity_ViewBinding(MyInviterDetailActivity target) {
    // For an activity, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviterDetailActivity_ViewBinding(final MyInviterDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    // findRequiredView throws when the id is absent. castView then checks that the view is a
    // TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
    target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_go_next, "field 'rlGoNext' and method 'onViewClicked'");
    target.rlGoNext = Utils.castView(view, R.id.rl_go_next, "field 'rlGoNext'", RelativeLayout.class);
    rlGoNextView = view;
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
    MyInviterDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
    target.tvReturn = null;
    target.tvName = null;
    target.tvDes = null;
    target.rlGoNext = null;

    // Detaching the listeners drops their reference to the activity.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    rlGoNextView.setOnClickListener(null);
    rlGoNextView = null;
  }
}
