/*
 * Fragment version of the Douquan web view: it hosts a DWebView and exposes a JavaScript bridge
 * through which the page shares goods, buys goods, or starts a Taobao channel authorisation.
 * getObjcet and getObjcet1 each return a new bridge bound to getContext(), and every bridge passes
 * "0" to setIsShowBack when it is built. Authorisation spans two calls: albcAuth keeps the page's
 * CompletionHandler in albc_handler and shows a dialog. Then either the dialog callback or
 * onActivityResult for request code 5 completes that handler. Each buy helper requires a non-empty
 * stored TOKEN before it opens any link.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.kaipule.KaipuleUtils;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.PackageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DouquanWebViewFragment extends BaseWebViewFragment1 {
    /**
     * Top bar that onViewCreated sizes to the status bar height and shows only when that height is
     * non-zero.
     */
    private LinearLayout topbar_layout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in mView, the fragment's own view, rather than in the host activity.
        webView = (DWebView) mView.findViewById(R.id.webView);
        topbar_layout = (LinearLayout) mView.findViewById(R.id.topbar_layout);
        // The status bar height comes from the host, which must be a BaseActivity; any other host
        // makes this cast throw ClassCastException.
        int h = ((BaseActivity) getActivity()).getStateBarHeight();
        if (h != 0) {
            // Full-width bar exactly h pixels tall, for example 72 px when h is 72; when h is 0
            // the layout's own size and visibility stay.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            topbar_layout.setLayoutParams(layoutParams);
            topbar_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each factory builds a separate bridge from getContext(), so no bridge field is shared
     * between the two.
     */
    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout1;
    }


    @Override
    public void success() {
        try {
            // Passes "android" to the page's "deviceType" handler; the Integer reply is ignored
            // and any exception is caught and dropped.
            webView.callHandler("deviceType", new Object[]{"android"},
                    new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                        }
                    });
        }catch (Exception e){}
    }

    //阿里妈妈
    private CompletionHandler<String> albc_handler;

    /**
     * Bridge for the page; its private buy helpers take the goods map that has been parsed from
     * the page's data.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        String oauth_url = "";

        public MyWebViewBaseObject(Context context) {
            super(context);
            // Every bridge built by this fragment passes "0" to setIsShowBack, a step the
            // activity's bridge does not take.
            setIsShowBack("0");
        }

        //商品分享
        @JavascriptInterface
        public void toShare(final Object params) {
            Gson gson = new Gson();
            // JSONObject to text to HashMap, so the map can travel as an Intent extra; this
            // fragment opens ShareActivity, not the ShareActivity_2 that the activity opens.
            String coupon_item_info = ((JSONObject) params).toString();
            HashMap datas = (HashMap) JsonUtils.stringToJsonObject(coupon_item_info);
            Intent intenttx = new Intent(getContext(), ShareActivity.class);
            intenttx.putExtra("obj", datas);
            intenttx.putExtra("type", 1);
            startActivity(intenttx);
        }

        @JavascriptInterface
        public void buyGoods(Object params) {
            // The goods payload is passed unchanged to openGood.
            openGood(params);
        }

        //拼多多商品链接
        private void buy_pdd(HashMap datas) {
            // A missing key gives the text "null", which is not empty, so the launch below is
            // skipped only for an explicitly empty value.
            String clickUrl = String.valueOf(datas.get("coupon_url"));
            // An empty TOKEN, also the default when none was saved, sends the user to
            // LoginSelectActivity instead of the link.
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginSelectActivity.class);
                startActivity(intent);

            } else {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intenttx = new Intent();
                    intenttx.setAction("android.intent.action.VIEW");
                    intenttx.addCategory("android.intent.category.DEFAULT");    //设置intent.addCategory(); 增设数据处理
                    intenttx.setData(Uri.parse(clickUrl));   //设置intent.setData(); 增设数据来源
                    startActivity(intenttx);
                }
            }
        }

        //判断淘宝打开方式
        private void buy_taobao(HashMap datas) {
            // An empty rid opens the oauth_url page; otherwise the coupon URL opens in the Taobao
            // app or in a browser.
            String tkl = String.valueOf(datas.get("rid"));
            // Local variable that hides the bridge field of the same name, so that field is not
            // touched here.
            String oauth_url = String.valueOf(datas.get("oauth_url"));
            String clickUrl = String.valueOf(datas.get("coupon_url"));
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginSelectActivity.class);
                startActivity(intent);
                // Returning keeps a logged-out user from going on to a purchase route.
                return;
            }
            if (TextUtils.isEmpty(tkl)) {
                Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                intent.putExtra("url", oauth_url);
                startActivity(intent);
            } else {
                //本地是否安装淘宝
                boolean is = PackageUtils.checkHasApp(getContext(), 1);
                if (is) {
                    String buyUrl = clickUrl;
                    if (buyUrl.startsWith("https://")) {
                        buyUrl = buyUrl.replaceFirst("https://", "taobao://");
                    }
                    if (buyUrl.startsWith("http://")) {
                        buyUrl = buyUrl.replaceFirst("http://", "taobao://");
                    }
                    if (buyUrl.startsWith("tbopen://")) {
                        buyUrl = buyUrl.replaceFirst("tbopen://", "taobao://");
                    }
                    Intent in = new Intent();
                    in.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(buyUrl);
                    in.setData(content_url);
                    // NEW_TASK opens the app's activity in its own task.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } else {
                    //启动淘宝网页版
                    Intent intenttx = new Intent();
                    // Without the app, the unrewritten coupon URL goes to any VIEW handler.
                    intenttx.setAction("android.intent.action.VIEW");
                    intenttx.addCategory("android.intent.category.DEFAULT");    //设置intent.addCategory(); 增设数据处理
                    intenttx.setData(Uri.parse(clickUrl));   //设置intent.setData(); 增设数据来源
                    startActivity(intenttx);

                }
            }
        }

        //京东商品打开
        private void buy_jd(HashMap datas) {
            // Only shortURL matters here; when it is empty after login, a toast is shown and
            // nothing opens.
            String shortURL = String.valueOf(datas.get("shortURL"));
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginSelectActivity.class);
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(shortURL)) {
                    KaipuleUtils.getInstance(getContext()).openUrlToApp(shortURL);
                } else {
                    Toast.makeText(getContext(), "商品链接获取失败，请重新加载...", Toast.LENGTH_SHORT).show();
                }
            }
        }

        //阿里妈妈
        @JavascriptInterface
        public void albcAuth(final Object params, final CompletionHandler<String> handler) {
            // Kept in the fragment field so that onActivityResult can reach it; a repeated
            // albcAuth call overwrites the earlier handler.
            albc_handler = handler;
            new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    try {
                        // Read when the dialog closes; a missing "url" key leaves oauth_url empty,
                        // and the page then gets "fail".
                        oauth_url = ((JSONObject) params).getString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        oauth_url = "";
                    }
                    if (TextUtils.isEmpty(oauth_url)) {
                        albc_handler.complete("fail");
                    } else {
                        if (confirm) {
                            Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
                            intent.putExtra("url", oauth_url);
                            // Called on the fragment, so the result for request code 5 comes back
                            // to this fragment's onActivityResult.
                            startActivityForResult(intent, 5);
                        } else {
                            albc_handler.complete("fail");
                        }
                    }
                }
            }).setTitle("淘宝渠道认证").show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 is handled; the outcome is read from the TBAUTH preference, not from
        // resultCode or data.
        switch (requestCode) {
            case 5:
                // An unset TBAUTH reads as 1 and gives "fail"; only a stored 0 gives "success".
                int tbauth = (int) SharedPreferencesUtils.get(getContext(), "TBAUTH", 1);
                if (tbauth == 0) {//认证成功
                    albc_handler.complete("success");
                } else {//未认证
                    albc_handler.complete("fail");
                }
                break;
            default:
                break;
        }
    }

}
