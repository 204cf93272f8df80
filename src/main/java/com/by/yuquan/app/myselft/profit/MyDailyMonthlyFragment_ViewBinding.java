/*
 * Binds a MyDailyMonthlyFragment's scroll container, tip text, month selector and list, and turns
 * three text views into buttons that all report to onViewClicked with the tapped view. Each of the
 * three is kept both as a typed fragment field and as a plain view here. That way unbind can null
 * the fields and then still strip the listeners.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyDailyMonthlyFragment_ViewBinding implements Unbinder {
  private MyDailyMonthlyFragment target;

  /**
   * These three fields exist so unbind can reach the clickable views after the fragment's own
   * references are cleared.
   */
  private View tvSyView;

  private View tv3yView;

  private View tv6yView;

  @UiThread
  public MyDailyMonthlyFragment_ViewBinding(final MyDailyMonthlyFragment target, View source) {
    this.target = target;

    View view;
    target.llScrollviewParent = Utils.findRequiredViewAsType(source, R.id.ll_scrollview_parent, "field 'llScrollviewParent'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llSelectMonth = Utils.findRequiredViewAsType(source, R.id.ll_select_month, "field 'llSelectMonth'", LinearLayout.class);
    // findRequiredView followed by castView, instead of findRequiredViewAsType, because the same
    // untyped view also needs the listener below.
    view = Utils.findRequiredView(source, R.id.tv_sy, "field 'tvSy' and method 'onViewClicked'");
    target.tvSy = Utils.castView(view, R.id.tv_sy, "field 'tvSy'", TextView.class);
    tvSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves all three buttons and must tell
        // them apart itself.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3y, "field 'tv3y' and method 'onViewClicked'");
    target.tv3y = Utils.castView(view, R.id.tv_3y, "field 'tv3y'", TextView.class);
    tv3yView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6y, "field 'tv6y' and method 'onViewClicked'");
    target.tv6y = Utils.castView(view, R.id.tv_6y, "field 'tv6y'", TextView.class);
    tv6yView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDailyMonthlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScrollviewParent = null;
    target.tvTips = null;
    target.llSelectMonth = null;
    target.tvSy = null;
    target.tv3y = null;
    target.tv6y = null;
    target.rvRecyclerview = null;

    // Listeners are detached after the fields are nulled; this works because the views are held
    // here, not read back from the fragment.
    tvSyView.setOnClickListener(null);
    tvSyView = null;
    tv3yView.setOnClickListener(null);
    tv3yView = null;
    tv6yView.setOnClickListener(null);
    tv6yView = null;
  }
}
