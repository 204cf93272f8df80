/*
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder: holds the notification settings the
 * app gives; with no push service (see JPushInterface) no notification is built from them.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
