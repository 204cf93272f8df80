/*
 * A LinearLayout wrapping a WebView that opens a short link and checks each navigation it
 * intercepts for a "code" query parameter. When a code appears, the view does not follow the link
 * but asks the MOBILE_SCAN endpoint about the code. It posts the outcome to a Handler: what 0
 * carries the response's data object, and what -1 means any failure. Only the single-argument
 * constructor builds its own Handler, which turns those messages into OnUrlChangedLister calls;
 * the other constructors take the caller's Handler, which must then handle 0 and -1 itself.
 * Nothing loads until getLongUrlFormShort is called.
 */
package com.by.yuquan.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.base.HttpUitl;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.Url;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 短连接页面
 */
public class InvitecodeView extends LinearLayout{

    private WebView webView;
    private String shortUrl;
    /**
     * Receives the scan result: what 0 carries the response's "data" value, and what -1 marks a
     * network failure, a parse failure or a non-zero response code.
     */
    private Handler handler;
    /**
     * Null until getLongUrlFormShort sets it, so the internal handler checks it before each call.
     */
    private OnUrlChangedLister onUrlChangedLister;

    public InvitecodeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        // Only this constructor creates the internal handler; the others use the Handler passed
        // in.
        initHandler();
        initWebViewSettings();
    }

    public InvitecodeView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    public InvitecodeView(Context context, @Nullable AttributeSet attrs, Handler handler) {
        super(context, attrs);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    public InvitecodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Handler handler) {
        super(context, attrs, defStyleAttr);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InvitecodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Handler handler) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.invitecodeview_layout, this);
        webView = findViewById(R.id.webView);
        initWebViewSettings();
    }

    /**
     * 加载短连接，拦截跳转并从code参数获取邀请码
     */
    public void getLongUrlFormShort(String shortUrl, OnUrlChangedLister onUrlChangedLister){
        this.shortUrl = shortUrl;
        this.onUrlChangedLister = onUrlChangedLister;

        webView.setWebViewClient(new WebViewClient() {

            /** url发生变化时，若带有code参数则向服务端查询邀请码*/
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String u = "";
                try {
                    // The URL is decoded first so the query of a percent-encoded inner link
                    // becomes visible; if decoding throws, u stays empty.
                    u = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {}
                Log.i("u", "==========================" + u);
                Uri uri = Uri.parse(u);
                String ercode;
                try {
                    // getQueryParameter throws for opaque URIs such as "mailto:x"; returning false
                    // then lets the WebView handle that URL itself.
                    ercode = uri.getQueryParameter("code");
                    Log.i("ercode", "==========================" + ercode);
                } catch (Exception e) {
                    return false;
                }
                if (!TextUtils.isEmpty(ercode)) {
                    // The code is appended with no further encoding, so it is sent exactly as
                    // decoded.
                    HttpUitl.get( Url.getInstance().MOBILE_SCAN +"?code=" + ercode, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.sendEmptyMessage(-1);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                HashMap<String,Object> stringObjectHashMap= (HashMap<String, Object>) JsonUtils.stringToJsonObject(response.body().string());
                                // Comparing through String.valueOf accepts the code whether the
                                // parser yields the text "0" or an integer 0.
                                if("0".equals(String.valueOf(stringObjectHashMap.get("code")))){
                                    Message message = new Message();
                                    message.what = 0;
                                    // The handler's what 0 case casts this value to HashMap, so it
                                    // must arrive as a map or that cast fails.
                                    message.obj = stringObjectHashMap.get("data");
                                    handler.sendMessage(message);
                                }else{
                                    handler.sendEmptyMessage(-1);
                                }
                            } catch (Exception e) {
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    });
                }else{
                    // The original, undecoded url is loaded here, and the true returned below
                    // keeps that navigation inside this WebView.
                    webView.loadUrl(url);
                }
                // True is also returned for the code branch, so the WebView never moves to a URL
                // that carries a code.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Loading starts only after both clients are installed, so the first redirect is already
        // intercepted.
        webView.loadUrl(shortUrl);
    }

    private void initHandler(){
        // Built with no Looper argument, the Handler binds to the calling thread's looper, so this
        // constructor must run on a thread that has one, normally the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case -1:
                        // A -1 message becomes an empty string, so listeners treat "" as no invite
                        // code.
                        if(onUrlChangedLister != null)
                            onUrlChangedLister.onChanged("");
                        break;
                    case 0:
                        HashMap<String,Object> stringObjectHashMap = (HashMap<String, Object>) msg.obj;
                        if( stringObjectHashMap != null){
                            if(onUrlChangedLister != null) {
                                // String.valueOf turns a missing invite_code into the text "null",
                                // not an empty string.
                                String invite_code = String.valueOf(stringObjectHashMap.get("invite_code"));
                                onUrlChangedLister.onChanged(invite_code);
                            }
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run afterwards, and that method does
                // nothing here.
                return false;
            }
        });
    }

    private void initWebViewSettings(){
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // A fixed mobile user agent is sent, so pages see the same browser string on every device.
        webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache without a practical size limit.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        /* 设置缓存 */
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);// 设置需要自动保存表单
        webView.requestFocus();
    }

    /**
     * Receives the invite code from a scan, or "" when the request or its response failed.
     */
    public interface OnUrlChangedLister{
        void onChanged(String url);
    }
}
