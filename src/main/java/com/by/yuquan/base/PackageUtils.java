/*
 * Checks whether a shopping app is installed. A numeric shop type is mapped to a fixed package
 * name, which is then searched for in the device's installed package list.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {

    public static boolean checkHasApp(Context context, int shopType) {

        boolean HasApp = false;

        // Any code other than 1 to 4, such as 0 or 5, returns false without querying the package
        // manager.
        switch (shopType) {

            case 1://淘宝
                HasApp = PackageUtils.checkPackage(context, "com.taobao.taobao");
                break;
            case 2://京东
                HasApp = PackageUtils.checkPackage(context, "com.jingdong.app.mall");
                break;
            case 3://拼多多
                HasApp = PackageUtils.checkPackage(context, "com.xunmeng.pinduoduo");
                break;
            case 4://天猫
                HasApp = PackageUtils.checkPackage(context, "com.tmall.wireless");
                break;
            default:
                HasApp = false;
                break;
        }

        return HasApp;

    }

    /**
     * @param context
     * @param targetPackage 要判断应用的包名
     * @return boolean
     */
    public static boolean checkPackage(Context context, String targetPackage) {
        // A null or empty name returns false without querying the package manager.
        if (targetPackage == null || "".equals(targetPackage))
            return false;
        try {
            // Only packages currently installed are listed; packages that were uninstalled but
            // kept their data are not counted as present.
            List<PackageInfo> packageInfos = context.getPackageManager()
                    .getInstalledPackages(0);
            // Linear scan with an exact package name match.
            for (int i = 0; i < packageInfos.size(); i++) {
                if (targetPackage.equals(packageInfos.get(i).packageName))
                    return true;
            }
        } catch (Exception e) {
            // Any failure from the package manager is reported as not installed.
            return false;
        }
        return false;
    }
}
