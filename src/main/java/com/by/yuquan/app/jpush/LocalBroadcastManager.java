/*
 * Wraps the support library's LocalBroadcastManager and passes each register, unregister and send
 * call straight through to it. Each getInstance call creates a new wrapper, but every wrapper
 * holds the manager that the library returns for the context. A receiver registered through one
 * wrapper therefore receives broadcasts sent through another.
 */
package com.by.yuquan.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 应用内广播（推送自定义消息转给首页 MainTabAcitivity.MessageReceiver）
 * 交给支持库的 LocalBroadcastManager（进程内单例）完成
 */
public class LocalBroadcastManager {
    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // Creates a fresh wrapper on each call; the wrapper holds no state except the delegate.
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // Delivery happens asynchronously on the main thread. The result is true when at least one
        // registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
