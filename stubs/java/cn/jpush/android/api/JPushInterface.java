/*
 * Stand-in for the JPush SDK's JPushInterface: there is no push service or push server on this
 * machine, so init only notes the settings it is given, no registration id is ever issued, and
 * setting an alias/tags answers through its callback that it was not done.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    /** Code given to TagAliasCallback: no push service took the alias and tags. */
    private static final int NO_PUSH_SERVICE = -1;
    /** The broadcast a custom message arrives in, and its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
        Log.i(TAG, "stand-in: no push service on this device, init does nothing");
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        // no push ever arrives, so no notification is ever built
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    /** No push server registered this device: the id is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NO_PUSH_SERVICE, alias, tags);
            }
        });
    }
}
