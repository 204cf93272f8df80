/*
 * Callback from Banner when an image is tapped, given its 0-based real index.
 */
package com.by.yuquan.app.base.banner.listener;

/**
 * 轮播图点击，position 为第几张图
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
