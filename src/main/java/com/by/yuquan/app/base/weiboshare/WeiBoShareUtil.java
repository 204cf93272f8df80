/*
 * Shares links and images to Weibo through the Weibo SDK. The first getInstance call installs the
 * SDK with the key, redirect page and scope from Constants, then registers a share handler on the
 * given Activity. Later calls with a different context only build and register a new handler for
 * that Activity. shareUrl and shareImage each build a WeiboMultiMessage and pass it to the current
 * handler, so the context given must be an Activity.
 */
package com.by.yuquan.app.base.weiboshare;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiBoShareUtil {

    private WbShareHandler shareHandler;
    private Context context;
    private static WeiBoShareUtil weiBoShareUtil;


    private WeiBoShareUtil(Context context) {
        this.context = context;
        WbSdk.install(context, new AuthInfo(context, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE));
        shareHandler = new WbShareHandler(((Activity) context));
        shareHandler.registerApp();
    }

    /**
     * Compares contexts by reference, so the same Activity reuses its handler while any other one
     * replaces it; the SDK install is not repeated.
     */
    public static WeiBoShareUtil getInstance(Context context) {
        if (weiBoShareUtil == null) {
            weiBoShareUtil = new WeiBoShareUtil(context);
        } else if (weiBoShareUtil.context != context) {
            weiBoShareUtil.context = context;
            weiBoShareUtil.shareHandler = new WbShareHandler(((Activity) context));
            weiBoShareUtil.shareHandler.registerApp();
        }
        return weiBoShareUtil;
    }

    public void shareUrl(String title, String url, String des, String content) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // text carries the post body, while actionUrl holds the link passed in as url.
        textObject.text = content;
        textObject.title = title;
        textObject.description = des;
        textObject.actionUrl = url;

        weiboMessage.textObject = textObject;

        // 2. 发送分享消息
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void shareImage(String title, String des, String iamgeUrl) {
        MultiImageObject multiImageObject = new MultiImageObject();

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        // The given string is set as imagePath; no bitmap data is attached to the ImageObject.
        imageObject.imagePath=iamgeUrl;
        imageObject.title=title;
        imageObject.description=des;
        weiboMessage.imageObject=imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }
}
