/*
 * Stores strings in files under the data_cache folder of the app cache directory, one file per
 * key, named by the URL-encoded key. setData writes strings as they are and serializes other
 * objects with Gson. getData reads the whole file back as UTF-8 and returns an empty string when
 * the file is missing or cannot be read. Both methods synchronize on the single shared instance,
 * so reads and writes made through it do not overlap.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * 接口数据缓存：按 key 把数据转成 json 存到应用缓存目录（每个 key 一个文件），
 * 下次打开页面先显示缓存再请求
 */
public class CacheUtils {

    private static final String DIR_NAME = "data_cache";
    private static CacheUtils cacheUtils;

    private CacheUtils() {
    }

    public static synchronized CacheUtils getInstance() {
        if (cacheUtils == null) {
            cacheUtils = new CacheUtils();
        }
        return cacheUtils;
    }

    /**
     * 读缓存，没有时返回空字符串
     */
    public synchronized String getData(Context context, String key) {
        File file = getFile(context, key);
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop keeps reading because a single
            // read may return fewer bytes than requested.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            // Only the bytes actually read are decoded.
            return new String(bytes, 0, off, "UTF-8");
        } catch (Exception e) {
            Log.e("CacheUtils", "getData " + key + ": " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 把数据转成 json 后写入缓存
     */
    public synchronized void setData(Context context, String key, Object data) {
        File file = getFile(context, key);
        // A null context or key gives a null file, and a null value writes nothing, so the earlier
        // cache entry stays.
        if (file == null || data == null) {
            return;
        }
        // Strings are stored unchanged, so JSON text passed in is not quoted a second time by
        // Gson.
        String json = data instanceof String ? (String) data : new Gson().toJson(data);
        OutputStream out = null;
        try {
            // Creates data_cache on the first write. FileOutputStream replaces any earlier content
            // stored for the key.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e("CacheUtils", "setData " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    private File getFile(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            // URL-encoding turns characters such as '/' into %2F, so a key like "a/b" stays a
            // single file name inside data_cache.
            return new File(new File(context.getCacheDir(), DIR_NAME), URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // A failure on close is ignored, because the read or write result is already
                // decided.
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
