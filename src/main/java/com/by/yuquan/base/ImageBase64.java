/*
 * Reads a whole image file into memory and returns it as Base64 text on a single line. A null
 * path, a missing file and a read error all yield "", so callers cannot tell a failure from an
 * empty file.
 */
package com.by.yuquan.base;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图片文件转 base64 文字（不换行），失败时返回 ""
 */
public class ImageBase64 {

    public static String fileToBase64(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // NO_WRAP omits the line breaks that Base64.DEFAULT inserts every 76 characters, so
            // the result can go straight into a form field.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImageStr(String imgFilePath) {
        return imgFilePath == null ? "" : fileToBase64(new File(imgFilePath));
    }
}
