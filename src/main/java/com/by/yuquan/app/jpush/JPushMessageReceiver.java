/*
 * Listens for JPush custom-message broadcasts and ignores every other action. It copies the title,
 * message and extras into a new intent that uses MainTabAcitivity's action and key names. It then
 * sends that intent only inside the app process, through LocalBroadcastManager.
 */
package com.by.yuquan.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.by.yuquan.app.MainTabAcitivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息，转给首页 MainTabAcitivity.MessageReceiver
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainTabAcitivity.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE));
            msgIntent.putExtra(MainTabAcitivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainTabAcitivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // Because the broadcast is local, only receivers registered in this process through
            // the local manager receive it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
