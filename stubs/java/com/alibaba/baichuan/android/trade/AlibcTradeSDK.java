/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeSDK: the Taobao trade service cannot be
 * had on this machine, so asyncInit answers through its callback that the SDK did not start.
 */
package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    /** Code given to the callbacks of the Baichuan stand-ins: the trade service is not there. */
    static final int NO_TRADE_SERVICE = -1;

    public static void asyncInit(Context context, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NO_TRADE_SERVICE, "百川交易服务不可用");
            }
        });
    }
}
