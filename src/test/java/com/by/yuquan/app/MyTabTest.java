package com.by.yuquan.app;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.profit.*;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Y1-Y8: the My tab, its header and earnings card, and the profit reports. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** Lets the app's own timers and frames run, as time passes for the user. */
    static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static boolean until(java.util.function.BooleanSupplier c, long ms) {
        for (long t = 0; t < ms; t += 100) {
            settle(100);
            if (c.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app from its launcher (logged in as mobile when given) and taps the My tab. */
    static MyselftFragment1 openMyTab(String mobile) {
        backend();
        if (mobile != null) {
            login(mobile, "123456");
        }
        open(WelComeActivity.class);
        Activity first = next(20000);
        if (first instanceof GuideActivity) {
            StartApp.tapLastGuidePage(first);
            first = next(10000);
        }
        MainTabAcitivity main = (MainTabAcitivity) first;
        appVisible(main);
        assertTrue(waitFor(() -> texts(main).contains("我的"), 10000));
        settle(300);
        ((View) findText(main, "我的").getParent()).performClick();
        MyselftFragment1[] my = new MyselftFragment1[1];
        assertTrue(until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyselftFragment1 && f.isVisible()) {
                    my[0] = (MyselftFragment1) f;
                }
            }
            return my[0] != null;
        }, 5000));
        settle(1500);
        return my[0];
    }

    /** The window manager tells the app that its window shows (Robolectric leaves it hidden). */
    static void appVisible(Activity a) {
        Object root = a.getWindow().getDecorView().getParent();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle(200);
    }

    /** What the stand-in backend answers the logged-in app for this path (the data part). */
    @SuppressWarnings("unchecked")
    static Object api(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/api/1" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", String.valueOf(SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "TOKEN", "")));
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            Map<String, Object> m = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
            return m.get("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y1_myTabShowsProfileEarningsCardAndUnreadBadge() {
        MyselftFragment1 my = openMyTab("13800000001");
        View v = my.getView();
        List<String> shown = texts(v);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("小余", "超级会员", "YQ1001", "邀请码")));
        Map<String, Object> info = (Map<String, Object>) api("/amoy/user/user-info");
        assertEquals(info.get("sum_payment"), text(v, R.id.tv_ljygsy));
        assertEquals(info.get("today_payment_share"), text(v, R.id.one_numer));
        assertEquals(info.get("thismonth_payment"), text(v, R.id.two_numer));
        assertEquals(info.get("last_month_Settlement"), text(v, R.id.three_numer));
        assertTrue(shown.containsAll(java.util.Arrays.asList("今日预估", "本月预估", "上月结算", "提现", "我的粉丝")));
        // the seed has unread messages for this user: the badge shows
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_have_message).getVisibility());
    }

    @Test
    public void y1_withoutLoginTheHeaderAsksToLogIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MyselftFragment1 my = openMyTab(null);
        System.out.println("ATTACHED " + my.getView().isAttachedToWindow() + " winvis " + my.getView().getWindowVisibility() + " shown " + my.getView().isShown());
        View v = my.getView();
        assertEquals("点击登录", text(v, R.id.tv_name));
        assertEquals("0.00", text(v, R.id.tv_ljygsy));
        v.findViewById(R.id.ll_usrifo).performClick();
        assertTrue(next(5000) instanceof LoginSelectActivity);
    }
}
