/*
 * Process-wide singleton that holds the application Context and reports screen width and height,
 * status bar height, and dp/px conversions from the current display density. Each call reads the
 * metrics again, so values follow configuration changes.
 */
package com.by.yuquan.base;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenTools {

    private static ScreenTools screenTools;
    private Context context;

    private ScreenTools(Context context) {
        // The first caller's context creates the instance; the context passed in later calls is
        // ignored.
        this.context = context.getApplicationContext();
    }

    public static ScreenTools instance(Context context) {
        if (screenTools == null) {
            screenTools = new ScreenTools(context);
        }
        return screenTools;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5 before truncation rounds half up for positive values; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * getDensity() + 0.5f);
    }

    public int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取系统的 status_bar_height
     */
    public int getStatusBarHeight() {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define the status_bar_height dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }
}
