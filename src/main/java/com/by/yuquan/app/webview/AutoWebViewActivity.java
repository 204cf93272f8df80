/*
 * Hosts a web page through BaseWebViewActivity. When the base class calls success, it opens the
 * login-choice screen if no saved token exists. Otherwise it passes the app id and the token into
 * the page's receiveParams script function. The bridge object it supplies adds nothing to
 * WebViewBaseObject.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base.X5WebView;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.ArrayList;

public class AutoWebViewActivity extends BaseWebViewActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public  WebViewBaseObject  getObjcet(){
        return  new MyWebViewBaseObject(this);
    }

    @Override
    public  void success(){
        ArrayList params = new ArrayList<>();
        // With the default empty string, a token that was never stored counts as signed out, so
        // login opens and no script call is made.
        String userToken = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        } else {
            // The script receives the app id first and the token second.
            params.add(String.valueOf(AppApplication.APPID));
            params.add(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")));
            // The script's reply is ignored.
            callJs("receiveParams", params, new CallBackWebViewListerner() {
                @Override
                public void callBack(String data) {

                }
            });
        }
    }

    /**
     * 获取布局文件显示
     */
    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    class  MyWebViewBaseObject extends  WebViewBaseObject{
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
