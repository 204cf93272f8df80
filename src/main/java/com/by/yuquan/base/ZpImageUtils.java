/*
 * Makes a smaller, upright JPEG copy of a picture file. It decodes bounds first, picks a
 * power-of-two sample that keeps both sides at least the requested size, decodes, rotates
 * according to the EXIF orientation, and compresses to a new timestamped file in the cache
 * directory. Any failure returns the original File, so callers can compare the result with the
 * input to detect that nothing was written.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片压缩：按要求的宽高采样解码、按拍照方向旋正，再以给定质量（超过 100 按 100）存成 jpg，
 * 文件放在应用缓存目录，返回该文件；失败时返回原文件。
 */
public class ZpImageUtils {

    public static File compressImage(Context context, String filePath, int reqWidth, int reqHeight, int quality) {
        File src = new File(filePath);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sample = 1;
            // For example, 4000x3000 with a request of 1080x1080 gives sample 2 (2000x1500 passes,
            // 1000x750 does not), so the bitmap decodes at 2000x1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                return src;
            }
            // Only the three plain rotations map to an angle; mirrored and unknown orientations
            // return 0 and leave the bitmap as decoded.
            int degree = readDegree(filePath);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The external cache is preferred; when it is unavailable, getExternalCacheDir returns
            // null and the internal cache is used instead.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                // Quality is clamped to 0..100; for example, 120 becomes 100 and -5 becomes 0.
                bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), os);
            } finally {
                os.close();
            }
            return out;
        } catch (Exception e) {
            return src;
        }
    }

    private static int readDegree(String path) {
        // An unreadable file or missing EXIF data yields 0, so no rotation is applied.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
