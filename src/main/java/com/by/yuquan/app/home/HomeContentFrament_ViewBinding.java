/*
 * Uses Butter Knife to bind HomeContentFrament's listView field. The constructor finds the
 * ListView in the given root view and stores it in the fragment. unbind clears the field and drops
 * the target, so a second unbind throws.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class HomeContentFrament_ViewBinding implements Unbinder {
  private HomeContentFrament target;

  @UiThread
  public HomeContentFrament_ViewBinding(HomeContentFrament target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContentFrament target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
