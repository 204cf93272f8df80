/*
 * Hosts a page in the layout's X5WebView; subclasses supply the layout, a bridge object and a
 * load-finished hook. onCreate injects the bridge under JS_NAME, installs a client that blocks
 * non-web schemes and reports page finish, and a chrome client that records the title, then loads
 * the intent's url. callJs goes the other way, running a page function with quoted string
 * arguments. Back presses walk the page history before leaving.
 */
package com.by.yuquan.app.webview.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

/**
 * 旧版H5页面容器（X5WebView + addJavascriptInterface，桥方法参数为字符串）。
 * 布局 initInflater() 里 id 为 webView 的 X5WebView 打开 intent 的 "url"；
 * getObjcet() 的对象以 window.android 注入页面；页面加载完调 success()，titleName 为页面标题；
 * callJs 调用页面的JS函数。
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * 桥对象在页面里的名字（window.android）
     */
    public static final String JS_NAME = "android";

    public X5WebView webView;
    public String titleName = "";
    /**
     * 标题栏返回按钮（R.id.base_backbutton，带标题的布局才有）
     */
    public View titleBar_back;
    public LoadingDialog loadingDialog;

    /**
     * Called once in onCreate, before the url is loaded, so the object is already present on the
     * first page.
     */
    public abstract WebViewBaseObject getObjcet();

    /**
     * 页面加载完成
     */
    public abstract void success();

    /**
     * 布局id
     */
    public abstract int initInflater();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initInflater());
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // The layout must contain an X5WebView with id webView; any other view type fails this
        // cast.
        webView = (X5WebView) findViewById(R.id.webView);
        titleBar_back = findViewById(R.id.base_backbutton);
        if (titleBar_back != null) {
            titleBar_back.setOnClickListener(this);
        }
        webView.addJavascriptInterface(getObjcet(), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means URLs with other schemes are neither loaded nor handed on.
                // http and https fall through to default loading.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;// 只打开网页链接
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on each finished page, so success() can be called more than once per
                // activity.
                success();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // titleName stays "" until a title arrives and then follows the latest one.
                titleName = title;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 调用页面的JS函数 methodName('参数1','参数2',...)
     *
     * @param methodName               js方法名
     * @param params                   参数集合（按字符串传）
     * @param callBackWebViewListerner 返回值，可为空
     */
    public void callJs(String methodName, ArrayList params, final CallBackWebViewListerner callBackWebViewListerner) {
        // Each argument is sent as a single-quoted string. Backslashes are doubled first, so the
        // escapes added afterwards for quotes, CR and LF are not themselves doubled. Example:
        // method show with params a'b and 3 builds show('a\'b','3').
        StringBuilder script = new StringBuilder();
        script.append(methodName).append("(");
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                script.append(",");
            }
            script.append("'").append(String.valueOf(params.get(i)).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")).append("'");
        }
        script.append(")");
        // The listener may be null. The value arrives asynchronously as the JSON-encoded text of
        // the function's result.
        webView.evaluateJavascript(script.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBackWebViewListerner != null) {
                    callBackWebViewListerner.callBack(value);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history while possible; the activity handles back only when
        // there is none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
