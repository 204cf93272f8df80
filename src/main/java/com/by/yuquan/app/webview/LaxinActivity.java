/*
 * Hosts an invite page that can share a link to WeChat chats or moments, or to QQ, through calls
 * from the page to MyWebViewBaseObject. Each WeChat share is posted to the main thread, shows the
 * inherited loading dialog and calls ShareUtils. Success and failure both send what 1 back to the
 * handler, which dismisses the dialog. QQ shares report to this activity as IUiListener, and their
 * activity results are forwarded to the Tencent SDK in onActivityResult. As in the other page
 * activities, success() passes the app id and token to the page, or opens login when no token is
 * stored.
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

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.base.shareQQ.QQShareUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.base.BaseWebViewActivity;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.app.webview.base.WebViewBaseObject;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xu.my_library.ShareManager;

import java.util.ArrayList;

public class LaxinActivity extends BaseWebViewActivity implements IUiListener {
    /**
     * Main-thread handler; what 1 dismisses the loading dialog. It is also handed to QQShareUtils.
     */
    private Handler handler;
    WxaPayUtils wxaPayUtils;
    @Override
    public int  initInflater() {
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs on the UI thread, so the handler uses the main looper; any exception here is
            // swallowed.
            initHandler();
        }catch (Exception e){}

        wxaPayUtils=new WxaPayUtils(LaxinActivity.this);
    }

    @Override
    public WebViewBaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }
    @Override
    public void success() {
        ArrayList<String>list=new ArrayList<>();
        // No stored token: open the login screen and send nothing to the page.
        if(TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")))){
            Intent intent=new Intent(this, LoginSelectActivity.class);
            startActivity(intent);
        }else{
            // receiveParams gets its arguments in list order: app id first, then token.
            list.add(String.valueOf(AppApplication.APPID));
            list.add(String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")));
            callJs("receiveParams", list, new CallBackWebViewListerner() {
                @Override
                public void callBack(String callBackInfo) {
                }
            });
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Both WeChat share callbacks end here whether they succeed or fail, so
                        // the dialog closes either way.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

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
        public void shareFriendUrl(String shareTitle,String shareDesc,String shareUrl){
            // JavaScript calls arrive off the UI thread, so showing the dialog and starting the
            // share are posted to the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A share starts only when the dialog is not already showing, so a second call
                    // while a share is running is ignored.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog.show();

                        // Scene 0, where shareCircleUrl passes 1. The link is passed both as the
                        // share url and as the fourth argument, and both callbacks send what 1 to
                        // close the dialog.
                        ShareUtils.getInstance(LaxinActivity.this).
                                shareUrlToWx(shareUrl,shareTitle,shareDesc, shareUrl, 0, new ShareManager
                                        .ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(1);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(1);
                                    }
                                });

                    }

                }
            });


        }
        // 1表示微信朋友圈
        @JavascriptInterface
        public void shareCircleUrl(String shareTitle,String shareDesc,String shareUrl){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog.show();
                        // Same flow as shareFriendUrl, with scene 1.
                        ShareUtils.getInstance(LaxinActivity.this).
                                shareUrlToWx(shareUrl,shareTitle,shareDesc, shareUrl, 1, new ShareManager
                                        .ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(1);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                    }

                }
            });
        }
        @JavascriptInterface
        public void shareWeiboUrl(String shareTitle,String shareDesc,String shareUrl){
        }
        @JavascriptInterface
        public void shareQqUrl(String shareTitle,String shareDesc,String shareUrl){
            // No loading dialog is shown. QQShareUtils receives the handler, title, description
            // and link, two empty strings, and this activity as the result listener.
            QQShareUtils.getInstance(LaxinActivity.this).shareToQQ(handler, shareTitle, shareDesc, shareUrl, "", "", LaxinActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK first, with this activity as listener, before the
        // narrower check below.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        // hand QQ share results back to the Tencent SDK
        if (requestCode == 10100) {
            // Only this request code with one of these result codes also reaches handleResultData;
            // any other result gets only the call above.
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
