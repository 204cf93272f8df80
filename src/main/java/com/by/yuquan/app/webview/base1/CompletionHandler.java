package com.by.yuquan.app.webview.base1;

/**
 * 异步JS桥方法的回调：桥方法做完后调用 complete(值)，值经 DWebView 回传给页面传来的回调函数。
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
