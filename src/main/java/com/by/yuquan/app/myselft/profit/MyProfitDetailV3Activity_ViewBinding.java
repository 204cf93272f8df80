/*
 * Binds MyProfitDetailV3Activity's annotated TextView fields and its date-button click. The
 * constructor looks each view up by id under a root view and assigns it straight into the
 * activity, which is why those fields cannot be private. unbind reverses every assignment and
 * detaches the click listener, and it may run only once per binding.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyProfitDetailV3Activity_ViewBinding implements Unbinder {
  private MyProfitDetailV3Activity target;

  private View rightTextLayoutView;

  @UiThread
  public MyProfitDetailV3Activity_ViewBinding(MyProfitDetailV3Activity target) {
    // For an activity the root is the window's decor view, so ids anywhere in the content layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfitDetailV3Activity_ViewBinding(final MyProfitDetailV3Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field name in the message, if the id is absent or the
    // view is not a TextView. A layout edit that drops one of these ids therefore breaks the
    // screen as soon as it opens.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvYgsy1 = Utils.findRequiredViewAsType(source, R.id.tv_ygsy_1, "field 'tvYgsy1'", TextView.class);
    target.tvYgsyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_ygsy_value_1, "field 'tvYgsyValue1'", TextView.class);
    target.tvTbddsValue1 = Utils.findRequiredViewAsType(source, R.id.tv_tbdds_value_1, "field 'tvTbddsValue1'", TextView.class);
    target.tvTbygsyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_tbygsy_value_1, "field 'tvTbygsyValue1'", TextView.class);
    target.tvJdddsValue1 = Utils.findRequiredViewAsType(source, R.id.tv_jddds_value_1, "field 'tvJdddsValue1'", TextView.class);
    target.tvJdygsyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_jdygsy_value_1, "field 'tvJdygsyValue1'", TextView.class);
    target.tvPddddsValue1 = Utils.findRequiredViewAsType(source, R.id.tv_pdddds_value_1, "field 'tvPddddsValue1'", TextView.class);
    target.tvPddygsyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_pddygsy_value_1, "field 'tvPddygsyValue1'", TextView.class);
    target.tvYgsy2 = Utils.findRequiredViewAsType(source, R.id.tv_ygsy_2, "field 'tvYgsy2'", TextView.class);
    target.tvYgsyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_ygsy_value_2, "field 'tvYgsyValue2'", TextView.class);
    target.tvTbddsValue2 = Utils.findRequiredViewAsType(source, R.id.tv_tbdds_value_2, "field 'tvTbddsValue2'", TextView.class);
    target.tvTbygsyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_tbygsy_value_2, "field 'tvTbygsyValue2'", TextView.class);
    target.tvJdddsValue2 = Utils.findRequiredViewAsType(source, R.id.tv_jddds_value_2, "field 'tvJdddsValue2'", TextView.class);
    target.tvJdygsyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_jdygsy_value_2, "field 'tvJdygsyValue2'", TextView.class);
    target.tvPddddsValue2 = Utils.findRequiredViewAsType(source, R.id.tv_pdddds_value_2, "field 'tvPddddsValue2'", TextView.class);
    target.tvPddygsyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_pddygsy_value_2, "field 'tvPddygsyValue2'", TextView.class);
    // The clicked view is kept so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "method 'onViewClicked'");
    rightTextLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, in addition to the activity's own ClickUtils check.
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
    MyProfitDetailV3Activity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.tvYgsy1 = null;
    target.tvYgsyValue1 = null;
    target.tvTbddsValue1 = null;
    target.tvTbygsyValue1 = null;
    target.tvJdddsValue1 = null;
    target.tvJdygsyValue1 = null;
    target.tvPddddsValue1 = null;
    target.tvPddygsyValue1 = null;
    target.tvYgsy2 = null;
    target.tvYgsyValue2 = null;
    target.tvTbddsValue2 = null;
    target.tvTbygsyValue2 = null;
    target.tvJdddsValue2 = null;
    target.tvJdygsyValue2 = null;
    target.tvPddddsValue2 = null;
    target.tvPddygsyValue2 = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
  }
}
