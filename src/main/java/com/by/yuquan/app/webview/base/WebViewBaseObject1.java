/*
 * Exposes methods that page script calls through the @JavascriptInterface bridge: sharing, saving
 * images, starting payments, opening the login or cash screens, and opening or closing extra web
 * views inside a BaseWebViewActivity1. Bridge calls may arrive on a non-UI thread, so most work
 * that touches views or dialogs is handed to one Handler. That Handler's message codes 1 to 5
 * deliver payment results, show the image-saved toast, build a frame, remove frames and dismiss
 * the loading dialog. The loading dialog works as a busy flag for the share paths that show it,
 * and every share listener here sends code 5 on both success and failure. The script from
 * loadScript and the completion handler from openFrame are fields read later, when a frame is
 * built or finishes loading, so the most recent call decides what is used.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.weiboshare.WeiBoShareUtil;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for bridge objects tied to one Context; payment results go to the payCallBack
 * field it inherits, and every path that changes views goes through the handler built in the
 * constructor.
 */
public abstract class WebViewBaseObject1 extends BaseObject {
    /**
     * The hosting screen: frame paths check for BaseWebViewActivity1 before using its
     * webFrameLayout, while payment and login cast it to Activity.
     */
    private Context                     context;
    /**
     * Single dispatch point for work that must run on the thread that built this object;
     * initHandler lists the message codes.
     */
    private Handler                     handler;
    /**
     * Shared busy flag for shares: while it is showing, share types 1 and 2 and the share helper
     * drop new requests, and it closes only when a share listener sends code 5.
     */
    private LoadingDialog               loadingDialog;
    private WxaPayUtils                 wxaPayUtils;
    /**
     * Script text set by loadScript and injected into each frame built by createWebView once its
     * page reaches 100 percent; while it is empty, neither it nor the anchor rewrite script is
     * injected.
     */
    private String                      FragmentJS     =   
            "";
    /**
     * Holds the completion handler from the most recent openFrame call; createWebView answers
     * whatever handler is stored here at the moment its queued message runs.
     */
    private CompletionHandler           completionhandler;
    /**
     * The handler is created here, so it binds to the Looper of the thread that constructs this
     * object, and everything posted or sent to it runs on that thread.
     */
    public WebViewBaseObject1(Context context) {
        super(context);
        this.context = context;
        wxaPayUtils = new WxaPayUtils(context);
        loadingDialog = new LoadingDialog(context,R.style.common_dialog);


        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    private void initHandler() throws Exception {
        // Handler(Callback) without an explicit Looper uses the current thread's Looper; returning
        // false lets the Handler's own handleMessage run next, which in a plain Handler does
        // nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 1 is the value alipayPay passes to AliPayUtil.alpay along with this
                // handler, 2 shows the saved-image toast, 3 builds a frame from openFrame's
                // Bundle, 4 removes all frames, 5 closes the loading dialog; any other code is
                // ignored.
                switch (msg.what) {
                    case 1:
                        int resultStatus = -1;
                        try {
                            // msg.obj is read as a map holding resultStatus; a missing key turns
                            // into the text "null", whose parse throws and leaves -1, and a
                            // non-map obj fails the cast the same way.
                            resultStatus = Integer.valueOf(String.valueOf(((HashMap) msg.obj).get("resultStatus")));
                        } catch (Exception e) {

                        }
                        // Only exactly 9000 answers "0"; any other value, including the -1
                        // default, answers "-1". payCallBack is never cleared, so a result goes to
                        // the callback saved by the last wxPay or alipayPay call that supplied
                        // one.
                        if (resultStatus == 9000) {
                            if (payCallBack != null) {
                                payCallBack.complete("0");
                            }
                        } else {
                            if (payCallBack != null) {
                                payCallBack.complete("-1");
                            }
                        }
                        break;
                    case 2:
                        Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // msg.getData() is the Bundle from openFrame with keys url, x, y, w, h,
                        // bounces and bgColor.
                        createWebView(msg.getData());
                        break;
                    case 4:
                          // Done here rather than on the bridge thread because it detaches and
                          // destroys views.
                          removAllChildView();
                         break;
                    case 5:

                        // Every share listener sends this code on both success and failure, so the
                        // busy dialog clears however a share ends.
                        if(loadingDialog!=null)
                                 loadingDialog.dismiss();
                                 break;

                }
                return false;
            }
        });
    }



    // ---------------------分享  开始---------------
    @JavascriptInterface
    public void inviteShareUrl(final Object params) {
        // Posted to the handler so the dialog and toasts are used on its thread; the whole body is
        // guarded, so a missing required key ends the call with nothing shared and nothing
        // reported to the page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    String logo = "";
                    try {
                        // thumb is preferred as the image; without it url is used, and if both are
                        // missing the outer catch ends the call.
                        logo = ((JSONObject) params).getString("thumb");
                    }catch (Exception e){
                        logo = ((JSONObject) params).getString("url");
                    }
                    // type, title, description and contentUrl are all required; a type that
                    // matches no case does nothing.
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    String contentUrl = ((JSONObject) params).getString("contentUrl");
                    switch (type) {
                        case 1: //微信好友
                               // A share already open, shown by the dialog, makes this request a
                               // no-op, so a repeat while the first runs is dropped.
                               if(loadingDialog!=null&&loadingDialog.isShowing()){
                                       break;
                               }

                            loadingDialog.show();
                            // The only difference between cases 1 and 2 is the 0 or 1 target
                            // passed here; both listener outcomes send code 5 to close the dialog.
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description,
                                  logo, 0, new ShareManager.ShareLister() {
                                        @Override
                                        public void success() {
                                                handler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void fail() {
                                            handler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 2://微信朋友圈
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                           break;
                            }

                            loadingDialog.show();

                             ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, logo,
                                   1, new ShareManager.ShareLister() {
                                         @Override
                                         public void success() {
                                                  handler.sendEmptyMessage(5);
                                         }

                                         @Override
                                         public void fail() {
                                             handler.sendEmptyMessage(5);
                                         }
                                     });
                            break;
                        case 3:
                            // Cases 3 and 5 do not use the loading dialog, so a share in progress
                            // does not block them; they show a short toast instead.
                            Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                            ShareManager shareManagers = new ShareManager(context);
                            shareManagers.setShareUrl(0, contentUrl, title, description, "qq");
                            break;

                        //微博接口
                        case 4:
                             // Passes title, description and logo only; contentUrl is not part of
                             // this share.
                             WeiBoShareUtil.getInstance(context).shareImage(title, description, logo);
                            break;
                        //分享到qq空间
                        case 5:
                            Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                            ArrayList iamges = new ArrayList();
                            iamges.add(logo);
                            ShareManager shareManager = new ShareManager(context);
                            // Same call as case 3 except for the final type string.
                            shareManager.setShareUrl(0, contentUrl, title, description, "qq_zone");
                            break;
                    }
                }catch (Exception e){


                }


            }
        });
    }

    // Protocol-relative image paths get an "http:" prefix before sharing
    @JavascriptInterface
    public void systemShare(Object params) {
        // Each element becomes a string through String.valueOf; one that fails to read is logged
        // and left out, so the list can be shorter than the input. This runs on the calling
        // thread, not through the handler.
        JSONArray jsonArray = (JSONArray) params;
        final   ArrayList<String> imgs= new ArrayList<String>();
        for (int i= 0;i<jsonArray.length();i++){
            try {
                String imgpath = String.valueOf(jsonArray.get(i));
                if(!imgpath.contains("http:") && !imgpath.contains("https:")){
                    imgpath = "http:"+imgpath;
                }
                imgs.add(imgpath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ShareManager shareManager = new ShareManager(context);
        shareManager.systemShareImages(imgs);
    }

    @JavascriptInterface
    public void inviteShare(final Object params) {
        // This overload never reports back to the page; when busy it breaks out of the switch,
        // which ends the task just as a return would, since nothing follows.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String logo = "";
                try {
                       // contentUrl is read first, so a payload without it, or without title,
                       // description, type or an image key, goes straight to the image-only branch
                       // in the catch below.
                       String url = ((JSONObject) params).getString("contentUrl");

                    try {
                        logo = ((JSONObject) params).getString("thumb");
                    }catch (Exception e){
                         logo = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");;
                    String description = ((JSONObject) params).getString("description");;
                    switch (type){
                        case 1: //微信好友
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                break;
                            }

                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description,
                                    logo, 0, new ShareManager.ShareLister() {
                                        @Override
                                        public void success() {
                                            handler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void fail() {
                                            handler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 2://微信朋友圈
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                break;
                            }

                            loadingDialog.show();

                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, logo,
                                    1, new ShareManager.ShareLister() {
                                        @Override
                                        public void success() {
                                            handler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void fail() {
                                            handler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 3:
                            Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                              ArrayList iamges = new ArrayList();
                              iamges.add(logo);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, url, title, description, "qq");
                            break;

                        //微博接口
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, logo);
                            break;
                    }
                }catch (Exception e){
                       // Fallback: treats url as the image to share with empty title and
                       // description; if url or type is also missing, the inner catch ends the
                       // call silently.
                       try {
                           logo = ((JSONObject) params).getString("url");
                           int type = ((JSONObject) params).getInt("type");
                           switch (type){
                               case 1: //微信好友
                                   if(loadingDialog!=null&&loadingDialog.isShowing()){
                                       break;
                                   }

                                   loadingDialog.show();
                                   // Image shares carry no link, only the image and the 0 or 1
                                   // target, and close the dialog the same way as link shares.
                                   ShareUtils.getInstance(context).shareImageToWx(logo, "", "",
                                           0, new ShareManager.ShareLister() {
                                               @Override
                                               public void success() {
                                                   handler.sendEmptyMessage(5);
                                               }

                                               @Override
                                               public void fail() {
                                                   handler.sendEmptyMessage(5);
                                               }
                                           });
                                   break;
                               case 2://微信朋友圈
                                   if(loadingDialog!=null&&loadingDialog.isShowing()){
                                       break;
                                   }

                                   loadingDialog.show();
                                   ShareUtils.getInstance(context).shareImageToWx(logo, "", "",
                                           1, new ShareManager.ShareLister() {
                                               @Override
                                               public void success() {
                                                   handler.sendEmptyMessage(5);
                                               }

                                               @Override
                                               public void fail() {
                                                   handler.sendEmptyMessage(5);
                                               }
                                           });
                                   break;
                               case 3:
                                   Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                                   ArrayList iamges = new ArrayList();
                                   iamges.add(logo);
                                   // Goes through share(), which posts again to the handler, so
                                   // this share runs after the current task ends and faces the
                                   // same dialog check there.
                                   share(0, "", iamges, "qq");
                                   break;

                               //微博接口
                               case 4:
                                   // Only the image is shared; both text arguments are empty.
                                   WeiBoShareUtil.getInstance(context).shareImage("", "", logo);
                                   break;
                           }
                       }catch (Exception e1){


                       }
                }


            }
        });
    }


    /**
     * Same parsing and fallback as the overload above, but it answers the page: a busy dialog or a
     * failed fallback returns before the reply, so "success" is sent only when a share was started
     * or the type matched no case.
     */
    @JavascriptInterface
    public void inviteShare(final Object params,  CompletionHandler<String> completionHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String logo = "";
                try {
                    String url = ((JSONObject) params).getString("contentUrl");
                    try {
                        logo = ((JSONObject) params).getString("thumb");
                    }catch (Exception e){
                        logo = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    switch (type) {
                        case 1: //微信好友
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                // return, not break, skips the "success" reply at the end, so a
                                // request made while busy leaves the page's callback unanswered.
                                return;
                            }

                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description,
                                    logo, 0, new ShareManager.ShareLister() {
                                        @Override
                                        public void success() {
                                            handler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void fail() {
                                            handler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 2://微信朋友圈
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                return;
                            }

                            loadingDialog.show();

                            ShareUtils.getInstance(context).shareUrlToWx(url, title, description, logo,
                                    1, new ShareManager.ShareLister() {
                                        @Override
                                        public void success() {
                                            handler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void fail() {
                                            handler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 3:
                            // No toast here, unlike case 3 in the fallback and in the other share
                            // methods.
                            ArrayList iamges = new ArrayList();
                            iamges.add(logo);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, url, title, description, "qq");
                            break;

                        //微博接口
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, logo);
                            break;
                    }
                }catch (Exception e){
                    try {
                        logo = ((JSONObject) params).getString("url");

                          int type = ((JSONObject) params).getInt("type");
                        switch (type){
                            case 1: //微信好友
                                if(loadingDialog!=null&&loadingDialog.isShowing()){
                                    return;
                                }

                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(logo, "", "",
                                        0, new ShareManager.ShareLister() {
                                            @Override
                                            public void success() {
                                                handler.sendEmptyMessage(5);
                                            }

                                            @Override
                                            public void fail() {
                                                handler.sendEmptyMessage(5);
                                            }
                                        });
                                break;
                            case 2://微信朋友圈
                                if(loadingDialog!=null&&loadingDialog.isShowing()){
                                    return;
                                }

                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(logo, "", "",
                                        1, new ShareManager.ShareLister() {
                                            @Override
                                            public void success() {
                                                handler.sendEmptyMessage(5);
                                            }

                                            @Override
                                            public void fail() {
                                                handler.sendEmptyMessage(5);
                                            }
                                        });
                                break;
                            case 3:
                                Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                                ArrayList iamges = new ArrayList();
                                iamges.add(logo);
                                share(0, "", iamges, "qq");
                                break;

                            //微博接口
                            case 4:
                                WeiBoShareUtil.getInstance(context).shareImage("", "", logo);
                                break;
                        }
                    }catch (Exception e1){
                        // A fallback that also fails returns here, without answering the page.
                        return;
                    }
                }
                try {
                    // "success" means the share was started; its real outcome reaches only the
                    // listeners, which just close the dialog. The try stops a throwing callback
                    // from escaping the posted task.
                    completionHandler.complete("success");
                }catch (Exception e ){

                }

            }
        });
    }

    @JavascriptInterface
    public void saveMediaToAlbum(Object params) {
            try{
                // A payload without url is dropped before any thread starts.
                final  String imgUrl = ((JSONObject) params).getString("url");

                // The save runs on a new thread, not the handler, so a slow save does not hold the
                // handler's thread; only the toast request comes back, as code 2.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        String path = Tools.saveImageToSdCard(context, imgUrl);
                        // A null path means the save did not succeed, and nothing is shown then.
                        if (path != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            }catch (Exception e){

            }

    }
    @JavascriptInterface
    public void saveMediaToAlbums(Object params) {
        try{
            // Same http: prefix rule as systemShare; unreadable elements are logged and left out.
            JSONArray jsonArray = (JSONArray) params;
            final  ArrayList<String> imgs= new ArrayList<String>();
            for (int i= 0;i<jsonArray.length();i++){
                try {
                    String imgpath = String.valueOf(jsonArray.get(i));
                    if(!imgpath.contains("http:") && !imgpath.contains("https:")){
                        imgpath = "http:"+imgpath;
                    }
                    imgs.add(imgpath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One background thread saves the images one after another, so the toast waits for the
            // last of them.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    int  ok_num = 0;
                    int   fail_num = 0;
                    for (int i=0;i<imgs.size();i++) {
                        String path = Tools.saveImageToSdCard(context, imgs.get(i));
                        if (path != null) {
                              ok_num++;
                        }else{
                            fail_num++;
                        }
                    }

                    // The toast needs every image saved: with 3 images and 2 saved, 2 differs from
                    // 3 and nothing shows. An empty array gives 0 equal to 0, so the toast shows
                    // with nothing saved.
                    if(ok_num == imgs.size()){
                        handler.sendEmptyMessage(2);
                    }
                }
            }.start();
        }catch (Exception e){

        }

    }

    @JavascriptInterface
    public void wxPay(Object params, CompletionHandler<String> payCallBack) {
        // Stored before the phone check, so even a call stopped by that check replaces the
        // callback that code 1 answers.
        this.payCallBack = payCallBack;
        // An empty MOBILE preference stops the payment: the call shows a centred toast and opens
        // MyLoginMobileActivity with isAllowJump false and isBind true, then returns.
        String Mobile = String.valueOf(SharedPreferencesUtils.get(context,"MOBILE",""));
        if(TextUtils.isEmpty(Mobile)){
            Toast toast = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(context, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump",false);
            intent.putExtra("isBind",true);
            context.startActivity(intent);
            return;
        }

       // Maps page keys to the pay call: apiKey to app id, mchId to partner id, orderId to prepay
       // id, plus nonceStr, timeStamp and sign; any missing key ends the call in the catch with
       // nothing sent.
       JSONObject data = (JSONObject) params;
        try {
            String appId = data.getString("apiKey");
            String partnerid =data.getString("mchId");
            String prepayid = data.getString("orderId");
            String noncestr = data.getString("nonceStr");
            String timestamp = data.getString("timeStamp");
            // The package value is fixed here rather than read from the payload.
            String packageValue = "Sign=WXPay";
            String sign = data.getString("sign");
            wxaPayUtils.wxPay(appId, partnerid, prepayid, noncestr, timestamp, packageValue, sign);
        }catch (Exception e){

        }
    }
    /**
     * Same flow as the overload above, but payCallBack keeps whatever an earlier call stored.
     */
    @JavascriptInterface
    public void wxPay(Object params) {

        String Mobile = String.valueOf(SharedPreferencesUtils.get(context,"MOBILE",""));
        if(TextUtils.isEmpty(Mobile)){
            Toast toast = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(context, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump",false);
            intent.putExtra("isBind",true);
            context.startActivity(intent);
            return;
        }

        JSONObject data = (JSONObject) params;
        try {
            String appId = data.getString("apiKey");
            String partnerid =data.getString("mchId");
            String prepayid = data.getString("orderId");
            String noncestr = data.getString("nonceStr");
            String timestamp = data.getString("timeStamp");
            String packageValue = "Sign=WXPay";
            String sign = data.getString("sign");
            wxaPayUtils.wxPay(appId, partnerid, prepayid, noncestr, timestamp, packageValue, sign);
        }catch (Exception e){

        }
    }

    @JavascriptInterface
    public void alipayPay(Object params, CompletionHandler<String> payCallBack) {
        // Shares payCallBack with wxPay; the result comes back through the handler as code 1 and
        // is turned into "0" or "-1" there.
        this.payCallBack = payCallBack;
        String Mobile = String.valueOf(SharedPreferencesUtils.get(context,"MOBILE",""));
        if(TextUtils.isEmpty(Mobile)){
            Toast toast = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(context, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump",false);
            intent.putExtra("isBind",true);
            context.startActivity(intent);
            return;
        }

        JSONObject object = (JSONObject) params;
        try {
            String info = object.getString("orderInfo");
            // context must be an Activity; otherwise the cast throws, the catch ends the call and
            // the callback is never answered.
            AliPayUtil.alpay((Activity) context, info, handler, 1);
        }catch (Exception e){

        }

    }
    /**
     * Like the overload above; a result still arrives as code 1 and goes to whichever payCallBack
     * was last stored.
     */
    @JavascriptInterface
    public void alipayPay(Object params) {
        String Mobile = String.valueOf(SharedPreferencesUtils.get(context,"MOBILE",""));
        if(TextUtils.isEmpty(Mobile)){
            Toast toast = Toast.makeText(context,"您还未绑定手机号，赶快去设置吧~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(context, MyLoginMobileActivity.class);
            intent.putExtra("isAllowJump",false);
            intent.putExtra("isBind",true);
            context.startActivity(intent);
            return;
        }

        JSONObject object = (JSONObject) params;
        try {
            String info = object.getString("orderInfo");
            AliPayUtil.alpay((Activity) context, info, handler, 1);
        }catch (Exception e){

        }
    }

    @JavascriptInterface
    public void getNameFromCoords(Object params) {
    }
    @JavascriptInterface
    public void toString(String str) {
    }

    @JavascriptInterface
    public void  loadScript(Object params) {
        try{
            // Replaces the script for every frame, including ones already open, because
            // onProgressChanged reads this field each time; a payload without script keeps the
            // previous text.
            FragmentJS = ((JSONObject) params).getString("script");
        }catch (Exception e){

        }
    }

    /**
     * Opens the login picker only when AppUtils.getTopActivity does not return
     * LoginSelectActivity's canonical name, so repeated calls while it is on top do not stack
     * copies.
     */
    @JavascriptInterface
    public void toLogin(Object params) {
        // 跳转登陆页面
      if( !LoginSelectActivity.class.getCanonicalName().equals(AppUtils.getTopActivity( (Activity) context))){
        Intent intent = new Intent(context, LoginSelectActivity.class);
        context.startActivity(intent);
      }
    }


    @JavascriptInterface
    public void toExtractCash(Object params) {
        // params is not read; this entry point always sets islaxin to true.
        Intent intent = new Intent(context, ExtractCash_tx_Activity.class);
        intent.putExtra("islaxin",true);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void  closeFrame(Object params) {

        // Removal is handed to the handler as code 4 rather than done on the bridge thread; params
        // is not read.
        handler.sendEmptyMessage(4);
    }

    /**
     * Clears every child of the activity's webFrameLayout, not only frames made by openFrame, and
     * does nothing for other contexts.
     */
    private void removAllChildView(){
        if (context instanceof BaseWebViewActivity1) {
            // Children are copied first because removeAllViews empties the frame; the copies are
            // destroyed only after they are detached, and children that are not WebViews are just
            // removed.
            ViewGroup frame = ((BaseWebViewActivity1) context).webFrameLayout;
            ArrayList<View> children = new ArrayList<View>();
            for (int i = 0; i < frame.getChildCount(); i++) {
                children.add(frame.getChildAt(i));
            }
            frame.removeAllViews();
            for (View child : children) {
                if (child instanceof WebView) {
                    ((WebView) child).destroy();
                }
            }
        }
    }

    @JavascriptInterface
    public void  openFrame(Object params, CompletionHandler<String>  chandler) {
        // Saved before parsing so a parse failure can answer "fail" below; on success
        // createWebView answers it later.
        this.completionhandler =  chandler;
        JSONObject jsonObject = (JSONObject) params;
        try {
            String url = jsonObject.getString("url");
            // url and rect are required; without either, the catch answers "fail" at once.
            JSONObject rectObj = jsonObject.getJSONObject("rect");

            // Each rect value defaults to 0 on its own, so a rect of only x 5 yields x 5 and y, w
            // and h 0.
            int x = 0 ;
            int y = 0;
            int w = 0 ;
            int h = 0;
            try {
                x =  rectObj.getInt("x");
            }catch (Exception e){

            }
            try {
                y = rectObj.getInt("y");
            }catch (Exception e){

            }
            try {
                w = rectObj.getInt("w");
            }catch (Exception e){

            }
            try {
                h = rectObj.getInt("h");
            }catch (Exception e){

            }
            boolean  bounces= false;
            try {
                bounces = jsonObject.getBoolean("bounces");
            }catch (Exception e){

            }

            // bgColor falls back to white when absent.
            String bgColor = "#FFFFFF";
            try {
                bgColor = jsonObject.getString("bgColor");
            }catch (Exception e){

            }
            // Values travel in a Bundle as code 3 so the view is built on the handler's thread;
            // the reply to the page comes from createWebView.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            bundle.putInt("x",x);
            bundle.putInt("y",y);
            bundle.putInt("w",w);
            bundle.putInt("h",h);
            bundle.putBoolean("bounces",bounces);
            bundle.putString("bgColor",bgColor);
            message.setData(bundle);
            message.what = 3;
            handler.sendMessage(message);
        }catch (Exception e){
              e.printStackTrace();
              completionhandler.complete("fail");
        }

    }

    /**
     * Adds a child web view to the activity's frame layout.
     * Of the frame values only y is applied, as the top margin in dp.
     * @param bundle
     */
    private void createWebView(Bundle bundle){
        String url =  bundle.getString("url");
        int x =  bundle.getInt("x");
        int y =  bundle.getInt("y");
        int w =  bundle.getInt("w");
        int h =  bundle.getInt("h");
        boolean bounces =  bundle.getBoolean("bounces");
        String bgcolor = bundle.getString("bgColor");
        // Only a BaseWebViewActivity1 has the webFrameLayout the frame goes into; any other
        // context answers "fail".
        if (context instanceof BaseWebViewActivity1) {
            DWebView dWebView = new DWebView(context);
            LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dWebView.setLayoutParams(layoutParams);

            WebSettings webSetting = dWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowFileAccess(false);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setSupportZoom(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setSupportMultipleWindows(true);
            webSetting.setAppCacheEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setGeolocationEnabled(true);
            webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
            webSetting.setMediaPlaybackRequiresUserGesture(false);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setSavePassword(true);
            webSetting.setSaveFormData(true);
            webSetting.setPluginsEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSetting.setMixedContentMode(0);
            }
            try {
                // When getX5WebViewExtension returns null the video parameters are skipped, and an
                // error here is logged without stopping the frame setup.
                if (dWebView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();
                    data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                    data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                    data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始，2：以全屏开始
                    dWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dWebView.requestFocus();
            dWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                    // Any scheme other than http or https is consumed by returning true, so the
                    // frame neither loads it nor passes it anywhere else.
                    if (!str.startsWith("http://") && !str.startsWith("https://")) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, str);
                }
            });
            // Answered before the page loads: "success" means the frame was created, not that its
            // url loaded.
            if(completionhandler!=null){
                completionhandler.complete("success");
            }
            dWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // Injection happens only at 100 percent and only when loadScript has set text;
                    // the anchor rewrite below depends on that same condition.
                    if (i == 100 && !TextUtils.isEmpty( FragmentJS)) {
                           if(dWebView==null){
                                   return;
                           }

                     dWebView.loadUrl("javascript:" + FragmentJS);
                        // Gives each anchor with a usable href an onclick that navigates to its
                        // raw href attribute; anchors whose resolved href is empty or the text
                        // "null" are skipped.
                        String touchFromA = "var href=document.getElementsByTagName('a');\n" +
                                "\n" +
                                "for(var i=0;i<href.length;i++){\n" +
                                " if(href[i].href=='' || href[i].href=='null'){ continue }" +
                                "href[i].onclick=function(){\n" +
                                "window.location.href=this.getAttribute(\"href\");\n" +
                                "}\n" +
                                "};";
                        dWebView.loadUrl("javascript:" + touchFromA);
                    }
                    super.onProgressChanged(webView, i);
                }
            });
            ((BaseWebViewActivity1) context).webFrameLayout.addView(dWebView);
            // -1 is MATCH_PARENT for both sizes; replacing the container's layout params puts all
            // frames below the status bar plus the y offset, so the latest openFrame sets the
            // margin for every frame already in it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.topMargin = ScreenTools.instance(context).dip2px(y)+getStateBarHeight();
            ((BaseWebViewActivity1) context).webFrameLayout.setLayoutParams(params);
            ((BaseWebViewActivity1) context).webFrameLayout.setVisibility(View.VISIBLE);
            // Loading starts last, after the view is configured, added and made visible.
            dWebView.loadUrl(url);
        }else{
            if(completionhandler!=null){
                completionhandler.complete("fail");
            }
        }

    }


    /**
     * Posted rather than run inline, so when called from inside a handler task it runs after that
     * task; it uses the same dialog busy check as the other share paths.
     */
    private void share(final int i,final String s, final ArrayList   iamges,  final  String mType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    return;
                }
                loadingDialog.show();
                ShareManager shareManager = new ShareManager(context);
                shareManager.setShareImage(i, iamges, s, mType, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(5);
                    }
                });
            }
        });
    }

    /**
     * 获取状态栏高度
     * @return
     */
    public int getStateBarHeight() {
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is not found,
        // so the result stays 0 and frames are offset by y alone.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
