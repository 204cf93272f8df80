/*
 * Web page screen built on BaseWebViewActivity1. It supplies its own layout and hands a
 * WebViewBaseObject1 subclass tied to this activity to both object hooks. On success it shows
 * titleName and makes the title bar's back button step back through the web history before
 * closing.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Context;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

class AllPingLunAutoTitleWebViewActiuvity extends BaseWebViewActivity1 {
    @Override
    public BaseObject getObjcet1() {
        // Each call builds a new object bound to this activity instance; getObjcet below does the
        // same.
        return new MyWebViewBaseObject(AllPingLunAutoTitleWebViewActiuvity.this);
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(AllPingLunAutoTitleWebViewActiuvity.this);
    }

    @Override
    public void success() {
        setTitleName(titleName);
        titleBar_back.setOnClickListener(new MyOnclcikLister());
    }

    @Override
    public int initInflater() {
        return R.layout.allpinglunautotitlewebviewactiuvity_layout;
    }

    class MyOnclcikLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes only when the web view has no earlier page to return to; otherwise it goes
            // back one page.
            if (webView != null && !webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }


}
