/*
 * A short-lived service that starts initialising the X5 web engine and stops itself when the SDK
 * reports the web view ready. Initialisation begins in onCreate, so starting the service again
 * while it runs does not begin it twice.
 */
package com.by.yuquan.app.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 后台预加载 X5 内核，首次打开网页时不用再等内核初始化；加载完成后自行停止
 */
public class PreLoadX5Service extends Service {

    private static final String TAG = "PreLoadX5Service";

    private final QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean isX5Core) {
            // isX5Core 为 false 时网页使用系统 WebView
            Log.i(TAG, "X5 onViewInitFinished: " + isX5Core);
            // The service ends once initialisation reports back, whether or not the X5 engine
            // loaded.
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is used so the SDK does not hold the service itself.
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not restart the service to finish preloading.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
