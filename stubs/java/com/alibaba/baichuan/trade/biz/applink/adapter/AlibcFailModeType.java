/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcFailModeType: what to do when the Taobao app
 * cannot be opened.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
