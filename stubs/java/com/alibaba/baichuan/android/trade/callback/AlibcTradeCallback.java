/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeCallback: the outcome of an AlibcTrade
 * call (the stand-in always answers onFailure).
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int errCode, String errMsg);
}
