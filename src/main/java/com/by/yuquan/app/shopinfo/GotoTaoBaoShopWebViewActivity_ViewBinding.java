/*
 * Looks up the view with id webView under the given root and stores it in the activity's webView
 * field, then clears the field on unbind, following ButterKnife's Unbinder contract. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class GotoTaoBaoShopWebViewActivity_ViewBinding implements Unbinder {
  private GotoTaoBaoShopWebViewActivity target;

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GotoTaoBaoShopWebViewActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
