/*
 * Stand-in for the my_library helper library's Tools: whether an app is installed (asked of the
 * package manager), and saving an image (downloaded from an http(s) url, or read from a local
 * path or file: url) into the pictures folder, so that it shows in the gallery. Saving does
 * network and file work: call it off the main thread.
 */
package com.xu.my_library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tools {

    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Returns the path of the saved copy, or null when the image could not be had or written. */
    public static String saveImageToSdCard(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        try {
            String extension = ".jpg";
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // addresses built by hand may hold raw text (titles): escaped as an image loader would
                connection = (HttpURLConnection) new URL(Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$")).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                String type = String.valueOf(connection.getContentType());
                extension = type.contains("png") ? ".png" : type.contains("gif") ? ".gif" : type.contains("webp") ? ".webp" : ".jpg";
                in = connection.getInputStream();
            } else {
                String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
                int dot = path.lastIndexOf('.');
                if (dot > path.lastIndexOf('/')) {
                    extension = path.substring(dot);
                }
                in = new FileInputStream(path);
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(url.hashCode()) + extension);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) != -1; total += n) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            if (total == 0) {
                file.delete();
                return null;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
