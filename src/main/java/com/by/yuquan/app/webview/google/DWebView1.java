/*
 * System WebView with JavaScript and DOM storage turned on. It registers a DWebView.JsBridge under
 * JsBridge.NAME. The bridge runs scripts through this view's evaluateJavascript, and
 * addJavascriptObject passes page-callable objects on to the same bridge.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.by.yuquan.app.webview.base1.DWebView;

/**
 * 系统WebView(android.webkit)上的JS桥控件，与 base1.DWebView 同一个桥（协议见 DWebView），
 * 只是内核为系统WebView，所以接收 android.webkit 的 WebViewClient / WebChromeClient。
 */
public class DWebView1 extends WebView {

    /**
     * The engine-specific step is supplied here: scripts run on this view, and their results go to
     * the given ValueCallback.
     */
    private final DWebView.JsBridge bridge = new DWebView.JsBridge() {
        @Override
        protected void evaluate(String script, ValueCallback<String> result) {
            evaluateJavascript(script, result);
        }
    };

    public DWebView1(Context context) {
        this(context, null);
    }

    public DWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Registered in the constructor, so the interface exists before the first page loads.
        addJavascriptInterface(bridge, DWebView.JsBridge.NAME);
    }

    /**
     * 把对象的 @JavascriptInterface 方法开放给页面，namespace 为 null 时方法名不带前缀
     */
    public void addJavascriptObject(Object object, String namespace) {
        bridge.addJavascriptObject(object, namespace);
    }
}
