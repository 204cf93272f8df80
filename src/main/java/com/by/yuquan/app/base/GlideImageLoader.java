/*
 * Supplies banner pages with images: createImageView builds a center-cropping ImageView, and
 * displayImage loads the given path into it with Glide, showing placeholder_img while loading and
 * on failure.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;

/**
 * 轮播图（base.banner.Banner）的图片加载器：为每页建一个居中裁剪的 ImageView，用 Glide 加载图片地址
 */
public class GlideImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so showing the banner again avoids a new download.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.placeholder_img)
                .error(R.mipmap.placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
