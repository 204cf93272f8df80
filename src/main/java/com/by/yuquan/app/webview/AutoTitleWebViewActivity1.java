/*
 * A WebView activity whose bridge object lets page JavaScript start Alipay or WeChat payments,
 * each with or without a CompletionHandler. Each payment first asks MySelfService for an upgrade
 * order. The Alipay order string goes to AliPayUtil with handler and request code 1, and the
 * WeChat order is posted as handler message 0 for WxaPayUtils. Two sources are turned into "0" or
 * "-1" for mBaseObject.payCallBack: handler message 1 with a resultStatus map, and the static
 * WXPayEntryActivity.ERRCORD, which is read in onRestart when the user comes back. The back button
 * walks the WebView history before closing the activity.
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
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class AutoTitleWebViewActivity1 extends BaseWebViewActivity1 {

    /**
     * Shared by all bridge methods: what 0 starts a WeChat payment, and what 1 reports a result
     * through mBaseObject.payCallBack.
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
        wxaPayUtils = new WxaPayUtils(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 分享
        String share = getIntent().getStringExtra("share");
        if(!TextUtils.isEmpty( share)){
            // The share extra is only logged and changes nothing else.
            Log.i("-----------","asdas");
        }
        // Without a stored callback, ERRCORD is left as it is.
        if(mBaseObject.payCallBack != null){
            // -10 marks that no WeChat result is pending. Example: ERRCORD 0 completes "0" and
            // ERRCORD -2 completes "-1"; either way it is reset to -10 so a later restart does not
            // report twice.
            if(WXPayEntryActivity.ERRCORD != -10){
                if(WXPayEntryActivity.ERRCORD == 0){
                    mBaseObject.payCallBack.complete("0");//success js code
                }else{
                    mBaseObject.payCallBack.complete("-1");//fail js code
                }
                WXPayEntryActivity.ERRCORD = -10;
            }
        }
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {

        setTitleName(titleName);
        titleBar_back.setOnClickListener(new MyOnclcikLister());
    }

    @Override
    public int initInflater() {
        return R.layout.autotitlewebviewactiuvity_layout;
    }


    class MyWebViewBaseObject extends WebViewBaseObject1{

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * Keeps the callback so a failed order request or a later payment status can be reported
         * back to the page.
         */
        @JavascriptInterface
        public void aliPay(String antOrderNo, CompletionHandler<String> payCallBack){
            this.payCallBack = payCallBack;

            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo( antOrderNo, "1","alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    JsonObject data = new com.google.gson.Gson().toJsonTree(msg.get("data")).getAsJsonObject();
                    AliPayUtil.alpay(AutoTitleWebViewActivity1.this, data.get("orderInfo").getAsString(), handler,1);
                }

                @Override
                public void fail(HashMap map) {
                    // Without this call the page would get no answer when the order request fails.
                    MyWebViewBaseObject.this.payCallBack.complete("-1");//fail js code
                }
            });

        }

        @JavascriptInterface
        public void aliPay(String  antOrderNo){

            this.payCallBack = payCallBack;

            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo( antOrderNo, "1","alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    JsonObject data = new com.google.gson.Gson().toJsonTree(msg.get("data")).getAsJsonObject();
                    AliPayUtil.alpay(AutoTitleWebViewActivity1.this, data.get("orderInfo").getAsString(), handler,1);
                }

                @Override
                public void fail(HashMap map) {

                }
            });

        }

        @JavascriptInterface
        public void wxPay(String antOrderNo, CompletionHandler<String> payCallBack){
            // Stored so the result read in onRestart, or a failed order request, can reach the
            // page.
            this.payCallBack = payCallBack;
            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo( antOrderNo, "1","wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {
                    MyWebViewBaseObject.this.payCallBack.complete("-1");//fail js code
                }
            });
        }
        /**
         * Variant without a callback: the payment starts the same way, but no new callback is
         * stored.
         */
        @JavascriptInterface
        public void wxPay(String antOrderNo){
            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo( antOrderNo, "1","wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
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
                        // Gson converts whatever the service delivered, such as a HashMap, into a
                        // JsonObject before payOrder is looked up.
                        JsonObject obj = new com.google.gson.Gson().toJsonTree(msg.obj).getAsJsonObject();
                        // Each field below is read with getAsString, so a missing key throws
                        // before the WeChat call.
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
                    case 1:
                        // With no stored callback, the payment status is dropped.
                        if (mBaseObject.payCallBack != null) {
                            // Only resultStatus "9000" maps to "0". Any other value, such as
                            // "4000", or a missing one, which String.valueOf makes "null", gives
                            // "-1".
                            mBaseObject.payCallBack.complete("9000".equals(String.valueOf(((HashMap) msg.obj).get("resultStatus"))) ? "0" : "-1");
                        }
                        break;
                }
                return false;
            }
        });
    }

    class MyOnclcikLister implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Null-checked first; with history left it goes back one page, otherwise the activity
            // finishes.
            if(webView != null){
                if(!webView.canGoBack()){
                    finish();
                }else{
                    webView.goBack();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
