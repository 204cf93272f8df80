package com.by.yuquan.base;

import android.os.SystemClock;

/**
 * 防止重复点击：两次点击间隔不小于给定时间时返回 true（这次点击有效），否则返回 false
 */
public class ClickUtils {

    /** 默认的最小点击间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = -1;

    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    public static synchronized boolean isFastClick(int delayTime) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= delayTime) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
