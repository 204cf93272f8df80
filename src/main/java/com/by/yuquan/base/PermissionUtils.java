/*
 * Requests the storage, phone state, camera and location permissions in one batch at runtime. The
 * request is made only when write-storage has not been granted.
 */
package com.by.yuquan.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionUtils {

    // 所需的全部权限
    static private String PERMISSIONS_STORAGE[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * This code is passed back to the activity's permission result callback.
     */
    static private int REQUEST_CODE = 1;

    //检查是否具有权限
    public static void checkPermission(Activity context) {
        // The test > 21 also sends API 22 down the request path.
        if (Build.VERSION.SDK_INT > 21) { //6.0才用动态权限
            // 检查该权限是否已经获取
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(context, PERMISSIONS_STORAGE, REQUEST_CODE);
            }else {
                // Having write-storage is taken as having everything, so the other permissions are
                // not checked.
                Log.d("ContentValues", "已有权限");
            }
        }else {
            Log.d("ContentValues", "小于 6.0");
        }
    }

}
