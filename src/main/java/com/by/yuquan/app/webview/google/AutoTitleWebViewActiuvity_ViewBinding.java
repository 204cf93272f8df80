/*
 * Connects the activity's views under ButterKnife's Unbinder contract. The constructor finds the
 * DWebView and the back button under a root view, stores the button, and gives it a debounced
 * click that calls the activity's back(). unbind must follow and may run only once: it clears the
 * same field and listener.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.DWebView;

public class AutoTitleWebViewActiuvity_ViewBinding implements Unbinder {
  private AutoTitleWebViewActiuvity target;

  private View baseBackbuttonView;

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(AutoTitleWebViewActiuvity target) {
    // The window's decor view is the default root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWebViewActiuvity_ViewBinding(final AutoTitleWebViewActiuvity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no webView or it is not a DWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.base_backbutton, "method 'back'");
    baseBackbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTitleWebViewActiuvity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    baseBackbuttonView.setOnClickListener(null);
    baseBackbuttonView = null;
  }
}
