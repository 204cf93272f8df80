/*
 * WebView activity on BaseWebViewActivity1 using the shared activity layout. It supplies its
 * bridge only through getObjcet1, which returns a WebViewBaseObject1 subclass that adds no
 * methods, while getObjcet returns null and success() does nothing.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

public class ShenQDaiLiActivity extends BaseWebViewActivity1 {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WebViewBaseObject getObjcet() {
        return null;
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {

    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
