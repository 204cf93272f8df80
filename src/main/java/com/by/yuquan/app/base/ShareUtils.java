/*
 * Shares images and web links to WeChat friends or Moments through the WeChat open SDK, and
 * exposes the same IWXAPI for other requests. Share methods check that WeChat is installed, then
 * load bitmaps and build the message on a new thread. send stores the listener in waitLister
 * before sending. It is later resolved either at once, when sendReq fails, or when onShareResp is
 * called with WeChat's answer. Listener calls and toasts are always posted to the main thread.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xu.my_library.ShareManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享工具类（好友 / 朋友圈），微信登录也经它的 IWXAPI 发请求
 * scene: 0 微信好友，1 朋友圈
 * 分享结果由 WXEntryActivity 收到后经 onShareResp 回调给等待中的 ShareLister
 */
public class ShareUtils {
    /**
     * Process-wide instance, replaced when a different application context is passed in.
     */
    private static ShareUtils shareUtils;
    private Context context;
    private IWXAPI wxapi;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    //等待微信返回结果的分享监听
    private ShareManager.ShareLister waitLister;

    private ShareUtils(Context context) {
        // The application context is stored, so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        // The app is registered with WeChat once, when the instance is created.
        wxapi = WXAPIFactory.createWXAPI(this.context, AppApplication.WX_APP_ID, true);
        wxapi.registerApp(AppApplication.WX_APP_ID);
    }

    public static synchronized ShareUtils getInstance(Context context) {
        // synchronized keeps two threads from creating separate instances at the same moment.
        if (shareUtils == null || shareUtils.context != context.getApplicationContext()) {
            shareUtils = new ShareUtils(context);
        }
        return shareUtils;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**是否安装了微信*/
    public boolean isWeiXinAppInstall() {
        return wxapi.isWXAppInstalled();
    }

    /**打开微信*/
    public void openWeixin() {
        // The toast shows when WeChat is missing or openWXApp returns false.
        if (!isWeiXinAppInstall() || !wxapi.openWXApp()) {
            toast("未安装微信");
        }
    }

    /**
     * 分享单张图片到微信
     * @param url   图片地址（网络地址或本地路径）
     * @param scene 0 好友，1 朋友圈
     */
    public void shareImageToWx(final String url, final String title, final String desc, final int scene, final ShareManager.ShareLister lister) {
        // If WeChat is missing, the user gets a toast and the listener gets fail, and no thread is
        // started.
        if (!checkWx(lister)) {
            return;
        }
        // Network loading and JPEG compression run off the main thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(url);
                // An unreachable or undecodable image ends the share with a toast and a fail
                // callback.
                if (bitmap == null) {
                    toast("图片获取失败");
                    callBack(lister, false);
                    return;
                }
                // The full bitmap is sent as the image, and a small JPEG copy is sent as the
                // preview.
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.title = title;
                msg.description = desc;
                msg.thumbData = thumbData(bitmap);
                send(msg, "img", scene, lister);
            }
        }.start();
    }

    /**
     * 分享网页链接到微信
     * @param thumb 缩略图地址，为空时用应用图标
     * @param scene 0 好友，1 朋友圈
     */
    public void shareUrlToWx(final String url, final String title, final String desc, final String thumb, final int scene, final ShareManager.ShareLister lister) {
        if (!checkWx(lister)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
                msg.title = title;
                msg.description = desc;
                // When thumb is empty or fails to load, the app's launcher icon is used. If that
                // also fails, the link is sent without a thumbnail.
                Bitmap bitmap = TextUtils.isEmpty(thumb) ? null : loadBitmap(thumb);
                if (bitmap == null) {
                    try {
                        bitmap = BitmapFactory.decodeResource(context.getResources(),
                                context.getApplicationInfo().icon);
                    } catch (Exception e) {
                    }
                }
                if (bitmap != null) {
                    msg.thumbData = thumbData(bitmap);
                }
                send(msg, "webpage", scene, lister);
            }
        }.start();
    }

    /**微信返回分享结果（WXEntryActivity 调用）*/
    public void onShareResp(boolean success) {
        // The pending listener is read and cleared first, so a repeated response cannot notify it
        // twice.
        ShareManager.ShareLister lister = waitLister;
        waitLister = null;
        callBack(lister, success);
    }

    private boolean checkWx(ShareManager.ShareLister lister) {
        if (!isWeiXinAppInstall()) {
            toast("未安装微信");
            callBack(lister, false);
            return false;
        }
        return true;
    }

    private void send(WXMediaMessage msg, String type, int scene, ShareManager.ShareLister lister) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time in milliseconds gives each request its own
        // transaction id, such as "img" followed by the timestamp.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 sends to Moments. Any other value, not only 0, sends to a friend chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The listener is stored before sendReq, so a response that arrives quickly still finds
        // it.
        waitLister = lister;
        // When the SDK refuses the request, the pending listener is dropped and fail is reported
        // at once.
        if (!wxapi.sendReq(req)) {
            waitLister = null;
            callBack(lister, false);
        }
    }

    private Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (url.startsWith("http")) {
                //分享图地址里有未转义的标题等文字，先转义
                InputStream in = new URL(android.net.Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$")).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            // Anything not starting with "http" is treated as a local file path.
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            return null;
        }
    }

    /**缩略图，微信要求不超过 32k*/
    private byte[] thumbData(Bitmap bitmap) {
        // The thumbnail is always scaled to 150×150, whatever the source aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // JPEG quality starts at 90 and drops by 10 while the output is over 32 KB. The lowest
        // quality tried is 20, and that result is returned even if it is still larger.
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 10);
        return out.toByteArray();
    }

    /**
     * A null listener is accepted and ignored, so callers may pass none.
     */
    private void callBack(final ShareManager.ShareLister lister, final boolean success) {
        if (lister == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    lister.success();
                } else {
                    lister.fail();
                }
            }
        });
    }

    /**
     * Posted to the main thread so the toast can be shown from the worker threads above.
     */
    private void toast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
