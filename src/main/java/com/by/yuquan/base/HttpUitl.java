/*
 * Sends asynchronous form POST and query-string GET calls, and does blocking file downloads, all
 * through one shared OkHttp client with a 15 s connect timeout and 30 s read and write timeouts.
 * Each public request method builds its Request through postRequest or getRequest and enqueues it,
 * so the Callback runs on an OkHttp worker thread, not the caller's thread. The token variants
 * differ only by withToken, which makes addToken copy the static TOKEN into a header. TOKEN must
 * therefore be set before the call; changing it later does not affect a Request that is already
 * built.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具（OkHttp 3.12）。
 *
 * 登录令牌的约定：登录成功后各页面把后台返回的 token 存进 SharedPreferences 的 "TOKEN"，
 * BaseServiceImp 的 callAsToken / callAsTokenNoToast / callGetAsToken 在请求前把它读到 {@link #TOKEN}，
 * 然后调用 {@link #postAsToken} / {@link #getastoken}：这两个方法把它放在名为 "token" 的请求头里发送。
 * post / get 不带请求头；少数接口（淘宝授权 AUTH_TAOBAO、TB_AUTH_STATUS）由调用方自己把 token
 * 放进名为 "token" 的参数里。所以后台先读请求头 "token"，没有时再读参数 "token"。
 */
public class HttpUitl {

    private static final String TAG = "HttpUitl";

    /** 当前登录用户的 token，带 token 的请求前由 service 赋值 */
    public static String TOKEN = "";

    /**
     * Shared by every request so connections and threads are pooled; changing a timeout here
     * changes it for all calls, downloadFile included.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 表单 post 请求
     */
    public static void post(String url, HashMap<String, String> params, Callback callback) {
        client.newCall(postRequest(url, params, false)).enqueue(callback);
    }

    /**
     * 带 token 的表单 post 请求
     */
    public static void postAsToken(String url, HashMap<String, String> params, Callback callback) {
        client.newCall(postRequest(url, params, true)).enqueue(callback);
    }

    /**
     * get 请求，参数拼到 url 上
     */
    public static void get(String url, HashMap<String, String> params, Callback callback) {
        client.newCall(getRequest(url, params, false)).enqueue(callback);
    }

    /**
     * get 请求，url 已经是完整地址
     */
    public static void get(String url, Callback callback) {
        client.newCall(getRequest(url, null, false)).enqueue(callback);
    }

    /**
     * 带 token 的 get 请求
     */
    public static void getastoken(String url, HashMap<String, String> params, Callback callback) {
        client.newCall(getRequest(url, params, true)).enqueue(callback);
    }

    /**
     * 同步下载文件到 saveDir/fileName（调用方已在子线程）
     */
    public static File downloadFile(String url, String saveDir, String fileName) {
        // execute() below blocks until the body is fully copied, so calling this on the main
        // thread freezes it; a missing directory is created first and an existing file of the same
        // name is overwritten.
        Request request = new Request.Builder().url(url).build();
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // try-with-resources closes the Response on every exit path, including the early null
        // return.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status returns null before the FileOutputStream is opened, so no empty
            // file is created in that case.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            InputStream is = response.body().byteStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            } finally {
                os.close();
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "download fail: " + url, e);
            // Any failure during the copy removes the partly written file before returning null.
            file.delete();
            return null;
        }
    }

    /**
     * 是否有可用的网络
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when the service is missing, when there is no active network, or when a
        // network exists but is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Entries with a null key or value are skipped rather than sent as empty fields; a null map
     * still produces a POST with an empty form body.
     */
    private static Request postRequest(String url, HashMap<String, String> params, boolean withToken) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        if (withToken) {
            addToken(builder);
        }
        // Only the URL is logged; the form fields and the token are not.
        Log.i(TAG, "post " + url);
        return builder.build();
    }

    private static Request getRequest(String url, HashMap<String, String> params, boolean withToken) {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) URL, and this
        // happens before enqueue, so the exception reaches the caller and the Callback is not
        // invoked.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Values are percent-encoded and appended after any query already in url; for
                    // example, q = "a b" gives ?q=a%20b.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (withToken) {
            addToken(builder);
        }
        Log.i(TAG, "get " + urlBuilder.build());
        return builder.build();
    }

    private static void addToken(Request.Builder builder) {
        // The header is left out when TOKEN is null, empty or the literal text "null", the string
        // that SharedPreferencesUtils.put stores for a null value.
        if (!TextUtils.isEmpty(TOKEN) && !"null".equals(TOKEN)) {
            // header() replaces an earlier "token" header instead of adding a second one.
            builder.header("token", TOKEN);
        }
    }
}
