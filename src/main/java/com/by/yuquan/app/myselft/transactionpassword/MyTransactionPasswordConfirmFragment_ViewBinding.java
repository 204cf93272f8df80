/*
 * Looks up the confirm fragment's mvci_input inside the given view and assigns it to mvciInput;
 * unbind clears it once and throws if it is called again.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.MyVerificationCodeInput;

public class MyTransactionPasswordConfirmFragment_ViewBinding implements Unbinder {
  private MyTransactionPasswordConfirmFragment target;

  @UiThread
  public MyTransactionPasswordConfirmFragment_ViewBinding(MyTransactionPasswordConfirmFragment target,
      View source) {
    this.target = target;

    target.mvciInput = Utils.findRequiredViewAsType(source, R.id.mvci_input, "field 'mvciInput'", MyVerificationCodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTransactionPasswordConfirmFragment target = this.target;
    // Clearing target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvciInput = null;
  }
}
