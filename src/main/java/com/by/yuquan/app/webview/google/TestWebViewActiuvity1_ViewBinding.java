/*
 * Binds only the activity's DWebView1 field from a root view and clears it on unbind; no click
 * handlers are attached.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TestWebViewActiuvity1_ViewBinding implements Unbinder {
  private TestWebViewActiuvity1 target;

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target) {
    // Uses the window decor view as root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target, View source) {
    this.target = target;

    // Throws at once if the id is missing or the view is not a DWebView1.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWebViewActiuvity1 target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
