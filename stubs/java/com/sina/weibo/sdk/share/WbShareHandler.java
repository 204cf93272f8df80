/*
 * Stand-in for the Weibo SDK's WbShareHandler: the Weibo SDK's own link to the Weibo app cannot be
 * had, so a message is handed to the Weibo app as plain text (title, text, description, link or
 * image path) through the system's ACTION_SEND when the device has a Weibo app that takes it.
 * Without one nothing is shared; the callers give no listener to tell, so it is only logged.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        List<String> parts = new ArrayList<>();
        if (message.textObject != null) {
            add(parts, message.textObject.title, message.textObject.text,
                    message.textObject.description, message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            add(parts, message.imageObject.title, message.imageObject.description,
                    message.imageObject.imagePath);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WEIBO_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", parts));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Log.w("WbShareHandler", "no Weibo app on this device: nothing shared");
            return;
        }
        activity.startActivity(intent);
    }

    private static void add(List<String> parts, String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                parts.add(v);
            }
        }
    }
}
