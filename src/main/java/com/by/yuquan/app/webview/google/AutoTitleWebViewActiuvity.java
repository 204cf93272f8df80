/*
 * Hosts a web page in a DWebView built on the com.tencent.smtt.sdk client types, shows each page
 * title in the activity header, and sends taps on Taobao, Tmall and JD product links to the app's
 * own product screens. shouldOverrideUrlLoading passes each URL to jumpToShopDetail, which
 * extracts an item id and calls getGoodsInfo. getGoodsInfo shows loadingDialog and asks
 * GoodService for the goods data. The service callbacks post a Message whose what is the type code
 * (11, 12, 21, 31) or -1. mHandler, created in onCreate before the first page loads, closes the
 * dialog and starts the matching detail activity with the data as the "good" extra.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWebViewActiuvity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, so every later step there depends on that binding
     * running first.
     */
    @BindView(R.id.webView)
    public DWebView webView;
    /**
     * Created on the main thread in initHandler, so messages posted from GoodService callbacks are
     * handled on that thread, where the dialog can be closed and activities started.
     */
    private Handler mHandler;
    /**
     * Shared state: getGoodsInfo shows it when a lookup starts, and mHandler closes it when a
     * result or failure arrives.
     */
    private LoadingDialog loadingDialog;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitlewebviewactiuvity_layout);
        unbinder = ButterKnife.bind(this);
        // Remote debugging of the page follows the AppApplication.ISDUG flag.
        webView.setWebContentsDebuggingEnabled(AppApplication.ISDUG);
        MyWebViewBaseObject jsObject1 = new MyWebViewBaseObject(this);
        // Exposes the inner MyWebViewBaseObject to page scripts, with a null namespace argument.
        webView.addJavascriptObject(jsObject1, null);
        // The handler must exist before loadUrl below, because every intercepted link ends in a
        // post to mHandler. A failure here is swallowed and leaves mHandler null.
        try{
            initHandler();
        }catch (Exception e){}
        // Created before the page loads because getGoodsInfo calls show() on it as soon as a
        // product link is intercepted.
        loadingDialog =new LoadingDialog(this, R.style.common_dialog);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // scheme-less links such as "//host/path" are loaded over https
                if(!url.contains("http") && url.contains("//")){
                    url="https:"+url.substring(url.indexOf("//"));
                }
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
                // Each title the page reports goes to BaseActivity's setTitleName, so the header
                // follows the page as it navigates.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        });
        // The start page comes from the "url" extra of the launching Intent.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }

    /**
     * Maps result codes to screens: 11 and 12 open ShopTaobaoInfoactivity, 21 opens
     * ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity, each with msg.obj as the "good"
     * extra. Code -1 only closes the dialog, and any other code is ignored.
     */
    private void initHandler() throws Exception{
        mHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 11:
                    case 12:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        {
                            Intent intent_11 = new Intent(AutoTitleWebViewActiuvity.this,
                                    ShopTaobaoInfoactivity.class);
                            // msg.obj is the goods map that getGoodsInfo put in the message; a
                            // HashMap goes into the Intent as a Serializable extra.
                            HashMap goods = (HashMap) msg.obj;
                            intent_11.putExtra("good", goods);
                            AutoTitleWebViewActiuvity.this.startActivity(intent_11);
                        }
                        break;
                    case 21:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        {
                            Intent intent_21 = new Intent(AutoTitleWebViewActiuvity.this,
                                    ShopJingDongInfoactivity.class);
                            HashMap goods = (HashMap) msg.obj;
                            intent_21.putExtra("good", goods);
                            AutoTitleWebViewActiuvity.this.startActivity(intent_21);
                        }
                        break;
                    case 31:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        {
                            Intent intent_31 = new Intent(AutoTitleWebViewActiuvity.this,
                                    ShopPddInfoactivity.class);
                            HashMap goods = (HashMap) msg.obj;
                            intent_31.putExtra("good", goods);
                            AutoTitleWebViewActiuvity.this.startActivity(intent_31);
                        }
                        break;
                    case -1:
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        break;

                }
                // Returning false lets the Handler's own handleMessage run as well, and on this
                // plain Handler that method does nothing.
                return false;
            }
        });
    }

    private boolean jumpToShopDetail(String url){
        Log.e("===", "跳转URL=" + url);
        boolean is = false;
        Uri uri=Uri.parse(url);
        String shopid="";
        try{
            // Uri.getQueryParameter throws for non-hierarchical URIs such as "mailto:x", which are
            // treated as not product pages. A missing id gives null, which TextUtils.isEmpty
            // rejects below.
            shopid=uri.getQueryParameter("id");
        }catch (Exception e){
            return false;
        }
        // Taobao is tested before Tmall, so a URL containing both words gets code 11; the handler
        // treats 11 and 12 the same way.
        if (!TextUtils.isEmpty(shopid)&&url.contains("taobao") && url.contains("detail")) {
            getGoodsInfo(11, shopid);
            is = true;
        } else if (!TextUtils.isEmpty(shopid)&&url.contains("tmall") && url.contains("detail")) {
            getGoodsInfo(12, shopid);
            is = true;
        }else if(url.contains("jd") && url.contains("product")){
            int start=url.lastIndexOf("/")+1;
            int end=url.indexOf(".html");
            // Without ".html", end is -1 and below start, so the link is left to the WebView
            // instead of reaching a substring call with bad bounds.
            if(end<start){
                return false;
            }
            String shopid1=url.substring(start,end);
            getGoodsInfo(21, shopid1);
            is = true;
        }
        return is;
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Header back button: steps back through the page history first and closes the activity only
     * when there is none.
     */
    @OnClick({R.id.base_backbutton})
    public void back(){
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Key code 4 is KEYCODE_BACK. When there is web history, the key is consumed here by going
        // back one page.
        if ((keyCode == 4) && (webView != null) && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else {
            // With no history, the activity finishes and the event is still passed to the
            // superclass.
            if (keyCode == 4) {
                finish();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    /**
     * Shows the loading dialog, then picks the GoodService call by type. Code 21 uses
     * getmaterial_detail with the code as a string, 31 uses getGoods_pdd_DetailFromId, and every
     * other code, including 11 and 12, uses getGoodsInfoFromId. Results reach the activity only as
     * messages to mHandler.
     */
    private void getGoodsInfo(final int type,String goodId) {
        loadingDialog.show();
        switch(type){
            default:
                GoodService.getInstance(AutoTitleWebViewActiuvity.this).getGoodsInfoFromId(goodId,new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap result) {
                        Message message = new Message();
                        message.what =type;
                        // The whole "data" value of the response becomes the message object, which
                        // the handler casts to HashMap.
                        message.obj =result.get("data");
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap map) {
                        mHandler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 21:
                 GoodService.getInstance(AutoTitleWebViewActiuvity.this).getmaterial_detail(String.valueOf(type),goodId,new OnLoadListener<HashMap>() {
                     @Override
                     public void success(HashMap map) {
                         if(map.get("data")!=null){
                             try{
                                 // "data" is expected to be a list whose first element is a map
                                 // with a non-empty origin_id. An empty list or a wrong type
                                 // throws and is reported as -1, and a null origin_id sends no
                                 // result message.
                                 Object origin_id= ((HashMap)((ArrayList) map.get("data")).get(0)).get("origin_id");
                                 if(origin_id!=null && !TextUtils.isEmpty(String.valueOf(origin_id))) {
                                     HashMap data =(HashMap) ((ArrayList) map.get("data")).get(0);
                                     Message message = new Message();
                                     message.what = type;
                                     message.obj = data;
                                     mHandler.sendMessage(message);
                                 }
                             }catch(Exception e){
                                 mHandler.sendEmptyMessage(-1);
                             }
                         }
                         mHandler.sendEmptyMessage(-1);
                     }
                     @Override
                     public void fail(HashMap map) {
                         mHandler.sendEmptyMessage(-1);
                     }
                 });
                break;
            case 31:
                GoodService.getInstance(this).getGoods_pdd_DetailFromId(goodId, new OnLoadListener<HashMap>()  {
                    @Override
                    public void success(HashMap map) {
                        // Here "data" is a single map; when it is null, no message is sent.
                        HashMap data =(HashMap) map.get("data");
                        if(data!=null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            mHandler.sendMessage(message);
                        }
                    }
                    @Override
                    public void fail(HashMap map) {
                        mHandler.sendEmptyMessage(-1);
                    }
                });
                break;
        }

    }

    /**
     * Adds nothing to WebViewBaseObject1; it is the instance registered with the page in onCreate.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }
}
