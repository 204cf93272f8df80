/*
 * Fragment form of the bridged page host. The layout is inflated in onCreateView. onViewCreated
 * registers the optional legacy object and the main bridge object, installs a client that blocks
 * non-web schemes and calls success() on finish, then loads the host activity's url through
 * reLoad. Unlike the activity form, it tracks no title and diverts no product links.
 */
package com.by.yuquan.app.webview.base1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5页面容器（带JS桥）的Fragment版，用于底部tab等：
 * 网址取宿主Activity的 intent "url"（ActivityManager 建Fragment前写入），其余同 BaseWebViewActivity1。
 */
public abstract class BaseWebViewFragment1 extends BaseFragment {

    public DWebView webView;
    public BaseObject mBaseObject;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout params apply when
        // the fragment manager adds the view.
        mView = inflater.inflate(initInflater(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (DWebView) mView.findViewById(R.id.webView);
        BaseObject object = getObjcet();
        if (object != null) {
            webView.addJavascriptInterface(object, BaseWebViewActivity.JS_NAME);
        }
        mBaseObject = getObjcet1();
        webView.addJavascriptObject(mBaseObject, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with schemes other than http and https are swallowed and never loaded.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;// 只打开网页链接
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page can finish after the fragment has been removed; the isAdded check keeps
                // success() from running then.
                if (isAdded()) {
                    success();
                }
            }
        });
        reLoad();
    }

    /**
     * 重新打开宿主Activity的 intent "url"
     */
    public void reLoad() {
        // Reads the url from the host activity's current intent on every call. It does nothing
        // before the web view exists or when the url is empty.
        String url = getActivity().getIntent().getStringExtra("url");
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 顶部状态栏占位条（R.id.topbar_layout）的显示/隐藏
     */
    public void setTitleBarIsVisible(int visibility) {
        // Does nothing before the view exists or when the layout has no topbar_layout.
        View topbar = mView == null ? null : mView.findViewById(R.id.topbar_layout);
        if (topbar != null) {
            topbar.setVisibility(visibility);
        }
    }

    /**
     * 状态栏高度(px)
     */
    public int getStatusBarHeight() {
        // Looks up the platform dimension by name and returns 0 when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
