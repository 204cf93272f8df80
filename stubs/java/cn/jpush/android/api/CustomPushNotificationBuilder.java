/*
 * Stand-in for the JPush SDK's CustomPushNotificationBuilder: a notification builder with the
 * app's own layout; with no push service (see JPushInterface) it is never used to build one.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId,
                                         int textId, int timeId) {
        super(context);
    }
}
