package com.by.yuquan.app;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private MainTabAcitivity main() {
        login("13800000001", "123456");
        open(WelComeActivity.class);
        GuideActivity guide = next(20000);
        StartApp.tapLastGuidePage(guide);
        MainTabAcitivity main = next(10000);
        waitFor(() -> texts(main).contains("新手教程"), 10000);
        pause();
        return main;
    }

    private static android.webkit.WebView inner(com.tencent.smtt.sdk.WebView w) {
        return (android.webkit.WebView) w.getView();
    }

    @Test
    public void w1_explore() {
        MainTabAcitivity main = main();
        tap(findText(main, "新手教程"));
        Activity a = next(5000);
        System.out.println("OPENED " + a.getClass().getSimpleName() + " " + a.getIntent().getStringExtra("url"));
        AutoWebViewActivity1 w = (AutoWebViewActivity1) a;
        System.out.println("INNER " + w.webView.getView().getClass() + " URL " + shadowOf(inner(w.webView)).getLastLoadedUrl());
        DWebView.JsBridge br = w.webView.getJsBridge();
        System.out.println("token " + br.call("receiveParams", "\"token\"", null));
        System.out.println("bizId " + br.call("receiveParams", "\"bizId\"", null));
        System.out.println("mobile " + br.call("receiveParams", "\"mobile\"", null));
        System.out.println("uid " + br.call("receiveParams", "\"uid\"", null));
        System.out.println("phone " + br.call("getUserPhone", null, null));
        System.out.println("ver " + br.call("getVersion", null, "cb1") + " js " + shadowOf(inner(w.webView)).getLastEvaluatedJavascript());
        System.out.println("clip " + br.call("clipBoard", "{\"value\":\"abc\"}", null) + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("openGood " + br.call("openGood", "{\"type\":11,\"origin_id\":\"612345678904\"}", null));
        waitFor(() -> false, 2000);
        System.out.println("started " + shadowOf(a).getNextStartedActivity());
        System.out.println("openGood-null " + br.call("openGood", null, null));
        System.out.println("openWin " + br.call("openWin", "\"/search\"", null) + " " + shadowOf(a).getNextStartedActivity());
        System.out.println("open " + br.call("open", "{\"url\":\"http://127.0.0.1/h5/x.html\",\"type\":\"web\"}", null) + " " + shadowOf(a).getNextStartedActivity());
        System.out.println("toLogin " + br.call("toLogin", null, null) + " " + shadowOf(a).getNextStartedActivity());
        System.out.println("save " + br.call("saveMediaToAlbum", "{\"url\":\"http://127.0.0.1:" + backend.Backend.PORT + "/img/ui/poster_new.png\"}", null));
        waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("share " + br.call("inviteShare", "{\"type\":1,\"contentUrl\":\"http://x\",\"title\":\"t\",\"description\":\"d\",\"thumb\":\"http://y\"}", "cb2"));
        waitFor(() -> false, 2000);
        System.out.println("js " + shadowOf(inner(w.webView)).getLastEvaluatedJavascript() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("close " + br.call("closeWin", null, null) + " " + a.isFinishing());
    }
}
