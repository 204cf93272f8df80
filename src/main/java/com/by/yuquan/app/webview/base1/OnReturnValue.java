/*
 * Callback that hands a page function's result, typed as T, to whoever passed it in.
 */
package com.by.yuquan.app.webview.base1;

/**
 * DWebView.callHandler 调用页面JS函数后，接收该函数的返回值。
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
