/*
 * Decodes a drawable resource at reduced size and shows it in an ImageView. A bounds-only pass
 * reads the image size, a power-of-two sample factor is chosen against the screen size, and a
 * second pass decodes with RGB_565, which uses half the bytes per pixel of ARGB_8888.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 大图加载：按屏幕尺寸采样解码资源图片后设置给 ImageView，避免整张大图占用内存
 */
public class ImageUtils {

    public static void setBigImgBackground(Context context, ImageView imageView, int resId) {
        if (context == null || imageView == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // Doubles only while both halved sides still cover the screen; for example, 2160x3840 on a
        // 1080x1920 screen gives sample 2, while 4000x3000 on the same screen stays at 1 because
        // 1500 < 1920.
        while (options.outWidth / (sample * 2) >= dm.widthPixels
                && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // If the sampled decode fails, it falls back to the framework loading the resource at
            // full size.
            imageView.setImageResource(resId);
        }
    }
}
