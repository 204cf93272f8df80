/*
 * Watches the URLs a WebView tries to load and, when one looks like a Taobao, Tmall or JD product
 * page, cancels that load, looks the item up through GoodService and opens the matching native
 * detail screen instead. jumpToShopDetail sorts the URL into a type code (11 Taobao, 12 Tmall, 21
 * JD) and pulls out the item id, and getGoodsInfo starts the request. The request callbacks post
 * the result to mHandler, which starts ShopTaobaoInfoactivity or ShopJingDongInfoactivity with the
 * item map as the "good" extra. Page titles become the screen title, and the back key walks the
 * web history before closing.
 */
package com.by.yuquan.app.shopinfo;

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
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 使用webview跳转淘宝或天猫
 */
@Deprecated
public class GotoTaoBaoShopWebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;

    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private Handler mHandler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gototaobaoshopwebviewactivity_layout);
        unbinder = ButterKnife.bind(this);
        // The handler must exist before any URL can be intercepted, because the request callbacks
        // post into mHandler.
        initHandler();
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load, so a recognized product opens
                // natively and not as a web page.
                if (jumpToShopDetail(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default implementation; the interception logic lives only in the
                // String overload above.
                return super.shouldOverrideUrlLoading(view, request);
            }


        };

        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every page's title replaces the screen title.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                // message.what carries the type code that getGoodsInfo put there.
                switch (message.what) {
                    // No break here: Taobao (11) falls through, so Taobao and Tmall items both
                    // open ShopTaobaoInfoactivity.
                    case 11:

                    case 12:
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopTaobaoInfoactivity.class);
                            try {
                                // obj is the item map from the lookup; a failed cast or start is
                                // swallowed and nothing opens.
                                intent.putExtra("good", (HashMap) message.obj);
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                        break;
                    case 21:
                        if (message.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) message.obj);
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns true when the URL was recognized and a lookup was started. For example, a URL
     * containing taobao and detail with query id=123 calls getGoodsInfo(11, "123") and returns
     * true. A URL that matches none of the patterns returns false and loads normally.
     */
    private boolean jumpToShopDetail(String url) {
        boolean flag = false;
        Log.e("===", "跳转URL=" + url);
        Uri url_s = Uri.parse(url);
        String shopid = "";
        try {
            // getQueryParameter throws for opaque URIs such as mailto: links, so those URLs go
            // back to the WebView untouched.
            shopid = url_s.getQueryParameter("id");
        } catch (Exception ex) {
            return false;
        }
        // Taobao is tested before Tmall, so a URL containing both words is handled as Taobao.
        if (!TextUtils.isEmpty(shopid) && url.contains("taobao") && url.contains("detail")) {
            //跳转淘宝
            getGoodsInfo(11, shopid);
            flag = true;
        } else if (!TextUtils.isEmpty(shopid) && url.contains("tmall") && url.contains("detail")) {
            //跳转天猫
            getGoodsInfo(12, shopid);
            flag = true;
        } else if (url.contains("jd") && url.contains("product")) {
            int i = url.lastIndexOf("/") + 1;
            int j = url.indexOf(".html");
            // j is -1 when .html is missing, and j < i when the last slash comes after it; in both
            // cases the URL is left alone.
            if (j < i) {
                return false;
            }
            String id = url.substring(i, j);
            //跳转京东
            getGoodsInfo(21, id);
            flag = true;
        }
        return flag;
    }

    /**
     * Both branches only start a request; the result reaches the screen later through mHandler,
     * tagged with the same type code in what.
     */
    private void getGoodsInfo(int type, String goodId) {
        switch (type) {
            case 11:
            case 12:
                // Taobao and Tmall share one lookup by id. On success the response's data entry is
                // posted as it is, and a null data is dropped by the handler's null check.
                GoodService.getInstance(GotoTaoBaoShopWebViewActivity.this).getGoodsInfoFromId(goodId, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = type;
                        message.obj = msg.get("data");
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                }, GotoTaoBaoShopWebViewActivity.this));
                break;

            case 21:
                // The JD lookup sends the type code as text ("21") together with the id.
                GoodService.getInstance(GotoTaoBaoShopWebViewActivity.this).getmaterial_detail(String.valueOf(type), goodId, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Object obj = msg.get("data");
                        try {
                            if (obj != null) {
                                // Uses the first element of the data list. The item is forwarded
                                // only if origin_id is present and is not the text "null", which
                                // String.valueOf produces for a missing key. A wrong type or an
                                // empty list throws and is swallowed.
                                String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
                                    Message message = new Message();
                                    message.what = Integer.valueOf(type);
                                    message.obj = ((ArrayList) msg.get("data")).get(0);
                                    mHandler.sendMessage(message);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                }, GotoTaoBaoShopWebViewActivity.this));
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back first steps through the web history; only when none is left does it close the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        // super still runs for every key other than a handled back step, including the back press
        // that closes.
        return flag || super.onKeyDown(keyCode, event);
    }
}
