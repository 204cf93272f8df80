/*
 * Walks nested Map/List configuration objects held on AppApplication, picks out strings that look
 * like image URLs, and asks Glide to download them into its cache ahead of time. Each public
 * method covers one screen's configuration and funnels into preload. Collection runs on the
 * calling thread, while the Glide requests are posted to the main thread.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.AppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 启动页拿到各页装修配置后，把配置里的图片预先下载到 Glide 缓存，进入页面时图片直接显示
 */
public class PreloadImages {

    /**
     * Matches http, https or protocol-relative addresses ending in a common image extension, with
     * an optional query, in any case. For example "//cdn.x/a.PNG?w=1" matches, while "a.png"
     * without a host does not.
     */
    private static final Pattern IMAGE_URL = Pattern.compile(
            "^(https?:)?//.+\\.(png|jpe?g|gif|webp|bmp)(\\?.*)?$", Pattern.CASE_INSENSITIVE);

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PreloadImages(Context context) {
        // The application context is kept so the preloader does not hold an Activity, and Glide
        // requests are tied to the app lifetime.
        this.context = context.getApplicationContext();
    }

    /** 首页：装修内容和底部导航图标 */
    public void proloadHomeImg() {
        preload(AppApplication.HOMEN_CONTENT);
        preload(AppApplication.HOMEN_CHILD_CONTENT);
        preload(AppApplication.FOOTERDATA);
    }

    /** 个人中心装修 */
    public void proloadMyselfImg() {
        preload(AppApplication.MYSELFTCONFIG);
    }

    /** 超级搜索 */
    public void preloadSuperSearch() {
        preload(AppApplication.SUPERSEARCH_DATA);
    }

    /** 素材顶部 */
    public void preloadMaterial() {
        preload(AppApplication.MATERIAL_TOP_DATA);
    }

    /** 超市顶部 */
    public void proloadSuperImg() {
        preload(AppApplication.SUPER_CONFIG_TOP);
    }

    private void preload(Object config) {
        final List<String> urls = new ArrayList<>();
        collect(config, urls);
        // Nothing is posted when the configuration is null or has no image URLs.
        if (urls.isEmpty()) {
            return;
        }
        // Glide 的请求在主线程发起
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    // DiskCacheStrategy.ALL stores the downloaded data, so a later load of the
                    // same URL can be served from cache.
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                }
            }
        });
    }

    /**
     * 递归找出配置（Map/List 嵌套）里所有图片地址
     */
    private void collect(Object o, List<String> urls) {
        // Only Map values are searched, never keys. Other object types, numbers included, are
        // ignored.
        if (o instanceof Map) {
            for (Object v : ((Map) o).values()) {
                collect(v, urls);
            }
        } else if (o instanceof List) {
            for (Object v : (List) o) {
                collect(v, urls);
            }
        } else if (o instanceof String) {
            String s = ((String) o).replaceAll("\"", "").trim();
            if (!TextUtils.isEmpty(s) && IMAGE_URL.matcher(s).matches() && !urls.contains(s)) {
                urls.add(s.startsWith("//") ? "http:" + s : s);
            }
        }
    }
}
