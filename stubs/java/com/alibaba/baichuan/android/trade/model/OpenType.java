/*
 * Stand-in for the Alibaba Baichuan trade SDK's OpenType: where a trade page opens.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
