/*
 * Glide transformation that center-crops to the requested size and then redraws the bitmap with
 * rounded corners of a fixed pixel radius. roundCrop does the drawing and is shared with the
 * top-only variant. equals, hashCode and updateDiskCacheKey all include the radius, so Glide
 * caches the results for different radii separately.
 */
package com.by.yuquan.app.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪，再把四个角切成半径 radius(px) 的圆角
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.by.yuquan.app.base.CenterCropRoundCornerTransform";
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, cropped, radius, false);
    }

    /**
     * 画圆角；onlyTop 为 true 时只切上面两个角
     */
    static Bitmap roundCrop(BitmapPool pool, Bitmap source, int radius, boolean onlyTop) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The output bitmap comes from Glide's pool. Its get returns a transparent bitmap, so with
        // alpha enabled the corners outside the rounded rectangle stay clear.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a shader, so any shape drawn copies the source pixels
        // beneath it.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // With onlyTop, a bottom strip of height radius is repainted square. For h = 200 and
        // radius = 16, the strip covers y 184 to 200, which fills back the two lower corners.
        if (onlyTop) {
            // 下半部分补成直角
            canvas.drawRect(0, Math.max(0, h - radius), w, h, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: transforms with equal radii give equal hashes.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the class ID plus the radius as 4 bytes, so 8 px and 16 px versions of
        // one image get different keys.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
