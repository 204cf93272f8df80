/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTrade: opening a Taobao page or trade needs
 * the Taobao trade service, which this machine has not, so each call answers through its
 * callback (onFailure) that nothing was opened and no trade was done.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        notDone(callback);
    }

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams, Object taokeParams,
                                     Map<String, String> exParams, AlibcTradeCallback callback) {
        notDone(callback);
    }

    private static void notDone(final AlibcTradeCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(AlibcTradeSDK.NO_TRADE_SERVICE, "未完成：没有百川交易服务");
            }
        });
    }
}
