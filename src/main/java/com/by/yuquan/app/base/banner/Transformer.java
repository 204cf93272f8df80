package com.by.yuquan.app.base.banner;

/**
 * 轮播图的翻页效果
 */
public enum Transformer {
    /** 普通左右平移 */
    Default
}
