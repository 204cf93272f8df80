/*
 * A WebView activity that acts once the base class reports success. If no TOKEN is stored it opens
 * the login screen; otherwise it hands APPID and TOKEN to the page's receiveParams function. Page
 * JavaScript reaches aliPay and wxPay through MyWebViewBaseObject, and both request an upgrade
 * order from MySelfService. The Alipay order string goes straight to AliPayUtil with handler and
 * request code 1. The WeChat order data is posted as handler message 0, which unpacks the payOrder
 * fields and calls WxaPayUtils. The title bar's back button walks the WebView history before
 * closing the activity.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class AutoTitleWebViewActivity extends BaseWebViewActivity {

    /**
     * Created in onCreate; it handles only what 0, the WeChat order posted by wxPay.
     */
    private Handler handler;

    WxaPayUtils wxaPayUtils;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initHandler();
        }catch (Exception e){

        }
        // Must exist before the handler's what 0 case runs, because that case calls it directly.
        wxaPayUtils = new WxaPayUtils(this);
    }


    @Override
    public WebViewBaseObject getObjcet() {
        // A new bridge object is built on every call rather than cached.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {
        ArrayList<String> params = new ArrayList<>();
        // The token is read through String.valueOf with "" as the default, so a missing or empty
        // token sends the user to LoginSelectActivity instead of calling the page.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(AutoTitleWebViewActivity.this, "TOKEN", "")))){
            Intent intent = new Intent(AutoTitleWebViewActivity.this, LoginSelectActivity.class);
            startActivity(intent);
        }else{
            // receiveParams gets its arguments in this order: APPID first, then the token.
            params.add(String.valueOf(AppApplication.APPID));
            params.add(String.valueOf(SharedPreferencesUtils.get(AutoTitleWebViewActivity.this, "TOKEN", "")));

            callJs("receiveParams", params, new CallBackWebViewListerner() {
                @Override
                public void callBack(String value) {

                }
            });
        }

        // The title and back handling are set in both branches, including after login is launched.
        setTitleName(titleName);
        titleBar_back.setOnClickListener(new MyOnclcikLister());
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_title_layout;
    }

    class MyWebViewBaseObject extends WebViewBaseObject{

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void aliPay(String antOrderNo){
            MySelfService.getInstance(AutoTitleWebViewActivity.this).getUpgrade_agentinfo( antOrderNo, "1","alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The "data" map is turned into a Gson JsonObject so its orderInfo string can
                    // be read; a missing orderInfo throws here.
                    JsonObject data = new com.google.gson.Gson().toJsonTree(msg.get("data")).getAsJsonObject();
                    AliPayUtil.alpay(AutoTitleWebViewActivity.this, data.get("orderInfo").getAsString(), handler,1);
                }

                @Override
                public void fail(HashMap map) {

                }
            });

        }

        @JavascriptInterface
        public void wxPay(String antOrderNo, CompletionHandler<String> payCallBack){
            MySelfService.getInstance(AutoTitleWebViewActivity.this).getUpgrade_agentinfo( antOrderNo, "1","wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    // The order is posted to handler so the WeChat call runs on the handler's
                    // looper thread.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }

    }
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // msg.obj is cast directly, so this case expects the service to deliver
                        // "data" already as a Gson JsonObject; a map would throw
                        // ClassCastException.
                        JsonObject obj = (JsonObject) msg.obj;
                        // Each payOrder field is read with getAsString, so any missing key throws
                        // before WxaPayUtils is reached.
                        JsonObject data = (JsonObject) obj.get("payOrder");
                        String appId = data.get("appid").getAsString();
                        String partnerid = data.get("partnerid").getAsString();
                        String prepayid = data.get("prepayid").getAsString();
                        String nonceStr = data.get("noncestr").getAsString();
                        String timeStamp = data.get("timestamp").getAsString();
                        String packageValue = data.get("package").getAsString();
                        String sign = data.get("sign").getAsString();
                        wxaPayUtils.wxPay(appId, partnerid, prepayid, nonceStr, timeStamp, packageValue, sign);
                        break;
                }
                return false;
            }
        });
    }

    class MyOnclcikLister implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // With history left it goes back one page; otherwise the activity finishes.
            if(webView != null && !webView.canGoBack()){
                finish();
            }else{
                webView.goBack();
            }
        }
    }

}
