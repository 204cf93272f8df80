/*
 * Binds FullImageActivity's PhotoView and wires the download button to down_img, then undoes both
 * on unbind.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.by.yuquan.app.R;

public class FullImageActivity_ViewBinding implements Unbinder {
  private FullImageActivity target;

  private View downImgView;

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target) {
    // An activity has no root view of its own, so its window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullImageActivity_ViewBinding(final FullImageActivity target, View source) {
    this.target = target;

    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    // Kept in downImgView so that unbind can remove the listener set below.
    View view = Utils.findRequiredView(source, R.id.down_img, "method 'down_img'");
    downImgView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling down_img.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_img();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoview = null;

    // The click listener is removed so the button no longer holds a reference to this binding or
    // the activity.
    downImgView.setOnClickListener(null);
    downImgView = null;
  }
}
