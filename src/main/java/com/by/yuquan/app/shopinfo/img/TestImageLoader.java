/*
 * Implements the preview library's loader hook by handing each path to Glide, which loads it
 * asynchronously into the given ImageView under the context's lifecycle.
 */
package com.by.yuquan.app.shopinfo.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.IZoomMediaLoader;

/**
 * 图片预览使用的图片加载器（Glide）
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
