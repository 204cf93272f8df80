/*
 * Static helpers for package, label, device and task information. Each catches failures and falls
 * back to an empty string, or to the caller's own class name for the top activity. Both version
 * lookups go through getPackageInfo, which gives null for a null context or any lookup error.
 */
package com.by.yuquan.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 应用信息工具：版本、名称、设备号、栈顶页面
 */
public class AppUtils {

    /**
     * 版本名称（versionName），取不到时返回 ""
     */
    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号（versionCode），给 h5 的 "codeVersion" 使用；没有 Context 参数，取当前进程的 Application
     */
    public static String getAppVersion() {
        Context app = null;
        try {
            // Reflection on ActivityThread.currentApplication gets the process Application without
            // a Context; if it fails, app stays null and the result is empty.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
        }
        PackageInfo info = getPackageInfo(app);
        // versionCode is an int turned into text, e.g. 12 becomes "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(appInfo));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备 IMEI，没有权限或取不到时返回 ""
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            // The permission is checked first, so a missing grant returns empty instead of calling
            // getDeviceId.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前栈顶 Activity 的完整类名
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Activity context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the most recent task; on newer Android versions the list covers only
            // the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
        }
        // Fallback when the list is empty, has no top activity, or the call throws: the caller's
        // own class name.
        return context.getClass().getName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flag 0 asks for basic package info, enough for versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
