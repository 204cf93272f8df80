/*
 * Shows a WebView page in an activity and, when success() runs, calls the page's receiveParams
 * function with the application id as its only argument. The bridge object adds a back() method
 * that the script calls to close the activity.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;

import java.util.ArrayList;

public class NoTokenWebViewActivity extends BaseWebViewActivity {
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public WebViewBaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {
        // The id is passed as a string in a one-item list, and the value the script returns is
        // ignored.
        ArrayList datas = new ArrayList();
        datas.add(String.valueOf(AppApplication.APPID));
        callJs("receiveParams", datas, new CallBackWebViewListerner() {
            @Override
            public void callBack(String value) {

            }
        });
    }

    class MyWebViewBaseObject extends WebViewBaseObject {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * Overrides the base back() so a call from the script finishes this activity.
         */
        @JavascriptInterface
        @Override
        public void back() {
            NoTokenWebViewActivity.this.finish();
        }

    }
}
