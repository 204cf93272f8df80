/*
 * Connects FindOrderResultActivity's views and click methods to its layout and undoes that on
 * unbind. The constructor looks up each id under source and stores the typed views in the
 * activity's fields. It also attaches click listeners that call getOrderBtn and reGetOrder,
 * keeping the two clickable views so unbind can detach them. unbind clears everything once, and a
 * second call throws.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderResultActivity_ViewBinding implements Unbinder {
  private FindOrderResultActivity target;

  private View view2131231030;

  private View view2131231495;

  @UiThread
  public FindOrderResultActivity_ViewBinding(FindOrderResultActivity target) {
    // The one-argument form searches the window's decor view, so it only works after
    // setContentView has put the layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindOrderResultActivity_ViewBinding(final FindOrderResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is absent or the view has another type,
    // so the layout and these fields must stay in step.
    target.nomessage_layout_result = Utils.findRequiredViewAsType(source, R.id.nomessage_layout_result, "field 'nomessage_layout_result'", LinearLayout.class);
    target.order_info_layout = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'order_info_layout'", LinearLayout.class);
    target.order_id_txt = Utils.findRequiredViewAsType(source, R.id.order_id_txt, "field 'order_id_txt'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.goodImg, "field 'goodImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.getOrderBtn, "method 'getOrderBtn'");
    // Kept so unbind can remove this listener later.
    view2131231030 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before getOrderBtn applies its own
    // ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOrderBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.reGetOrder, "method 'reGetOrder'");
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reGetOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrderResultActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind fail with an exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nomessage_layout_result = null;
    target.order_info_layout = null;
    target.order_id_txt = null;
    target.order_state = null;
    target.jiage = null;
    target.yujishouyi = null;
    target.create_time = null;
    target.goodName = null;
    target.goodImg = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // handlers.
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
  }
}
