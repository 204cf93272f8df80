/*
 * Hosts a web page in a DWebView1 with the platform android.webkit client classes, shows the page
 * title in the header, and sends Taobao, Tmall and JD product links to the app's detail screens.
 * shouldOverrideUrlLoading hands each URL to jumpToShopDetail, which extracts an item id and calls
 * getGoodsInfo; that shows gotogoodsLoading and queries GoodService. The callbacks post a Message
 * carrying the type code or -1 to mHandler. mHandler always closes the dialog, then opens
 * ShopTaobaoInfoactivity for 11 and 12 or ShopJingDongInfoactivity for 21 when a goods map came
 * back. The dialog and the handler are both set up in onCreate before the first page loads.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWeb_googel_ViewActiuvity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate; back and onKeyDown check it for null before using
     * it.
     */
    @BindView(R.id.webView)
    public DWebView1 webView;

    /**
     * Shown by getGoodsInfo when a lookup starts and dismissed by mHandler on every message it
     * receives.
     */
    public LoadingDialog gotogoodsLoading;
    /**
     * Built on the main thread in onCreate, so the GoodService callbacks post here and the dialog
     * and activity launches run on that thread.
     */
    private Handler mHandler;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitleweb_googel_viewactiuvity_layout);
        unbinder = ButterKnife.bind(this);
        gotogoodsLoading =new LoadingDialog(this, R.style.common_dialog);

        webView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        MyWebViewBaseObject jsObject1 = new MyWebViewBaseObject(this);
        // Registers the inner MyWebViewBaseObject for calls from page scripts, with a null
        // namespace argument.
        webView.addJavascriptObject(jsObject1, null);
        try{
            initHandler();
        }catch (Exception e){}

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return (jumpToShopDetail(url)) ? true
                        : url.contains("http://") || url.contains("https://")
                        ? super.shouldOverrideUrlLoading(view, url) : true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title becomes the header text through BaseActivity's setTitleName.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        });
        // Loads the address passed in the "url" Intent extra.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }

    private void initHandler(){
        mHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Because the dialog is closed first, every message ends the loading state,
                // including -1 and any code without a case.
                gotogoodsLoading.dismiss();
                switch (msg.what) {
                    case 11:
                    case 12:
                        // A null goods map, such as a response with no "data", opens nothing. A
                        // failed cast or launch is caught and ignored.
                        if (msg.obj!=null){
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopTaobaoInfoactivity.class);
                            try {
                                HashMap good=(HashMap) msg.obj;
                                intent.putExtra("good", good);
                                AutoTitleWeb_googel_ViewActiuvity.this.startActivity(intent);
                            }catch (Exception e){}
                        }
                        break;
                    case 21:
                        if (msg.obj!=null){
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopJingDongInfoactivity.class);
                            try {
                                HashMap good1=(HashMap) msg.obj;
                                intent.putExtra("good", good1);
                                AutoTitleWeb_googel_ViewActiuvity.this.startActivity(intent);
                            }catch (Exception e){}
                        }
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
    @OnClick({R.id.base_backbutton})
    public void back(){
        // Goes back in page history when possible, otherwise closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Key code 4 is KEYCODE_BACK. It is consumed when the page can go back; otherwise the
        // activity finishes and the event is also passed to the superclass.
        if ((keyCode == 4) && (webView != null) && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else {
            if (keyCode == 4) {
                finish();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private boolean jumpToShopDetail(String url){
        Log.e("===", "跳转URL=" + url);
        boolean is = false;
        Uri uri=Uri.parse(url);
        String shopid="";
        try{
            // getQueryParameter throws for non-hierarchical URIs, and such links are left to the
            // WebView.
            shopid=uri.getQueryParameter("id");
        }catch (Exception e){
            return false;
        }
        if (!TextUtils.isEmpty(shopid)&&url.contains("taobao") && url.contains("detail")) {
            getGoodsInfo(11, shopid);
            is = true;
        } else if (!TextUtils.isEmpty(shopid)&&url.contains("tmall") && url.contains("detail")) {
            getGoodsInfo(12, shopid);
            is = true;
        }else if(url.contains("jd") && url.contains("product")){
            int start=url.lastIndexOf("/")+1;
            int end=url.indexOf(".html");
            if(end<start){
                return false;
            }
            String shopid1=url.substring(start,end);
            getGoodsInfo(21, shopid1);
            is = true;
        }
        return is;
    }

    /**
     * Shows the dialog and starts the GoodService request for the code: 11 and 12 share
     * getGoodsInfoFromId, and 21 uses getmaterial_detail with the code as a string. Results come
     * back only as messages to mHandler.
     */
    private void getGoodsInfo(final int type,String goodId) {
        gotogoodsLoading.show();
        switch(type){
            case 11:
            case 12:
                GoodService.getInstance(AutoTitleWeb_googel_ViewActiuvity.this).getGoodsInfoFromId(goodId,new OnLoadListener<HashMap>()  {
                    @Override
                    public void success(HashMap result) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what =type;
                            message.obj =result.get("data");
                            mHandler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap map) {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                });
                break;
            case 21:
                GoodService.getInstance(AutoTitleWeb_googel_ViewActiuvity.this).getmaterial_detail(String.valueOf(type),goodId,new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        if(map.get("data")!=null){
                            try{
                                // The response must hold a list whose first map has a non-empty
                                // origin_id. That map is sent on with code 21 and the callback
                                // returns, so -1 follows only when the check fails or when an
                                // empty list or wrong type throws.
                                Object origin_id= ((HashMap)((ArrayList) map.get("data")).get(0)).get("origin_id");
                                if(origin_id!=null && !TextUtils.isEmpty(String.valueOf(origin_id))) {
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = ((ArrayList) map.get("data")).get(0);
                                    mHandler.sendMessage(message);
                                    return;
                                }
                                mHandler.sendEmptyMessage(-1);
                            }catch(Exception e){
                                Message message = new Message();
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        }else{
                            Message message = new Message();
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap map) {
                        Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                });
                break;
            case 31:
                break;
        }

    }

    /**
     * Subclass with no additions, used as the object handed to addJavascriptObject.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
