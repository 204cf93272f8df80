/*
 * A WebView fragment whose bridge object lets page JavaScript start Alipay or WeChat payments
 * without result callbacks. Both payments first ask MySelfService for an upgrade order. The Alipay
 * order string goes to AliPayUtil with the host activity, handler and request code 1. The WeChat
 * order is posted as handler message 0, which unpacks payOrder for WxaPayUtils. The handler and
 * wxaPayUtils exist only after onViewCreated has run.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class AutoTitleWebViewFragment1 extends BaseWebViewFragment1 {

    private Handler handler;

    WxaPayUtils wxaPayUtils;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler binds to the looper of the thread running onViewCreated, which is the main
        // thread for fragment callbacks.
        initHandler();
        wxaPayUtils = new WxaPayUtils(getContext());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge object, and getObjcet does the same.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public void success() {
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewa_zhisheng_layout;
    }

    class MyWebViewBaseObject extends WebViewBaseObject1{

        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge object here passes "0" to setIsShowBack when it is constructed.
            setIsShowBack("0");
        }

        @JavascriptInterface
        public void aliPay(String antOrderNo){
            MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo( antOrderNo, "1","alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The "data" map becomes a Gson JsonObject so orderInfo can be read as a
                    // string; a missing key throws.
                    JsonObject data = new com.google.gson.Gson().toJsonTree(msg.get("data")).getAsJsonObject();
                    // The cast needs the fragment to be attached to an Activity, because
                    // getContext returns null once it is detached.
                    AliPayUtil.alpay((Activity) AutoTitleWebViewFragment1.this.getContext(), data.get("orderInfo").getAsString(), handler,1);
                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(String antOrderNo){
            MySelfService.getInstance(AutoTitleWebViewFragment1.this.getContext()).getUpgrade_agentinfo( antOrderNo, "1","wxpay", "", new OnLoadListener<HashMap>() {

                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    // Posting moves the WeChat call onto the handler's looper thread.
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }
    }
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 is handled; any other what value, including 1, passes without
                // effect.
                switch (msg.what){
                    case 0:
                        // Gson converts the delivered data, such as a HashMap, into a JsonObject
                        // before payOrder is read.
                        JsonObject obj = new com.google.gson.Gson().toJsonTree(msg.obj).getAsJsonObject();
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

    /**
     * Lets a caller be handed a BaseWebViewFragment1 through success.
     */
    public interface onWebViewLoadOverLister{
        void success(BaseWebViewFragment1 mBaseWebViewFragment1);
    }
}
