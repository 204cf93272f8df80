package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as a user would, against the stand-in backend. */
public final class AppDriver {
    private AppDriver() {
    }

    public static Backend backend() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper while replies arrive, until the condition holds or the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // the app's clock moves as a device's would while the replies arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Takes the device's networks off line, or back on. */
    public static void network(boolean on) {
        for (android.net.NetworkInfo n : ((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(n).setConnectionStatus(on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Scrolls the list to its top, then drags its refresh layout down and lets go, as a user refreshes. */
    public static void pullDown(View layout, android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(0);
        waitFor(() -> false, 200);
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 100, 600, 1500};
        for (int k = 0; k < ys.length; k++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 50, k == 0
                    ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, 50, ys[k], 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_UP, 50, 1500, 0));
    }

    /** Taps a view as a user would: not within the app's repeat-tap guard of the tap before. */
    public static void tap(View v) {
        waitFor(() -> false, 300);
        v.performClick();
        waitFor(() -> false, 100);
    }

    /** Creates, starts and resumes an activity as Android would for this intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the next activity the app starts and opens it. */
    public static <T extends Activity> T next(long millis) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        if (started[0] == null) {
            throw new AssertionError("no activity was started");
        }
        return open(started[0]);
    }

    /**
     * The next intent the app started for one of its screens, skipping those that name none (a
     * permission request, the empty intent the router starts when a link opens later); null if none.
     */
    public static Intent nextScreenIntent() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** As next(ms), for the next screen only (see nextScreenIntent). */
    public static <T extends Activity> T nextScreen(long millis) {
        Intent[] started = new Intent[1];
        if (!waitFor(() -> (started[0] = nextScreenIntent()) != null, millis)) {
            throw new AssertionError("no screen was started");
        }
        return open(started[0]);
    }

    /**
     * Logs in through the app's own mobile + password screen (job L3), as a user would, and
     * waits until the token stands in the prefs where the rest of the app reads it.
     */
    public static void login(String mobile, String password) {
        backend();
        Activity a = open(com.by.yuquan.app.login.LoginPhoneActivity.class);
        Object before = com.by.yuquan.base.SharedPreferencesUtils.get(a, "TOKEN", "");
        ((TextView) a.findViewById(R.id.phoneNuber)).setText(mobile);
        ((TextView) a.findViewById(R.id.uerspwd)).setText(password);
        a.findViewById(R.id.check_content).performClick();
        a.findViewById(R.id.loginPhoneBtn).performClick();
        // a new token: a user logged in before keeps the old one until this login's answer
        if (!waitFor(() -> !"".equals(com.by.yuquan.base.SharedPreferencesUtils.get(a, "TOKEN", ""))
                && !before.equals(com.by.yuquan.base.SharedPreferencesUtils.get(a, "TOKEN", "")), 10000)) {
            throw new AssertionError("login failed for " + mobile);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Logs a new WeChat account in through the newer login screen (job L2) with WeChat on the phone,
     * WeChat answering with this code: the user is logged in and has no mobile yet.
     */
    public static void loginByWechat(String code) {
        backend();
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[0];   // not WeChat's own: the SDK registers nothing
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        org.robolectric.android.controller.ActivityController<com.by.yuquan.app.login.MyLoginSelectActivity> screen =
                Robolectric.buildActivity(com.by.yuquan.app.login.MyLoginSelectActivity.class).setup();
        LoginTest.wechatAnswers(code);
        screen.pause().resume();
        if (!waitFor(() -> !"".equals(com.by.yuquan.base.SharedPreferencesUtils.get(screen.get(), "TOKEN", "")), 10000)) {
            throw new AssertionError("WeChat login failed for " + code);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Logs in through the app's mobile + SMS code screen (job L5), reading the code from the
     * stand-in's SMS log, and waits until the bound mobile (MOBILE) that it stores stands in the
     * prefs.
     */
    public static void loginBySms(String mobile) {
        Backend b = backend();
        String before = b.smsCode(mobile, "login");
        Activity a = open(com.by.yuquan.app.login.MyLoginMobileActivity.class);
        ((TextView) a.findViewById(R.id.et_account)).setText(mobile);
        a.findViewById(R.id.tv_verification_code).performClick();
        if (!waitFor(() -> b.smsCode(mobile, "login") != null && !b.smsCode(mobile, "login").equals(before), 10000)) {
            throw new AssertionError("no SMS code for " + mobile);
        }
        ((TextView) a.findViewById(R.id.et_verification_code)).setText(b.smsCode(mobile, "login"));
        a.findViewById(R.id.rl_go_next).performClick();
        if (!waitFor(() -> !"".equals(com.by.yuquan.base.SharedPreferencesUtils.get(a, "MOBILE", "")), 10000)) {
            throw new AssertionError("SMS login failed for " + mobile);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The texts a user sees under this view, view by view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible text view that shows exactly this text. */
    public static TextView findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    public static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
