/*
 * Stand-in for the my_library helper library's ShareManager: shares through the system share sheet
 * (ACTION_SEND / ACTION_SEND_MULTIPLE with a chooser), aimed at the target app the caller names
 * ("wchat" is WeChat; "qq" and "qq_zone" are QQ; any other name leaves the choice to the user).
 * Images are first saved with Tools.saveImageToSdCard and shared as content: uris of this app's
 * FileProvider (authority "<package>.provider", the one the app already uses; a plain file: uri if
 * that provider does not cover the file). A share whose target app is not installed, or with no
 * image that could be saved, fails through ShareLister.fail; the callbacks run on the main thread.
 */
package com.xu.my_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class ShareManager {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareManager(Context context) {
        this.context = context;
    }

    /** Shares the images (urls or local paths) with text to the app named by shareObj. */
    public void setShareImage(int type, final ArrayList images, final String text, String shareObj,
                              final ShareLister lister) {
        final String target = targetPackage(shareObj);
        if (target != null && !Tools.isAppAvilible(context, target)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    lister.fail();
                }
            });
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = saveAll(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uris.isEmpty()) {
                            lister.fail();
                            return;
                        }
                        startShare(imageIntent(uris, text), target);
                        lister.success();
                    }
                });
            }
        }.start();
    }

    /** Shares the link with its title and description to the app named by target; false if that app is not installed. */
    public boolean setShareUrl(int type, String url, String title, String desc, String target) {
        String pkg = targetPackage(target);
        if (pkg != null && !Tools.isAppAvilible(context, pkg)) {
            return false;
        }
        ArrayList<String> parts = new ArrayList<>();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", parts));
        startShare(intent, pkg);
        return true;
    }

    /** Saves the images and offers them to any app through the share sheet. */
    public void systemShareImages(final ArrayList<String> images) {
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = saveAll(images);
                if (uris.isEmpty()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startShare(imageIntent(uris, null), null);
                    }
                });
            }
        }.start();
    }

    private static String targetPackage(String shareObj) {
        if ("wchat".equals(shareObj)) {
            return "com.tencent.mm";
        }
        if ("qq".equals(shareObj) || "qq_zone".equals(shareObj)) {
            return "com.tencent.mobileqq";
        }
        return null;
    }

    private ArrayList<Uri> saveAll(ArrayList images) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (images == null) {
            return uris;
        }
        for (Object image : images) {
            String path = Tools.saveImageToSdCard(context, String.valueOf(image));
            if (path != null) {
                File file = new File(path);
                try {
                    uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
                } catch (RuntimeException e) {
                    // no such provider, or it does not cover the pictures folder
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        return uris;
    }

    private static Intent imageIntent(ArrayList<Uri> uris, String text) {
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void startShare(Intent intent, String targetPackage) {
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public interface ShareLister {
        void success();

        void fail();
    }
}
