/*
 * Wraps the Tencent SDK to send shares to QQ friends and QQ zone. One shared instance holds a
 * single Tencent object, created with the app id and the first context. getInstance swaps in the
 * latest context on every call, and that context is cast to Activity when sharing. Each share
 * method fills the shared params Bundle and calls the SDK: shareToQQ does so directly on the
 * calling thread, the others through the Handler passed in.
 */
package com.by.yuquan.app.base.shareQQ;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.by.yuquan.app.AppApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/***
 * QQ分享类
 *
 */
public class QQShareUtils {
    private Tencent mTencent;
    private Context context;
    private static QQShareUtils qqShareUtils;
    /**
     * Rebuilt on every call. Posted runnables read this field when they run, so a later call made
     * before they run replaces what they send.
     */
    private Bundle params;

    public QQShareUtils(Context context) {
        this.context = context;
        mTencent = Tencent.createInstance(AppApplication.APPID + "", context);

    }

    /**
     * Keeps the Tencent object from the first call but always updates context, so the Activity
     * cast uses the caller's screen.
     */
    public static QQShareUtils getInstance(Context context) {
        if (qqShareUtils == null) {
            qqShareUtils = new QQShareUtils(context);
        }
        qqShareUtils.context = context;
        return qqShareUtils;
    }

    /**
     * 图文分享到QQ好友（单图）
     *
     * @param handler   界面主线程的handler对象
     * @param title     需要分享的标题
     * @param des       需要分享的描述
     * @param Content   分享点击跳转的链接
     * @param image     需要分享的单图地址
     * @param other     分享额外选项
     * @param mIUiListener  监听器对象
     */
    public void shareToQQ(Handler handler, final String title, final String des,
                          final String Content, final String image, final String other, final IUiListener mIUiListener) {//qq好友
        params = new Bundle();
        params.putInt("req_type", 1);//分享的类型：图文分享
        params.putString("title", title);//标题
        params.putString("summary", des);//描述
        params.putString("targetUrl", Content); //分享点击跳转的链接
        params.putString("imageUrl", image); //图片地址
        params.putString("cflag", other);  //分享额外选项
        // Runs on the caller's thread; the handler argument is not used in this method.
        mTencent.shareToQQ((Activity) context, params, mIUiListener);
    }

    /**
     * 分享图片到QQ好友
     * 目前未被使用，用的是shareToQQ（）-包含带一张图片
     *
     * @param handler
     * @param imgUrl
     * @param mIUiListener
     */
    private void shareImgToQQ(Handler handler, final String imgUrl, final IUiListener mIUiListener) {
        params = new Bundle();
        params.putInt("req_type", 5);//分享的类型：纯图片
        handler.post(new Runnable() {
            public void run() {
                mTencent.shareToQQ((Activity) context, params, mIUiListener);
            }
        });
    }
    /**
     * 图文分享到QQ空间
     *
     * @param handler
     * @param title         --分享的标题--
     * @param Content       --这条分享消息被好友点击后的跳转URL--
     * @param images        --分享图片的URL或者本地路径--
     * @param mIUiListener
     */
    private void shareToQZone(Handler handler, final String title, final String des,
                              final String Content, final ArrayList<String> images, final IUiListener mIUiListener) {
        params = new Bundle();
        params.putInt("req_type", 1);//分享的类型--分享图文
        params.putString("title", title); //标题
        params.putString("summary", des);//描述
        params.putString("targetUrl", Content);  //这条分享消息被好友点击后的跳转URL--
        params.putStringArrayList("imageUrl", images);//图片地址列表
        handler.post(new Runnable() {
            public void run() {
                mTencent.shareToQzone((Activity) context, params, mIUiListener);
            }
        });
    }

    /**
     * 发表说说到QQ空间
     *
     * @param content
     * @param images
     * @param mIUiListener
     */
    public void shareToQZoneInQQ(Handler handler, final String content, final ArrayList<String> images, final IUiListener mIUiListener) {
        params = new Bundle();
        params.putInt("req_type", 3);//分享的类型
        params.putString("summary", content);//描述
        // A null or empty list leaves imageUrl unset, which gives a text-only post.
        if (images != null && images.size() > 0) {
            params.putStringArrayList("imageUrl", images);//图片地址列表
        }
        // extMap carries the two hulian keys with empty values.
        Bundle bundle = new Bundle();
        bundle.putString("hulian_extra_scene", "");
        bundle.putString("hulian_call_back", "");
        params.putBundle("extMap", bundle);//额外的业务数据

        // 执行发布到QQ空间接口
        handler.post(new Runnable() {
            public void run() {
                if (mTencent != null) {
                    mTencent.publishToQzone((Activity) context, params, mIUiListener);
                }
            }
        });
    }

}
