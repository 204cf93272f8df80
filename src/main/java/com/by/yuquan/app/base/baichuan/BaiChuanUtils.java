/*
 * Wraps the Baichuan trade SDK behind a singleton that opens shopping pages and runs an
 * authorization flow. auth makes sure the user is logged in through AlibcLogin, then asks
 * LoginService for an authorization URL. Whether that request succeeds or fails, a URL is posted
 * as message 1 to a Handler, which passes it to showUrl to open it through AlibcTrade. showUrl and
 * openGood cast the static context to Activity, and both report results as toasts through
 * BaichuanTradeCallback.
 */
package com.by.yuquan.app.base.baichuan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BaiChuanUtils {
    private static BaiChuanUtils baiChuanUtils;
    /**
     * Static, and replaced on every getInstance call, so pages open on whichever Activity asked
     * last.
     */
    private static Context mContext;
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private Handler handler;

    private BaiChuanUtils(Context context) {
        // Pages open in Auto mode aimed at the taobao client with an empty back URL, falling back
        // to an H5 page if the native open fails.
        alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // Bound to the looper of the constructing thread; message 1 carries the URL string so
        // service callbacks reach showUrl on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        showUrl(String.valueOf(msg.obj));
                        break;
                }
                return false;
            }
        });

    }

    public static BaiChuanUtils getInstance(Context context) {
        mContext = context;
        if (baiChuanUtils == null) {
            baiChuanUtils = new BaiChuanUtils(context);
        }
        return baiChuanUtils;
    }

    /**
     * If a session already exists the URL is fetched at once; otherwise the login screen is shown
     * and the fetch happens only after a successful login.
     */
    public void auth(final String authUrl) {
        AlibcLoginCallback callback = new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nick) {
                getAuthUrl(authUrl);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        };
        WeakReference<AlibcLoginCallback> loginCallbackWeakReference = new WeakReference<>(callback);
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            getAuthUrl(authUrl);
            //已登录态，此时可拿到相应的会话信息，如用户昵称，用户 id 等
        } else {
            alibcLogin.showLogin(loginCallbackWeakReference.get());   //登录的回调
        }
    }

    private void getAuthUrl(final String authUrl) {
        LoginService.getInstance(mContext).authZiyouTaobao(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 1;
                // Defaults to "1" so that, if reading the code throws, the passed-in authUrl is
                // used.
                String code = "1";
                try {
                    code = String.valueOf(msg.get("code"));
                } catch (Exception e) {

                }
                // For example, code "0" with data "u" opens "u"; any other code opens authUrl
                // unchanged.
                if ("0".equals(code)) {
                    message.obj = String.valueOf(msg.get("data"));
                } else {
                    message.obj = authUrl;
                }
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                // A failed request still opens the caller's authUrl, so the flow always ends on
                // some page.
                Message message = new Message();
                message.what = 1;
                message.obj = authUrl;
                handler.sendMessage(message);
            }
        });
    }

    public void exitAlbc() throws Exception {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Both logout results are ignored, so callers get no signal either way.
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String userid, String userNick) {
                //logout成功
            }

            @Override
            public void onFailure(int code, String msg) {
                //logout失败
            }
        });
    }

    public void showUrl(String url) {
        // Reads the static context, which must be an Activity for the cast below.
        final Context context = this.mContext;  //设置上下文
        try {
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            };
            // Exceptions from the cast or the SDK are swallowed, so a URL that fails to open shows
            // nothing.
            AlibcTrade.openByUrl((Activity) context, "", url, null, webViewClient, new WebChromeClient(), alibcShowParams, null, null, new BaichuanTradeCallback());
        } catch (Exception e) {

        }
    }

    /**
     * 打开商品详情页
     */
    public void openGood(String id) {
        // Opens the product detail page for the given id under the "detail" business code, with
        // the same show params as showUrl.
        AlibcBasePage page = new AlibcDetailPage(id);

        AlibcTrade.openByBizCode((Activity) mContext, page, null, new WebViewClient(), new WebChromeClient(), "detail",
                alibcShowParams, null, exParams, new BaichuanTradeCallback());
    }

    class BaichuanTradeCallback implements AlibcTradeCallback {

        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            //交易成功回调
            if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                Toast.makeText(mContext, "加购成功", Toast.LENGTH_SHORT).show();
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                // The toast appends the paid order list to the message.
                Toast.makeText(mContext, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // Any SDK error is shown to the user with its code and message.
            Toast.makeText(mContext, "电商SDK出错,错误码=" + errCode + " / 错误消息=" + errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
