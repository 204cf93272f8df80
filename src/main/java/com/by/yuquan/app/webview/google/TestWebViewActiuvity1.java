/*
 * Opens the address from the "url" Intent extra in a DWebView1 and registers a script object.
 * Remote debugging is tied to AppApplication.ISDUG, and the page is otherwise handled by the
 * platform WebView defaults.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;

public class TestWebViewActiuvity1 extends BaseActivity {
    @BindView(R.id.webView)
    public DWebView1 webView;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testwebviewactiuvity1_layout);
        unbinder = ButterKnife.bind(this);
        webView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        MyWebViewBaseObject jsObject1 = new MyWebViewBaseObject(this);
        webView.addJavascriptObject(jsObject1, null);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app. This override only defers to the default decision, and its
        // WebResourceRequest form is called from API 24 on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }
        });
        // No callbacks are overridden, so progress and title events get the platform default
        // handling.
        webView.setWebChromeClient(new WebChromeClient() {});
        webView.loadUrl(getIntent().getStringExtra("url"));

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Empty subclass used only as the script object registered in onCreate.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
