/*
 * ButterKnife view binding for BindingZfbActivity. The constructor looks up the activity's five
 * view fields by id and attaches debounced click listeners that call getYzmClick and submit.
 * unbind clears the fields and listeners, and can run only once.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindingZfbActivity_ViewBinding implements Unbinder {
  private BindingZfbActivity target;

  /**
   * Keeps the get-code button so unbind can detach its click listener.
   */
  private View view2131231031;

  /**
   * Keeps the submit view. The activity has no field for it, so this is the only reference used to
   * detach its listener.
   */
  private View view2131231779;

  @UiThread
  public BindingZfbActivity_ViewBinding(BindingZfbActivity target) {
    // Uses the window's decor view as the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingZfbActivity_ViewBinding(final BindingZfbActivity target, View source) {
    this.target = target;

    View view;
    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    view2131231031 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate SMS requests
    // from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzmClick();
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
    BindingZfbActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zfb_username = null;
    target.zfb_number = null;
    target.userPhone = null;
    target.userYZM = null;
    target.getYzmBtn = null;

    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
  }
}
