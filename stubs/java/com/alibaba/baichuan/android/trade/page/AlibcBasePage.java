/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcBasePage: the base type of the Taobao pages
 * AlibcTrade.openByBizCode takes.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
