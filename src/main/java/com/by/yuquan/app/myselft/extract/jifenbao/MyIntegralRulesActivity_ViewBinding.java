/*
 * Uses Butter Knife to bind MyIntegralRulesActivity's tvContent field to the TextView with id
 * tv_content. unbind clears the field and the target. A second call to unbind throws.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyIntegralRulesActivity_ViewBinding implements Unbinder {
  private MyIntegralRulesActivity target;

  @UiThread
  public MyIntegralRulesActivity_ViewBinding(MyIntegralRulesActivity target) {
    // For an activity, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralRulesActivity_ViewBinding(MyIntegralRulesActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralRulesActivity target = this.target;
    // A null target means unbind has already run, and this check enforces the single-use rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
