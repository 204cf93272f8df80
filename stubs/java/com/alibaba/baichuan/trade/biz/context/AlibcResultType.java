/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcResultType: the kind of a finished trade.
 */
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
