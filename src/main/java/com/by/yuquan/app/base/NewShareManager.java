/*
 * Shares to Qzone through the Tencent SDK, with one path for a list of images and one for a link.
 * Both paths first check that the mobile QQ package is installed. The image path saves each image
 * to local storage on a background thread. It then posts to the main thread to call publishToQzone
 * and map the SDK callbacks onto ShareLister. The link path builds its parameters and calls
 * shareToQzone at once, with no result callback.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.by.yuquan.app.AppApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xu.my_library.Tools;

import java.util.ArrayList;

/**
 * 通过 QQ 分享到 QQ 空间（QQ 互联 SDK）
 * 没有安装 QQ 时：链接分享返回 false，图片分享回调 fail
 */
public class NewShareManager {
    /**
     * Package name checked with Tools.isAppAvilible before either share is attempted.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private Context context;
    private Tencent mTencent;
    /**
     * Used to return to the main thread for listener calls and SDK calls.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public NewShareManager(Context context) {
        this.context = context;
        mTencent = Tencent.createInstance(AppApplication.QQ_APP_ID, context);
    }

    public interface ShareLister {
        void success();

        void fail();
    }

    /**
     * 图片发表到 QQ 空间（先把图片存到本地，再以说说形式发表）
     */
    public void setShareImageToQQzoneByQQ(int type, final ArrayList images, final String txt, String shareObj, final ShareLister lister) {
        // The missing-QQ failure is posted rather than called directly, so the listener always
        // hears back on the main thread, as in the success path.
        if (!Tools.isAppAvilible(context, QQ_PACKAGE)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    lister.fail();
                }
            });
            return;
        }
        // Saving images can involve I/O, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                if (images != null) {
                    // Each element is turned into a string before saving. Items whose save returns
                    // null are dropped, and the rest go on.
                    for (Object image : images) {
                        String path = Tools.saveImageToSdCard(context, String.valueOf(image));
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                }
                // The SDK call and every listener call happen on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Publishing is skipped when no image could be saved, which covers a null
                        // or empty images list too.
                        if (paths.isEmpty()) {
                            lister.fail();
                            return;
                        }
                        Bundle params = new Bundle();
                        params.putInt("req_type", 3);//发表说说
                        params.putString("summary", txt);
                        params.putStringArrayList("imageUrl", paths);
                        // Completion reports success, while an error or a user cancel both report
                        // failure. context must be an Activity here, or the cast throws.
                        mTencent.publishToQzone((Activity) context, params, new IUiListener() {
                            @Override
                            public void onComplete(Object response) {
                                lister.success();
                            }

                            @Override
                            public void onError(UiError error) {
                                lister.fail();
                            }

                            @Override
                            public void onCancel() {
                                lister.fail();
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * 链接分享到 QQ 空间
     * @return 没有安装 QQ 时返回 false
     */
    public boolean setShareUrlToQQzoneByQQ(int type, String url, String title, String desc, String shareObj) {
        // Without QQ installed the caller gets false and nothing is sent.
        if (!Tools.isAppAvilible(context, QQ_PACKAGE)) {
            return false;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//图文分享
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        // An empty image list is passed explicitly instead of leaving the key out.
        params.putStringArrayList("imageUrl", new ArrayList<String>());
        mTencent.shareToQzone((Activity) context, params, null);
        return true;
    }
}
