/*
 * Downloads an APK through the system DownloadManager, reports progress and opens the installer
 * for the finished file. downloadApk enqueues the request and then calls register, which adds a
 * content observer that calls queryProgress on each change and a broadcast receiver that waits for
 * completion. Both listeners are kept in fields and removed by unregister, which runs before each
 * new download and when the tracked download completes, so only one download is followed at a
 * time. downloadId links the enqueue call, the progress query and the completion filter.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * 用系统 DownloadManager 下载新版本 apk（通知栏显示进度），下载进度回调 OnUpdateListener，
 * 下载完成后调起系统安装
 */
public class AppDownloadManager {

    private static final String TAG = "AppDownloadManager";
    private static final String APK_NAME = "update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public interface OnUpdateListener {
        void update(int currentByte, int totalByte);
    }

    private Context context;
    private DownloadManager downloadManager;
    /**
     * -1 means nothing is enqueued yet; DownloadManager ids are non-negative, so a broadcast
     * without an id (default -1) still would not match a real download.
     */
    private long downloadId = -1;
    private OnUpdateListener updateListener;
    private ContentObserver downloadObserver;
    private BroadcastReceiver completeReceiver;

    public AppDownloadManager(Context context) {
        // Keeping the application context lets the observer and receiver outlive the calling
        // Activity without holding it.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void downloadApk(String apkUrl, String title, String desc) {
        // Drops listeners from an earlier call so repeated downloads never stack observers or
        // receivers.
        unregister();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType(APK_MIME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // When external storage is unavailable no destination is set and DownloadManager uses its
        // own default location.
        if (dir != null) {
            // 删掉上次下载的安装包，避免系统自动改名
            File old = new File(dir, APK_NAME);
            if (old.exists()) {
                // The download is then saved under the fixed name update.apk instead of a renamed
                // copy such as update-1.apk.
                old.delete();
            }
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        }
        downloadId = downloadManager.enqueue(request);
        // Registered only after enqueue, so downloadId already holds the new id when the first
        // callback arrives.
        register();
    }

    private void register() {
        downloadObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                queryProgress();
            }
        };
        // The true flag also matches child URIs, so changes to any download row trigger a query;
        // progress is still read only for downloadId.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // ACTION_DOWNLOAD_COMPLETE is sent for every download, including failed or
                // cancelled ones, so the id filter and the later status check are both needed.
                if (id == downloadId) {
                    // Unregistering first stops further progress callbacks once installation
                    // begins.
                    unregister();
                    installApk(id);
                }
            }
        };
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void unregister() {
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        if (completeReceiver != null) {
            context.unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }

    private void queryProgress() {
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // Progress is only queried and reported while a listener is set; an empty cursor means
            // the download was removed.
            if (cursor != null && cursor.moveToFirst() && updateListener != null) {
                // For example, 3,145,728 of 10,485,760 bytes is passed as update(3145728,
                // 10485760); the total is -1 until the server's size is known.
                int current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                updateListener.update(current, total);
            }
        } catch (Exception e) {
            Log.e(TAG, "queryProgress: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 下载成功时调起安装；7.0 起用 DownloadManager 给出的 content:// 地址
     */
    private void installApk(long id) {
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            // The download row can be missing if the user deleted it from the notification before
            // this query ran.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                Log.i(TAG, "download failed, status=" + status);
                return;
            }
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = downloadManager.getUriForDownloadedFile(id);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
            // getUriForDownloadedFile can return null, and then no install screen is opened.
            if (uri == null) {
                return;
            }
            intent.setDataAndType(uri, APK_MIME);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "installApk: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
