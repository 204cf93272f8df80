/*
 * Binds a MyMessageFragment's pager, tab strip and two message icons from its root view, and
 * releases them on unbind. The constructor resolves each view by id and fails if an id is absent
 * or the view has another type. unbind nulls the same four fields and can run only once.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  @UiThread
  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.msg_logo = Utils.findRequiredViewAsType(source, R.id.msg_logo, "field 'msg_logo'", ImageView.class);
    target.msg_logo_1 = Utils.findRequiredViewAsType(source, R.id.msg_logo_1, "field 'msg_logo_1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragment target = this.target;
    // Clearing this.target right after this check makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.msg_logo = null;
    target.msg_logo_1 = null;
  }
}
