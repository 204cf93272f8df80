/*
 * Applies the same center crop as CenterCropRoundCornerTransform, then calls its roundCrop with
 * onlyTop set, so only the upper two corners are rounded. It uses its own ID string, so its cache
 * keys differ from the all-corner version even at the same radius.
 */
package com.by.yuquan.app.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪，再只把上面两个角切成半径 radius(px) 的圆角（卡片顶部图片用）
 */
public class CenterCropRoundCornerTransform_top extends BitmapTransformation {

    private static final String ID = "com.by.yuquan.app.base.CenterCropRoundCornerTransform_top";
    private final int radius;

    public CenterCropRoundCornerTransform_top(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return CenterCropRoundCornerTransform.roundCrop(pool, cropped, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same class and radius; an all-corner transform with the same radius
        // is not equal.
        return o instanceof CenterCropRoundCornerTransform_top && ((CenterCropRoundCornerTransform_top) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Key parts are the ID followed by the 4-byte radius, just as in the all-corner transform.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
