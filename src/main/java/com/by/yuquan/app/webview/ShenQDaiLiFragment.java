/*
 * Fragment form of the same page: getObjcet returns null and getObjcet1 returns a new
 * WebViewBaseObject1 subclass, built with setIsShowBack("0"), on each call.
 */
package com.by.yuquan.app.webview;

import android.content.Context;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;

public class ShenQDaiLiFragment extends BaseWebViewFragment1 {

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
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public void success() {

    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
            // Runs in the constructor, so "0" is already set when the fragment receives the
            // object.
            setIsShowBack("0");
        }

    }
}
