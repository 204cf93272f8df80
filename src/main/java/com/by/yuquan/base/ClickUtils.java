/*
 * Throttles clicks with shared static state. A call passes when nothing has passed yet or when at
 * least delayTime ms have gone by. A passing call on the main thread also opens a window in which
 * later main-thread calls pass as well. A runnable posted to the main looper closes that window.
 */
package com.by.yuquan.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 防止重复点击：两次点击间隔不小于给定时间时返回 true（这次点击有效），否则返回 false
 * 同一次点击的处理里再次调用（如分享按钮先复制文案、复制方法自己也判断）仍算这一次点击，返回 true
 */
public class ClickUtils {

    /** 默认的最小点击间隔（毫秒） */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = -1;
    //主线程正在处理的那次有效点击，处理完后清除
    private static boolean inClick = false;

    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    public static synchronized boolean isFastClick(int delayTime) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (inClick && onMain) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        // With 1000 ms: a click at 5000 passes, one at 5600 fails, and one at 6000 passes; failed
        // calls leave lastClickTime unchanged.
        if (lastClickTime < 0 || now - lastClickTime >= delayTime) {
            lastClickTime = now;
            if (onMain) {
                inClick = true;
                // The runnable runs only after the current main-thread message ends, which closes
                // the nested-call window.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        inClick = false;
                    }
                });
            }
            return true;
        }
        return false;
    }
}
