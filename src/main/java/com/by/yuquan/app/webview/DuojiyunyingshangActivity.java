/*
 * Hosts a web page where the user pays for an agent upgrade and can jump to the invite and
 * shopping screens, with MyWebViewBaseObject exposed to the page's JavaScript. The page's aliPay
 * and wxPay calls first request an order from MySelfService. The Alipay order goes straight to
 * AliPayUtil. The WeChat order goes through the main-thread handler, which unpacks its fields for
 * WxaPayUtils. When the base class reports success, the page receives the app id and login token,
 * or the login screen opens if no token is stored.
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
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class DuojiyunyingshangActivity extends BaseWebViewActivity {

    /**
     * Main-thread handler; a what 0 message carrying the WeChat order data becomes a wxPay call.
     */
    private Handler handler;
    WxaPayUtils wxaPayUtils;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Built here on the UI thread, so the Handler binds to the main looper and later
            // messages posted from network callbacks are handled there.
            initHandler();
        }catch (Exception e){}

        // The handler's case 0 uses this, and no page call can reach that case before onCreate
        // finishes.
        wxaPayUtils=new WxaPayUtils(DuojiyunyingshangActivity.this);
    }

    @Override
    public WebViewBaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }


    /**
     * Annotated bridge methods are invoked on the WebView's JavaScript thread, not the UI thread.
     */
    class MyWebViewBaseObject extends WebViewBaseObject {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void aliPay(String index, String payWays) {
            // index and payWays come from the page, while "1" and the "alipay" channel are fixed.
            // On success the response's data map becomes a Gson tree, and its orderInfo string
            // goes to AliPayUtil with the handler and code 1. On failure nothing is reported to
            // the page.
            MySelfService.getInstance(DuojiyunyingshangActivity.this).getUpgrade_agentinfo(index, "1", "alipay", payWays, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    JsonObject data = new com.google.gson.Gson().toJsonTree(msg.get("data")).getAsJsonObject();
                    AliPayUtil.alpay(DuojiyunyingshangActivity.this, data.get("orderInfo").getAsString(), handler, 1);
                }

                @Override
                public void fail(HashMap map) {
                }
            });
        }

        @JavascriptInterface
        public void wxPay(String index, String payWays) {
            // Same request with the "wxpay" channel. The response data is not parsed here but
            // posted as a what 0 message, so the payOrder fields are read and the WeChat call is
            // made on the main thread.
            MySelfService.getInstance(DuojiyunyingshangActivity.this).getUpgrade_agentinfo(index, "1", "wxpay", payWays, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Message message=new Message();
                    message.what=0;
                    message.obj=msg.get("data");
                    handler.sendMessage(message);
                    System.out.print(msg);
                }

                @Override
                public void fail(HashMap map) {
                }
            });
        }

        @JavascriptInterface
        public void inviteFirend(){
            Linked linked=new Linked();
            // Opens the invite screen through ActivityManager by path and type "0"; this page
            // stays on the back stack.
            linked.setUrl("/invite");
            linked.setType("0");
            linked.setLabel("邀请好友");
            ActivityManager.getInstance().startActivity(DuojiyunyingshangActivity.this,linked);
        }
        @JavascriptInterface
        public void gotoBuy(){
            Linked linked=new Linked();
            //跳转淘宝
            linked.setUrl("/classify?title=天猫"+ "&type="+"hdk_9");
            // Opens a classify list by path and type "9", then finishes so that going back does
            // not return to this page.
            linked.setType("9");
            linked.setLabel("浏览商品");
            ActivityManager.getInstance().startActivity(DuojiyunyingshangActivity.this,linked);
            finish();
        }

    }

    @Override
    public void success() {
        // The list order is the argument order that the page's receiveParams function receives:
        // app id first, then token.
        ArrayList<String>list=new ArrayList<>();
        // An empty stored token means the user is not logged in, so the login screen opens, the
        // page gets no parameters, and this activity is not finished.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))){
            Intent intent=new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        }else{
            list.add(String.valueOf(AppApplication.APPID));
            list.add(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")));
            callJs("receiveParams", list, new CallBackWebViewListerner() {
                @Override
                public void callBack(String callBackInfo) {
                }
            });
        }
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // msg.obj is the data map from wxPay. Its payOrder object must carry all
                        // seven fields below, since a missing key makes json.get return null and
                        // the getAsString call on it throw.
                        JsonObject jsonObjectdata = new com.google.gson.Gson().toJsonTree(msg.obj).getAsJsonObject();
                        JsonObject json= (JsonObject) jsonObjectdata.get("payOrder");
                        String appid= json.get("appid").getAsString();
                        String partnerid= json.get("partnerid").getAsString();
                        String prepayid= json.get("prepayid").getAsString();
                        String noncestr= json.get("noncestr").getAsString();
                        String timestamp= json.get("timestamp").getAsString();
                        String packaged= json.get("package").getAsString();
                        String sign= json.get("sign").getAsString();
                        wxaPayUtils.wxPay(appid,partnerid,prepayid,noncestr,timestamp,packaged,sign);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

}
