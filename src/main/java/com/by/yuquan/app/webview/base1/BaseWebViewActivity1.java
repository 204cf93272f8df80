/*
 * Hosts a page in the layout's DWebView; subclasses provide the layout, bridge objects and a
 * finish hook. onCreate adds a hidden overlay FrameLayout over the content and registers an
 * optional legacy object under window.android. It registers the main object in the bridge's
 * default namespace and installs clients that block non-web schemes, optionally divert product
 * links, call success() and track the title. It then loads the intent's url.
 */
package com.by.yuquan.app.webview.base1;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5页面容器（带JS桥）。
 * 布局 initInflater() 里 id 为 webView 的 DWebView 打开 intent 的 "url"；
 * getObjcet1() 的对象注册为JS桥对象（mBaseObject），getObjcet() 不为空时以 window.android（BaseWebViewActivity.JS_NAME，旧版桥）直接注入页面；
 * 页面加载完调 success()，titleName 为页面标题；
 * intent "isOpenGoodInfo" 为 true 时页面里的淘宝/天猫/京东商品链接打开app的商品详情。
 */
public abstract class BaseWebViewActivity1 extends BaseActivity {

    /**
     * The layout must hold a DWebView with id webView; any other view type fails the cast.
     */
    public DWebView webView;
    public BaseObject mBaseObject;
    public String titleName = "";
    /**
     * 标题栏返回按钮（R.id.base_backbutton，带标题的布局才有）
     */
    public View titleBar_back;
    /**
     * 页面 openFrame 打开的子页面的容器，盖在整个页面上
     */
    public FrameLayout webFrameLayout;

    /**
     * Read once from the intent in onCreate; it is false when the extra is absent.
     */
    private boolean isOpenGoodInfo;

    public abstract BaseObject getObjcet();

    public abstract BaseObject getObjcet1();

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
        webView = (DWebView) findViewById(R.id.webView);
        titleBar_back = findViewById(R.id.base_backbutton);
        if (titleBar_back != null) {
            titleBar_back.setOnClickListener(this);
        }
        // Added last to android.R.id.content at full size, so when shown it draws above the whole
        // layout; it starts hidden.
        webFrameLayout = new FrameLayout(this);
        webFrameLayout.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(webFrameLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        isOpenGoodInfo = getIntent().getBooleanExtra("isOpenGoodInfo", false);
        BaseObject object = getObjcet();
        if (object != null) {
            // A null legacy object skips window.android.
            webView.addJavascriptInterface(object, BaseWebViewActivity.JS_NAME);
        }
        mBaseObject = getObjcet1();
        // Registered with no namespace, so pages call its methods by bare name. A null here leaves
        // the default namespace empty, and such calls then return code -1.
        webView.addJavascriptObject(mBaseObject, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;// 只打开网页链接
                }
                // Diversion applies only to http(s) URLs and only when the extra was true.
                // Returning true keeps the WebView on the current page while the URL, wrapped in a
                // Linked, goes to ActivityManager.
                if (isOpenGoodInfo && isGoodsUrl(url)) {
                    Linked linked = new Linked();
                    linked.setUrl(url);
                    ActivityManager.getInstance().startActivity(BaseWebViewActivity1.this, linked);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                success();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleName = title;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 淘宝、天猫商品详情(id参数)或京东商品(product/xxx.html)链接
     */
    private boolean isGoodsUrl(String url) {
        // A URL whose query Uri cannot read counts as having no id. The checks are plain substring
        // tests on the whole URL. The first branch needs a non-empty id query value, either of its
        // two shop substrings and "detail". The second needs its shop substring, "product" and
        // ".html", and no id.
        String id = null;
        try {
            id = Uri.parse(url).getQueryParameter("id");
        } catch (Exception e) {
        }
        return (!TextUtils.isEmpty(id) && (url.contains("taobao") || url.contains("tmall")) && url.contains("detail"))
                || (url.contains("jd") && url.contains("product") && url.contains(".html"));
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; the activity handles it only when none is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
