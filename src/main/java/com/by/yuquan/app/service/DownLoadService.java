/*
 * Runs each start request once. A non-empty url extra goes straight to the download step;
 * otherwise the installed version name is sent to the update check, and its download_url, if any,
 * is used. Every path ends in stopSelf, and no client can bind.
 */
package com.by.yuquan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.by.yuquan.app.base.appupdate.AppDownloadManager;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台下载新版本 apk：intent 带 "url" 时直接下载；不带时先向服务器查新版本（UPDATEAPP），
 * 有新版本就下载它的 download_url。下载交给系统 DownloadManager，完成后调起安装，本服务随即停止
 */
public class DownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like one without a url and leads to the update check.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            download(url);
        } else {
            checkUpdate();
        }
        return START_NOT_STICKY;
    }

    private void checkUpdate() {
        ConfigService.getInstance(this).updateApp(AppUtils.getVerName(this), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String url = null;
                // Example: code 0 with data {download_url: X} downloads X, while code 1, a non-map
                // data or a missing url stops the service. Comparing through String.valueOf lets
                // both an Integer 0 and the string "0" match.
                if ("0".equals(String.valueOf(msg.get("code"))) && msg.get("data") instanceof Map) {
                    Object u = ((Map) msg.get("data")).get("download_url");
                    url = u == null ? null : String.valueOf(u);
                }
                if (!TextUtils.isEmpty(url)) {
                    download(url);
                } else {
                    stopSelf();
                }
            }

            @Override
            public void fail(HashMap msg) {
                stopSelf();
            }
        });
    }

    private void download(String url) {
        new AppDownloadManager(this).downloadApk(url, AppUtils.getAppName(this), "版本更新");
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
