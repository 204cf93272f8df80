/*
 * Stand-in for the JD Kepler SDK's KeplerApiManager: JD's authorization server cannot be reached
 * from this machine, so asyncInitSdk answers onFailure. Opening a JD page hands the url to the JD
 * app when the device has one that takes it, and otherwise answers OpenAppAction.STATUS_NO_APP so
 * the caller can show the url itself.
 */
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;

public class KeplerApiManager {
    private static final String JD_APP_PACKAGE = "com.jingdong.app.mall";
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static void asyncInitSdk(Context context, String appKey, String keySecret,
                                    final AsyncInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    /** Asks the JD app to show url; the answer comes through action on the main thread. */
    public void openAppWebViewPage(Context context, final String url, final OpenAppAction action) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(JD_APP_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final int status;
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            status = OpenAppAction.STATUS_OPENED;
        } else {
            status = OpenAppAction.STATUS_NO_APP;
        }
        if (action != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    action.onStatus(status, url);
                }
            });
        }
    }
}
