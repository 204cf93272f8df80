/*
 * Stand-in for the QQ open SDK's Tencent: the QQ SDK's own link to the QQ app cannot be had, so a
 * share is handed to the QQ app as plain text (title, summary and link) through the system's
 * ACTION_SEND when the device has a QQ app that takes it (answering onComplete), and otherwise
 * fails through the listener's onError. The result hooks have no QQ result to read.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int QQ_NOT_INSTALLED = -1;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        List<String> parts = new ArrayList<>();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                parts.add(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", parts));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(new UiError(QQ_NOT_INSTALLED, "QQ未安装"));
            }
            return;
        }
        activity.startActivity(intent);
        if (listener != null) {
            listener.onComplete(null);
        }
    }
}
