/*
 * Checks the server for a newer app version and offers an update dialog, through a lazily created
 * singleton. updateApp sends the current version name to ConfigService. On code "0" it parses the
 * payload into DownLoadInfo and posts message 0, either to a caller's Handler or to the internal
 * one. The internal handler shows the dialog unless the user already declined that exact version
 * in the "NOUPAPP" preference and nothing forces the dialog. Confirming either opens the URL in
 * another app or starts a background download through AppDownloadManager. Declining stores the
 * version so later silent checks skip it.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.UpdateAppDialog;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UpdateAppUtil {
    private final String TAG = "UpdateAppUtil";
    /**
     * The instance is created once, but context and mDownloadManager are static and are replaced
     * on every getInstance call.
     */
    private static UpdateAppUtil updateAppUtil;
    private static Context context;
    private static AppDownloadManager mDownloadManager;
    private Handler handler;
    /**
     * Set by each updateApp call and read later, when message 0 or 201 reaches the internal
     * handler.
     */
    private boolean isForceCheck = false;

    /**
     * Any exception from initHandler is swallowed here, so the instance is still returned.
     */
    private UpdateAppUtil() {
        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    /**
     * c is cast to Activity to build a fresh AppDownloadManager on every call, so passing a
     * non-Activity context throws ClassCastException.
     */
    public static UpdateAppUtil getInstance(Context c) {
        context = c;
        mDownloadManager = new AppDownloadManager((Activity) c);
        if (updateAppUtil == null) {
            updateAppUtil = new UpdateAppUtil();
        }
        return updateAppUtil;
    }

    public AppDownloadManager getmDownloadManager() {
        return mDownloadManager;
    }

    private void initHandler() throws Exception {
        // Handler(Callback) binds to the looper of the thread that first builds the singleton, so
        // the dialog and toasts run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {

                    case 0:
                        DownLoadInfo downLoadInfo = (DownLoadInfo) message.obj;
                        String noupapp_version = String.valueOf(SharedPreferencesUtils.get(context, "NOUPAPP", ""));
                        // For example, with "2.1.0" stored as declined, a server version of
                        // "2.1.0", isForceCheck false and is_force 0, no dialog appears; with
                        // is_force 1 it appears again.
                        if (!noupapp_version.equals(downLoadInfo.getVersion()) || isForceCheck || downLoadInfo.getIs_force() != 0) {
                            showUpdateDialog(downLoadInfo);
                        }
                        break;
                    case 201:
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    private void showUpdateDialog(DownLoadInfo downLoadInfo) {
        UpdateAppDialog forceDialog = new UpdateAppDialog(context, R.style.dialog, downLoadInfo.getUpdate_logs(), downLoadInfo.getIs_force(), new UpdateAppDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Type 2 hands the URL to any app that handles ACTION_VIEW in a new task;
                    // every other value downloads the APK in the background.
                    if (downLoadInfo.download_type == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(downLoadInfo.getDownload_url());
                        intent.setData(contentUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        downApp(dialog, downLoadInfo);
                        dialog.dismiss();
                        Toast.makeText(context, "已为你转为后台下载，下载中将不影响你的操作。", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Declining records the version, which the check in the handler compares
                    // against; a null version leaves the previous record in place.
                    if (downLoadInfo.getVersion() != null) {
                        SharedPreferencesUtils.put(context, "NOUPAPP", downLoadInfo.getVersion());
                    }
                }
            }
        });
        forceDialog.show();
    }

    /**
     * Replaces any earlier progress listener on the current manager with one that only logs bytes,
     * then starts the download titled with the app name.
     */
    private void downApp(final Dialog dialog, final DownLoadInfo downLoadInfo) {
        String title = AppUtils.getAppName(context);
        String desc = "版本更新";

        AppDownloadManager.OnUpdateListener listener = new AppDownloadManager.OnUpdateListener() {
            @Override
            public void update(int currentByte, int totalByte) {
                Log.i(TAG, "==========currentByte=====" + currentByte + "=======totalByte==" + totalByte);
            }
        };
        mDownloadManager.setUpdateListener(listener);
        mDownloadManager.downloadApk(downLoadInfo.getDownload_url(), title, desc);
    }

    /**
     * When hdler is null the internal handler does the work; otherwise the caller's Handler
     * receives message 0 with a DownLoadInfo, or an empty 201.
     */
    public void updateApp(boolean isForceCheck, final Handler hdler) {
        this.isForceCheck = isForceCheck;
        ConfigService.getInstance(context).updateApp(AppUtils.getVerName(context), new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The code is compared as text, so only a value whose String.valueOf is exactly
                // "0" counts as an update.
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    // The untyped map value is written back to JSON so Gson can rebuild it as a
                    // typed DownLoadInfo.
                    String data = new Gson().toJson(msg.get("data"));
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            DownLoadInfo downLoadInfo = new Gson()
                                    .fromJson(data,
                                            new TypeToken<DownLoadInfo>() {
                                            }.getType());

                            Message message = new Message();
                            message.what = 0;
                            message.obj = downLoadInfo;
                            if (hdler == null) {
                                handler.sendMessage(message);
                            } else {
                                hdler.sendMessage(message);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else if ("201".equals(String.valueOf(msg.get("code")))) {
                    // With the internal handler, the up-to-date toast appears only for a forced
                    // check; a caller's Handler always gets 201.
                    if (hdler == null) {
                        if (isForceCheck) {
                            handler.sendEmptyMessage(201);
                        }
                    } else {
                        hdler.sendEmptyMessage(201);
                    }

                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }

    /**
     * Gson fills these fields by matching the JSON keys to the field names.
     */
    class DownLoadInfo implements Serializable {
        private String version = "";
        private int device_type = 1;
        private int download_type;
        private String download_url;
        private int is_force;
        private String update_log;
        private ArrayList<String> update_logs;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getDownload_type() {
            return download_type;
        }

        public void setDownload_type(int download_type) {
            this.download_type = download_type;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public ArrayList<String> getUpdate_logs() {
            return update_logs;
        }

        public void setUpdate_logs(ArrayList<String> update_logs) {
            this.update_logs = update_logs;
        }
    }
}
