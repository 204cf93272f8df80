/*
 * Applies the same settings in both constructors, so inflated and code-created instances behave
 * alike. JavaScript is on, script-opened windows are allowed and DOM storage is on. Pages are laid
 * out to a wide viewport and scaled to fit the screen width.
 */
package com.by.yuquan.app.webview.base;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 项目的X5浏览器控件（腾讯TBS；没有X5内核时TBS自动退回系统WebView）。
 * 布局里 id 为 webView 的控件用它（或它的子类 base1.DWebView），打开页面所需的基本设置在这里统一做。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);// 页面与app交互需要JS
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
    }
}
