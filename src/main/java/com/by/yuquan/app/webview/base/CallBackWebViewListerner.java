/*
 * The value arrives after callJs has returned, since evaluateJavascript reports asynchronously.
 */
package com.by.yuquan.app.webview.base;

/**
 * BaseWebViewActivity.callJs 执行页面JS函数后，接收其返回值（evaluateJavascript 给出的JSON文本）。
 */
public interface CallBackWebViewListerner {
    void callBack(String value);
}
