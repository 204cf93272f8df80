/*
 * Hosts a web page in a WebView and, after a load reaches full progress, scrapes shop and item
 * titles from it, looks up coupons for each item and shows the coupon count and money totals. The
 * chrome client injects str_js, calls getArr through callJs, turns the result into a JSON array
 * and posts it as message 0. The handler passes that to updataQuan, which sends one GoodService
 * request per item and fills list_quan. Once every request has succeeded, message 1 makes showQuan
 * total the coupons, and getquan lists them in place of the page. The callbacks share list_quan,
 * searchNum and isLoading.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.webview.base.CallBackWebViewListerner;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class ShoppingCartWebViewActivity extends BaseActivity {


    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;

    @BindView(R.id.listView)
    public RecyclerView listView;


    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;



    @BindView(R.id.has_top_content)
    public LinearLayout has_top_content;

    @BindView(R.id.getquan)
    public TextView getquan;


    @BindView(R.id.title_center)
    public TextView title_center;

    @BindView(R.id.right_search_img)
    public ImageView right_search_img;


    @BindView(R.id.kesheng_number)
    public TextView kesheng_number;

    @BindView(R.id.quan_number)
    public TextView quan_number;

    @BindView(R.id.yongjin)
    public TextView yongjin;

    @BindView(R.id.youhuiquan_number)
    public TextView youhuiquan_number;

    @BindView(R.id.no_top_content)
    public LinearLayout no_top_content;


    @BindView(R.id.list_layout)
    public LinearLayout list_layout;


    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Defines two page functions. hideGuangGuang hides every link whose text equals a fixed label.
     * getArr appends a jQuery script tag, restyles the footer, cancels link clicks, and for every
     * item in each cart bundle builds a JSON string of the bundle's shop title and the item's
     * title, returning these strings joined by commas.
     */
    private String str_js = "function hideGuangGuang(){var as=document.querySelectorAll('a'); var _filter = '去逛逛'; for(var i=0;i<as.length;i++){if(_filter==as[i].innerText){ as[i].style.display = 'none'; }}}" +
            " function getArr() {" +
            "var script=document.createElement('script'); " +
            "script.type='text/javascript';  " +
            "script.src='https://libs.baidu.com/jquery/2.0.0/jquery.min.js';  " +
            "document.getElementsByTagName('head')[0].appendChild(script); " +
            "console.log($('.recommend-list-wrapper')); " +
            "$('.recommend-list-wrapper').hide();   " +
            "$('.footer').css('background-color','#F7E9D5');   " +
            "$('.footer').css('display','flex');  " +
            "$('.footer').css('align-items','center');  " +
            "$('.footer').css('justify-content','center');  " +
            "$('.footer').html('购物车功能仅供方面查看商品，此处直接下单无返佣金');  " +
            "$('a').click(function(e){" +
            "e.preventDefault();" +
            "});  " +
            "var arr=[];  " +
            "$('.bundlev2').each(function(index,element){" +
            "$(element).find('.group .itemv2').each(function(key, ele){" +
            "var info = {" +
            "shop: $(element).find('.shop .title').text(),title:$(ele).find('.title').text()};" +
            "" +
            "arr.push" +
            "" +
            "(JSON.stringify(info));" +
            "" +
            "})});  " +
            "" +
            "var straArr = arr.join(','); return  straArr ;}";


    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private Handler handler;
    /**
     * Set once str_js has been injected after a full load; searchBtn refuses to scrape until then.
     */
    private boolean ISOVER = false;
    /**
     * Holds the coupon maps found by the current batch. It is cleared when updataQuan starts,
     * filled by success callbacks, and read by showQuan and getquan.
     */
    private ArrayList list_quan = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcartwebviewactivity_layout);
        unbinder = ButterKnife.bind(this);

        title_center.setText("省钱购物车");
        title_center.setVisibility(View.VISIBLE);

        search_layout.setVisibility(View.GONE);
        search_submit_text.setVisibility(View.GONE);
        right_search_img.setVisibility(View.VISIBLE);
        right_search_img.setBackgroundResource(R.mipmap.reflash);


        // The handler must exist before the WebView clients are set, because the page callbacks
        // and the JS bridge post to it.
        initHander();


        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSetting.setMixedContentMode(-1);
        }
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // Exposes InJavaScriptLocalObj to page scripts as window.java_obj; the markup dump sent
        // after a full load calls its getSource.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading URLs that jumpToShopDetail
                // matches, and nothing else is done with them. The default request overload below
                // forwards to this one, so the same rule applies there.
                if (jumpToShopDetail(url)) {

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }
        };

        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This can fire for each load that reaches 100, so injection, scraping and the
                // markup dump repeat on every such load.
                if (newProgress == 100) {
                    if (webView != null) {

                        // Loading the script first defines getArr and hideGuangGuang in the page,
                        // so the calls by name below can find them.
                        webView.loadUrl("javascript:" + str_js);
                        ISOVER = true;
                        callJs("getArr", new ArrayList(), new CallBackWebViewListerner() {
                            @Override
                            public void callBack(String arr) {
                                if (!TextUtils.isEmpty(arr)) {
                                    // The value arrives as a quoted, escaped string literal. For
                                    // example,
                                    // "{\"shop\":\"A\",\"title\":\"x\"},{\"shop\":\"A\",\"title\":\"y\"}"
                                    // loses its backslashes and its outer quotes and is wrapped in
                                    // brackets, which gives the array
                                    // [{"shop":"A","title":"x"},{"shop":"A","title":"y"}].
                                    String doJson = arr.replaceAll("\\\\", "");
                                    doJson = doJson.substring(1, doJson.length());
                                    doJson = doJson.substring(0, doJson.length() - 1);
                                    doJson = "[" + doJson + "]";
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = doJson;
                                    handler.sendMessage(message);
                                }

                            }
                        });
                        // Sends the page's markup, wrapped in head tags, to the bridge's
                        // getSource.
                        view.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        callJs("hideGuangGuang", new ArrayList(), null);
                    }

                }
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * The handler is created on the main thread in onCreate, so its callback runs there. Message 0
     * carries the JSON array for updataQuan. Message 1 means every lookup in the batch succeeded:
     * it clears isLoading and shows the totals, and any exception from showQuan is discarded.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private void initHander() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        updataQuan(String.valueOf(message.obj));
                        break;
                    case 1:
                        isLoading = false;
                        try {

                            showQuan();
                        } catch (Exception e) {

                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Switches the summary panel to its filled state and sums coupon_money and commission_money
     * over all entries. Each value goes through String.valueOf and Double.valueOf, so a missing
     * key becomes "null" and throws, after the count text is already set. Example: coupons 5 and
     * 3.5 make kh 8.5, shown as "8.50元".
     */
    private void showQuan() throws Exception {
        no_top_content.setVisibility(View.GONE);
        has_top_content.setVisibility(View.VISIBLE);
        quan_number.setText(list_quan.size() + "张");
        double kh = 0.00d;
        double yj = 0.00d;
        for (int i = 0; i < list_quan.size(); i++) {
            HashMap h = (HashMap) list_quan.get(i);
            kh = kh + Double.valueOf(String.valueOf(h.get("coupon_money")));
            yj = yj + Double.valueOf(String.valueOf(h.get("commission_money")));
        }
        try {
            String STR = String.format("%.2f", kh);
            kesheng_number.setText(STR + "元");
        } catch (Exception e) {
            kesheng_number.setText(kh + "元");
        }
        try {
            String STR = String.format("%.2f", yj);
            yongjin.setText(STR + "元");
        } catch (Exception e) {
            yongjin.setText(yj + "元");
        }

        youhuiquan_number.setText("您有" + list_quan.size() + "件商品的优惠券可领取");

    }

    /**
     * Counts successful responses in the current batch; reaching the batch size triggers message
     * 1.
     */
    private int searchNum = 0;
    /**
     * Stops updataQuan from starting a new batch while one runs. It is cleared by message 1, by
     * any failed request, or by searchBtn.
     */
    private boolean isLoading = false;

    /**
     * A call that arrives while a batch is in progress is dropped, apart from a log line.
     */
    private void updataQuan(String Json) {
        if (isLoading) {
            Log.i("aa", "===================");
            return;
        } else {
            isLoading = true;
        }

        searchNum = 0;
        list_quan.clear();
        try {
            Gson gson = new Gson();
            // If the JSON is malformed, the exception is swallowed and isLoading stays true. With
            // an empty array no request is sent, so message 1 never comes and isLoading stays true
            // until searchBtn resets it.
            final ArrayList<HashMap<String, String>> data = gson.fromJson(Json, new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType());

            for (int i = 0; i < data.size(); i++) {
                String shop = data.get(i).get("shop");
                String title = data.get(i).get("title");

                // All requests go out at once and their responses are counted in whatever order
                // they arrive; data is final so the callbacks can compare against its size.
                GoodService.getInstance(ShoppingCartWebViewActivity.this)
                        .tb_shop_car(shop, title, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap map) {
                                searchNum++;
                                // The data value is turned into text with quotes removed only to
                                // test whether it is empty; non-empty data is then read as a map.
                                String quanStr = String.valueOf(map.get("data")).replaceAll("\"", "");
                                if (!TextUtils.isEmpty(quanStr)) {
                                    String money = String.valueOf(((HashMap) map.get("data")).get("coupon_money"));

                                    // Only the exact strings "", "0" and "0.0" count as no coupon,
                                    // so a value such as "0.00" is still added.
                                    if (TextUtils.isEmpty(money) || "0".equals(money) || "0.0".equals(money)) {

                                    } else {
                                        list_quan.add((HashMap) map.get("data"));
                                    }
                                }


                                // Only successes count toward the total, so a single failure stops
                                // this batch from ever showing its totals.
                                if (searchNum == data.size()) {
                                    handler.sendEmptyMessage(1);
                                }

                            }

                            @Override
                            public void fail(HashMap map) {
                                // Lets the next updataQuan call start a fresh batch.
                                isLoading = false;
                            }
                        }, ShoppingCartWebViewActivity.this));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the URL has a non-empty id parameter and contains "taobao", or when it
     * contains "detail" anywhere. Uri.getQueryParameter throws for opaque URIs such as mailto:,
     * and the catch then returns false without checking for "detail".
     */
    private boolean jumpToShopDetail(String redirectUrl) {
        boolean isOk = false;
        Uri redirectUri = Uri.parse(redirectUrl);
        try {
            String id = redirectUri.getQueryParameter("id");
            if (!TextUtils.isEmpty(id) && redirectUrl.contains("taobao")) {
                isOk = true;
            }
            if (redirectUrl.contains("detail")) {
                isOk = true;
            }
        } catch (Exception e) {
        }
        return isOk;
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.close_listview)
    public void close_listview_layout() {
        // Reverses getquan by showing the page again in place of the coupon list.
        webView.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_submit_text)
    public void searchBtn() {
        // Goes on only when ClickUtils.isFastClick returns true.
        if (!ClickUtils.isFastClick()) {

            return;
        }

        if (ISOVER) {
            // Clears isLoading first so that a batch which never finished cannot block this
            // scrape. The parsing below matches the one in the progress callback.
            isLoading = false;
            callJs("getArr", new ArrayList(), new CallBackWebViewListerner() {
                @Override
                public void callBack(String arr) {
                    if (!TextUtils.isEmpty(arr)) {
                        String doJson = arr.replaceAll("\\\\", "");
                        doJson = doJson.substring(1, doJson.length());
                        doJson = doJson.substring(0, doJson.length() - 1);
                        doJson = "[" + doJson + "]";
                        Message message = new Message();
                        message.what = 0;
                        message.obj = doJson;
                        handler.sendMessage(message);
                    }
                }
            });
        } else {
            Toast.makeText(ShoppingCartWebViewActivity.this, "数据请求失败，请刷新", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.back_txt)
    public void back() {

        // Steps back through the web history first and closes the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.getquan)
    public void getquan() {
        if (!ClickUtils.isFastClick()) {

            return;
        }

        webView.setVisibility(View.GONE);
        list_layout.setVisibility(View.VISIBLE);

        // Index 0 holds an empty string ahead of the coupon maps, so the adapter gets one item
        // more than list_quan. Each tap builds a new adapter and layout manager.
        ArrayList listAll = new ArrayList();
        listAll.add("");
        listAll.addAll(list_quan);

        SearchRsultListAdapter1 mAdapter = new SearchRsultListAdapter1(ShoppingCartWebViewActivity.this, listAll);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(ShoppingCartWebViewActivity.this));
        listView.setAdapter(mAdapter);
    }

    @OnClick(R.id.right_search_img)
    public void reFlash() {

    }

    /**
     * @param methodName                js方法名
     * @param params                    参数集合
     * @param callBackWebViewListerner 返回值
     */
    public void callJs(String methodName, ArrayList params, final CallBackWebViewListerner callBackWebViewListerner) {
        // Builds a call such as javascript:getArr('x','y'), wrapping each parameter in single
        // quotes and inserting its value as is; an empty list gives javascript:getArr(). The
        // result value goes to the listener, or is ignored when the listener is null.
        StringBuffer stringBuffer = new StringBuffer("javascript:");
        stringBuffer.append(methodName);
        stringBuffer.append("(");
        for (int i = 0; i < params.size(); i++) {
            if (i < params.size() - 1) {
                stringBuffer.append("'" + params.get(i) + "'");
                stringBuffer.append(",");
            } else {
                stringBuffer.append("'" + params.get(i) + "'");
            }
        }

        stringBuffer.append(")");

        webView.evaluateJavascript(stringBuffer.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callBackWebViewListerner != null) {
                    callBackWebViewListerner.callBack(value);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history goes back and consumes the key. Back without history finishes the
        // activity and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Bridge object that pages call as window.java_obj.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            // When the markup contains the label, every occurrence is removed and the edited
            // markup replaces the page through loadData; markup without the label is only logged.
            if (html.contains("去逛逛")) {
                html = html.replace("去逛逛", "");
                final String page = html;
                // Called on the bridge's thread; the WebView is used on the main thread only.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadData(page, "text/html", "UTF-8");
                    }
                });
            }
            Log.d("html=", html);
        }
    }

}
