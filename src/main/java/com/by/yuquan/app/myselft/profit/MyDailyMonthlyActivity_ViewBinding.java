/*
 * Binds MyDailyMonthlyActivity's tab strip and pager fields to views found under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as root, so it
 * must run after setContentView; a missing view or a wrong type fails in the constructor.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyDailyMonthlyActivity_ViewBinding implements Unbinder {
    private MyDailyMonthlyActivity target;

    @UiThread
    public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target, View source) {
        this.target = target;

        target.stlTablayout = Utils.findRequiredViewAsType(source, R.id.stl_tablayout, "field 'stlTablayout'", SlidingTabLayout.class);
        target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDailyMonthlyActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlTablayout = null;
        target.vpViewpager = null;
    }
}
