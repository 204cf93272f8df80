/*
 * Connects ExclusiveTeamFansFragment's annotated fields and its onViewClicked handler to views in
 * the inflated layout, and releases them in unbind. The constructor looks up each view by id and
 * casts it to the field's type. The three header rows also get click listeners that forward to
 * onViewClicked. Those rows are kept in this object's own fields so unbind can detach their
 * listeners. unbind may run only once; a second call throws.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExclusiveTeamFansFragment_ViewBinding implements Unbinder {
  private ExclusiveTeamFansFragment target;

  /**
   * These three fields hold the rl_joinTime, rl_fansNum and rl_screen rows. They are kept only so
   * unbind can clear their listeners.
   */
  private View view2131231549;

  private View view2131231545;

  private View view2131231564;

  @UiThread
  public ExclusiveTeamFansFragment_ViewBinding(ExclusiveTeamFansFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups fail with an exception naming the field if the id is missing
    // from the layout or the view has the wrong type.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_joinTime, "field 'rlJoinTime' and method 'onViewClicked'");
    target.rlJoinTime = Utils.castView(view, R.id.rl_joinTime, "field 'rlJoinTime'", RelativeLayout.class);
    view2131231549 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled.
    // onViewClicked then applies its own ClickUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fansNum, "field 'rlFansNum' and method 'onViewClicked'");
    target.rlFansNum = Utils.castView(view, R.id.rl_fansNum, "field 'rlFansNum'", RelativeLayout.class);
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen, "field 'rlScreen' and method 'onViewClicked'");
    target.rlScreen = Utils.castView(view, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    view2131231564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_joinTime, "field 'tvJoinTime'", TextView.class);
    target.ivShiJian1 = Utils.findRequiredViewAsType(source, R.id.iv_shiJian1, "field 'ivShiJian1'", ImageView.class);
    target.ivShiJian2 = Utils.findRequiredViewAsType(source, R.id.iv_shiJian2, "field 'ivShiJian2'", ImageView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tvFansNum'", TextView.class);
    target.ivRenShu1 = Utils.findRequiredViewAsType(source, R.id.iv_renShu1, "field 'ivRenShu1'", ImageView.class);
    target.ivRenShu2 = Utils.findRequiredViewAsType(source, R.id.iv_renShu2, "field 'ivRenShu2'", ImageView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveTeamFansFragment target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds references to the old views
    // after unbinding.
    target.rvView = null;
    target.rlJoinTime = null;
    target.rlFansNum = null;
    target.rlScreen = null;
    target.tvJoinTime = null;
    target.ivShiJian1 = null;
    target.ivShiJian2 = null;
    target.tvFansNum = null;
    target.ivRenShu1 = null;
    target.ivRenShu2 = null;
    target.tvScreen = null;
    target.ivScreen = null;

    // Detaching the listeners stops the rows from calling into the fragment after unbinding.
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
  }
}
