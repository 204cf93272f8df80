/*
 * Robolectric tests for the My tab's header and earnings card and the profit report screens, newer
 * and older. Each test opens a screen and advances the main looper with settle or until. It then
 * asks the backend directly through api, using the same stored token, and compares the shown text
 * with fields of the returned data. started and nextScreen turn the next started Intent into a
 * built activity, and pickDate drives the app's wheel date picker. The tests share the backend's
 * data, which y1 changes and restores, the token in SharedPreferences, and Robolectric's queue of
 * started activities.
 */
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
        // Each step idles the main looper by 100 ms of virtual time, then sleeps 10 ms of real
        // time so other threads can run. The loop rounds up to whole steps: ms = 250 runs steps at
        // 0, 100 and 200, which is 300 ms of virtual time. An interrupt restores the thread's flag
        // and the loop carries on.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The condition is first checked after the first 100 ms, and then after each further step. ms
     * = 3000 gives at most 30 checks. Returns false once the time runs out.
     */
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
        // backend() is called before the login and before the launcher starts. A null mobile skips
        // the login, leaving the app logged out.
        backend();
        if (mobile != null) {
            login(mobile, "123456");
        }
        open(WelComeActivity.class);
        Activity first = started(20000);
        // The launcher may lead to the guide first. The test waits for a guide view to exist, taps
        // through to its last page, and takes the activity that follows.
        if (first instanceof GuideActivity) {
            Activity guide = first;
            assertTrue(until(() -> guide.findViewById(R.id.imageView3) != null, 3000));
            StartApp.tapLastGuidePage(first);
            first = started(10000);
        }
        // The cast fails the test with a ClassCastException if any other screen came up.
        MainTabAcitivity main = (MainTabAcitivity) first;
        assertTrue(waitFor(() -> texts(main).contains("我的"), 10000));
        settle(300);
        // The tap goes to the parent of the label, not to the label itself.
        tap(((View) findText(main, "我的").getParent()));
        MyselftFragment1[] my = new MyselftFragment1[1];
        // Chooses a visible MyselftFragment1. If several are visible, the last one in the
        // manager's list wins.
        assertTrue(until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyselftFragment1 && f.isVisible()) {
                    my[0] = (MyselftFragment1) f;
                }
            }
            return my[0] != null;
        }, 5000));
        // The fragment is told its window shows before the final 1.5 s of settling.
        windowShows(my[0].getView());
        settle(1500);
        return my[0];
    }

    /** The window shows: what the window manager tells the views (Robolectric keeps windows hidden). */
    static void windowShows(View v) {
        // Views react as if their window had become visible.
        v.dispatchWindowVisibilityChanged(View.VISIBLE);
        settle(200);
    }

    /** What the stand-in backend answers the logged-in app for this path (the data part). */
    @SuppressWarnings("unchecked")
    static Object api(String path, String... kv) {
        try {
            // Writing a body after setDoOutput(true) makes HttpURLConnection send a POST. The path
            // is appended to the /api/1 prefix on Backend.PORT, and the token is the one the app
            // stored, or empty when logged out.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/api/1" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", String.valueOf(SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "TOKEN", "")));
            StringBuilder form = new StringBuilder();
            // kv holds key and value pairs. ("type", "today") becomes type=today, and later pairs
            // are joined with &. Only the values are URL-encoded. An odd count runs past the end
            // of the array, and that error is wrapped below.
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Gson reads the JSON into a Map, and the method returns only its "data" member, which
            // is null if the reply has none.
            Map<String, Object> m = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
            return m.get("data");
        } catch (Exception e) {
            // Every failure, including HTTP errors thrown from getInputStream, surfaces as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks this day (or month) in the app's date picker that shows now, and confirms. */
    static void pickDate(java.util.Calendar c) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(d.getWindow().getDecorView(), wheels);
        // Values are in wheel order: year, 1-based month (Calendar.MONTH is 0-based, so March, 2,
        // becomes 3), then day. A picker with two visible wheels takes only year and month. More
        // than three visible wheels would run past this array.
        int[] values = {c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < wheels.size(); i++) {
            android.widget.NumberPicker w = wheels.get(i);
            int old = w.getValue();
            // NumberPicker.setValue does not call the change listener, so the private listener is
            // read by reflection and called with the old and new values, as a user's turn would.
            w.setValue(values[i]);
            android.widget.NumberPicker.OnValueChangeListener l = org.robolectric.util.ReflectionHelpers.getField(w, "mOnValueChangeListener");
            l.onValueChange(w, old, values[i]);
        }
        tap(findText(d.getWindow().getDecorView(), "确定"));
        settle(700);
    }

    /**
     * Only visible pickers are collected, in layout order, so a hidden day wheel in a month picker
     * does not shift the values.
     */
    private static void collectWheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            if (v.getVisibility() == View.VISIBLE) {
                out.add((android.widget.NumberPicker) v);
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectWheels(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String day(java.util.Calendar c, String pattern) {
        // Uses the default locale and time zone, and a new formatter for each call.
        return new java.text.SimpleDateFormat(pattern).format(c.getTime());
    }

    /** Opens the next screen the app starts (time passing meanwhile) and lets its replies arrive. */
    static <T extends Activity> T nextScreen() {
        // Waits up to 5 s for the start, then lets 1.5 s pass so the new screen's replies arrive.
        T a = started(5000);
        settle(1500);
        return a;
    }

    /** As AppDriver.next, with the app's clock moving on in steps of 100 ms. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(long ms) {
        android.content.Intent[] i = new android.content.Intent[1];
        // nextScreenIntent is polled as virtual time moves on, and the Intent found is then built
        // by open.
        assertTrue("no activity was started", until(() -> (i[0] = nextScreenIntent()) != null, ms));
        return open(i[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y1_myTabShowsProfileEarningsCardAndUnreadBadge() {
        // a message the user has not read yet
        List<Map<String, Object>> messages = (List<Map<String, Object>>) backend().data.get("messages");
        Map<String, Object> unread = new java.util.HashMap<>();
        unread.put("id", "y1");
        unread.put("uid", "1001");
        unread.put("category", "2");
        unread.put("title", "系统通知");
        unread.put("text", "未读的一条");
        unread.put("image", "");
        unread.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        unread.put("read", new java.util.ArrayList<Object>());
        messages.add(unread);
        try {
            myTab();
        } finally {
            messages.remove(unread);
        }
    }

    @SuppressWarnings("unchecked")
    private void myTab() {
        MyselftFragment1 my = openMyTab("13800000001");
        View v = my.getView();
        List<String> shown = texts(v);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("小余", "超级会员", "YQ1001", "邀请码")));
        // Each figure on the card must equal the backend's user-info field as a string.
        Map<String, Object> info = (Map<String, Object>) api("/amoy/user/user-info");
        assertEquals(info.get("sum_payment"), text(v, R.id.tv_ljygsy));
        assertEquals(info.get("today_payment_share"), text(v, R.id.one_numer));
        assertEquals(info.get("thismonth_payment"), text(v, R.id.two_numer));
        assertEquals(info.get("last_month_Settlement"), text(v, R.id.three_numer));
        assertTrue(shown.containsAll(java.util.Arrays.asList("今日预估", "本月预估", "上月结算", "提现", "我的粉丝")));
        // The badge shows because of the unread message that y1 added.
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_have_message).getVisibility());
    }

    @Test
    public void y1_withoutLoginTheHeaderAsksToLogIn() {
        MyselftFragment1 my = openMyTab(null);
        View v = my.getView();
        // Logged out, the header shows the login prompt and the card shows 0.00. Tapping the
        // header opens the login choice screen.
        assertEquals("点击登录", text(v, R.id.tv_name));
        assertEquals("0.00", text(v, R.id.tv_ljygsy));
        tap(v.findViewById(R.id.ll_usrifo));
        assertTrue(next(5000) instanceof LoginSelectActivity);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y2_earningsReportFromTheMyTab() {
        MyselftFragment1 my = openMyTab("13800000001");
        settle(1000);
        tap(my.getView().findViewById(R.id.lookDetails));
        MyProfitV3Activity report = nextScreen();
        Map<String, Object> d = (Map<String, Object>) api("/amoy_v2/user/income");
        Map<String, Object> total = (Map<String, Object>) d.get("total");
        Map<String, Object> today = (Map<String, Object>) d.get("today");
        Map<String, Object> month = (Map<String, Object>) d.get("month");
        View v = report.getWindow().getDecorView();
        assertEquals("收益报表", text(v, R.id.titleBar_title));
        assertEquals(total.get("credit3"), text(v, R.id.tv_top_price));
        assertEquals(total.get("sum_price"), text(v, R.id.tv_ljdz_value));
        assertEquals(total.get("withdraw"), text(v, R.id.tv_ytx_value));
        assertEquals(total.get("unliquidated"), text(v, R.id.tv_djs_value));
        assertEquals(today.get("today_payment"), text(v, R.id.tv_ygsy_value_01));
        assertEquals(today.get("today_self_payment"), text(v, R.id.tv_zcygyj_value_01));
        assertEquals(today.get("today_team_payment"), text(v, R.id.tv_xjygyj_value_01));
        assertEquals(month.get("thismonth_payment"), text(v, R.id.tv_ygsy_value_03));
        assertTrue(texts(report).containsAll(java.util.Arrays.asList("今日预估收益", "昨日预估收益", "本月预估收益", "自购预估佣金")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y3_aDaysBreakdownAndAnotherDayFromThePicker() {
        login("13800000001", "123456");
        MyProfitV3Activity report = open(MyProfitV3Activity.class);
        settle(1000);
        tap(report.findViewById(R.id.tv_ckxq_01));
        MyProfitDetailV3Activity detail = nextScreen();
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The report for today, taking the first row of the list.
        Map<String, Object> row = ((List<Map<String, Object>>) api("/amoy_v2/user/reports", "type", "day", "date", day(c, "yyyy-MM-dd"))).get(0);
        View v = detail.getWindow().getDecorView();
        assertEquals(row.get("date_title"), text(v, R.id.titleBar_title));
        assertEquals(row.get("tb_self_num"), text(v, R.id.tv_tbdds_value_1));
        assertEquals(row.get("tb_self_income"), text(v, R.id.tv_tbygsy_value_1));
        assertEquals(row.get("tb_team_income"), text(v, R.id.tv_tbygsy_value_2));
        // The title's total is the sum of both incomes, formatted to two places under Locale.ROOT
        // and then passed through RemoveZero. For example, 12.5 and 3 give "15.50" before
        // RemoveZero.
        double sum = Double.parseDouble((String) row.get("all_self_income")) + Double.parseDouble((String) row.get("all_team_income"));
        assertEquals("今日预估收益：" + com.by.yuquan.base.YYUtils.RemoveZero(String.format(java.util.Locale.ROOT, "%.2f", sum)) + "元",
                text(v, R.id.tv_top_title));

        // another day: yesterday, from the picker
        c.add(java.util.Calendar.DATE, -1);
        tap(detail.findViewById(R.id.right_text_layout));
        pickDate(c);
        row = ((List<Map<String, Object>>) api("/amoy_v2/user/reports", "type", "day", "date", day(c, "yyyy-MM-dd"))).get(0);
        assertEquals(day(c, "yyyy年M月d日"), text(v, R.id.titleBar_title));
        assertEquals(row.get("jd_self_income"), text(v, R.id.tv_jdygsy_value_1));
        assertEquals(row.get("jd_self_num"), text(v, R.id.tv_jddds_value_1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y4_monthlyIncomeRecordsAndAnEarlierMonth() {
        login("13800000001", "123456");
        MyProfitV3Activity report = open(MyProfitV3Activity.class);
        settle(1000);
        tap(report.findViewById(R.id.tv_mx));
        ProfitRecordV3Activity records = nextScreen();
        java.util.Calendar c = java.util.Calendar.getInstance();
        List<Map<String, Object>> rows = (List<Map<String, Object>>) api("/amoy_v2/user/income-detail",
                "year", day(c, "yyyy"), "month", String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
        assertFalse(rows.isEmpty());
        assertEquals(day(c, "yyyy年M月"), text(records.getWindow().getDecorView(), R.id.tv_date));
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList((String) rows.get(0).get("title"),
                (String) rows.get(0).get("amount"), (String) rows.get(0).get("remark"))));

        // Calendar.add also rolls the year back when going from January, so year and month are
        // both taken from c.
        c.add(java.util.Calendar.MONTH, -1);
        tap(records.findViewById(R.id.tv_date));
        pickDate(c);
        rows = (List<Map<String, Object>>) api("/amoy_v2/user/income-detail",
                "year", day(c, "yyyy"), "month", String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
        assertEquals(day(c, "yyyy年M月"), text(records.getWindow().getDecorView(), R.id.tv_date));
        shown = texts(records);
        // A month with no records must show the empty layout instead.
        if (rows.isEmpty()) {
            assertTrue(records.findViewById(R.id.nomessage_layout).isShown());
        } else {
            assertTrue(shown.toString(), shown.contains(rows.get(0).get("amount")));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y5_olderProfitScreenWithPeriodTabs() {
        login("13800000001", "123456");
        MyProfitActivity profit = open(MyProfitActivity.class);
        settle(1500);
        Map<String, Object> today = (Map<String, Object>) api("/amoy/user/my-income", "type", "today");
        Map<String, Object> total = (Map<String, Object>) today.get("total");
        View v = profit.getWindow().getDecorView();
        assertEquals(total.get("credit3"), text(v, R.id.tv_ktxye_value));
        assertEquals(total.get("total_price"), text(v, R.id.tv_ljsy_value));
        assertEquals("每月" + total.get("cash_day") + "号可提现上个月确认收货的收益", text(v, R.id.tv_tips));

        tap(findText(profit, "上月"));
        settle(500);
        android.support.v4.view.ViewPager pager = profit.findViewById(R.id.vp_viewpager);
        // The last-month tab is page index 3.
        assertEquals(3, pager.getCurrentItem());
        Map<String, Object> last = (Map<String, Object>) api("/amoy/user/my-income", "type", "lastmonth");
        // instantiateItem returns the fragment already attached for position 3 rather than
        // building a new one.
        View page = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 3)).getView();
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("我的订单收益", "团队订单收益", "历史月报",
                (String) ((Map<String, Object>) last.get("self")).get("all_income"),
                (String) ((Map<String, Object>) last.get("team")).get("all_income"))));

        // turned, the recreated last-month page still asks for and names last month
        MyProfitActivity turned = org.robolectric.Robolectric.buildActivity(MyProfitActivity.class).setup().recreate().get();
        settle(1500);
        android.support.v4.view.ViewPager turnedPager = turned.findViewById(R.id.vp_viewpager);
        View turnedPage = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) turnedPager.getAdapter()).instantiateItem(turnedPager, 3)).getView();
        assertTrue(texts(turnedPage).containsAll(java.util.Arrays.asList("历史月报", (String) ((Map<String, Object>) last.get("self")).get("all_income"))));

        tap(findText(page, "历史月报"));
        Activity report = next(5000);
        assertTrue(report instanceof MyDailyMonthlyActivity);
        // The report opened from the self section is told "self".
        assertEquals("self", report.getIntent().getStringExtra("reportType"));
        tap(profit.findViewById(R.id.right_text));
        assertTrue(next(5000) instanceof ProfitRecordActivity);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y6_dailyAndMonthlyReportOfTheTeam() {
        login("13800000001", "123456");
        android.content.Intent i = new android.content.Intent(RuntimeEnvironment.getApplication(), MyDailyMonthlyActivity.class);
        // The "team" extra makes the report ask for types 2, which is why the api calls below pass
        // types 2.
        i.putExtra("reportType", "team");
        MyDailyMonthlyActivity report = open(i);
        settle(1500);
        java.util.Calendar c = java.util.Calendar.getInstance();
        Map<String, Object> dayRow = ((List<Map<String, Object>>) api("/amoy/user/report", "type", "day",
                "date", day(c, "yyyy-MM-dd"), "types", "2")).get(0);
        android.support.v4.view.ViewPager pager = report.findViewById(R.id.vp_viewpager);
        View dayPage = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).getView();
        assertTrue(texts(dayPage).containsAll(java.util.Arrays.asList((String) dayRow.get("date_title"), (String) dayRow.get("all_income"))));
        // another day from the row's date picker
        c.add(java.util.Calendar.DATE, -2);
        tap(dayPage.findViewById(R.id.iv_time));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        settle(1500);
        dayRow = ((List<Map<String, Object>>) api("/amoy/user/report", "type", "day", "date", day(c, "yyyy-MM-dd"), "types", "2")).get(0);
        assertTrue(texts(dayPage).toString(), texts(dayPage).containsAll(java.util.Arrays.asList((String) dayRow.get("date_title"), (String) dayRow.get("all_income"))));

        tap(findText(report, "月报"));
        settle(1500);
        View monthPage = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 1)).getView();
        tap(findText(monthPage, "近6月"));
        settle(1500);
        List<Map<String, Object>> six = (List<Map<String, Object>>) api("/amoy/user/report", "type", "month", "date", "last_six", "types", "2");
        android.support.v7.widget.RecyclerView list = monthPage.findViewById(R.id.rv_recyclerview);
        // The month list has exactly one row for each entry of the six-month report.
        assertEquals(six.size(), list.getAdapter().getItemCount());
        assertTrue(texts(monthPage).contains(six.get(0).get("date_title")));

        // turned, the recreated day page is still the team's day report
        MyDailyMonthlyActivity turned = org.robolectric.Robolectric.buildActivity(MyDailyMonthlyActivity.class, i).setup().recreate().get();
        settle(1500);
        android.support.v4.view.ViewPager turnedPager = turned.findViewById(R.id.vp_viewpager);
        View turnedDay = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) turnedPager.getAdapter()).instantiateItem(turnedPager, 0)).getView();
        assertEquals(View.GONE, turnedDay.findViewById(R.id.ll_select_month).getVisibility());
        Map<String, Object> today = ((List<Map<String, Object>>) api("/amoy/user/report", "type", "day",
                "date", day(java.util.Calendar.getInstance(), "yyyy-MM-dd"), "types", "2")).get(0);
        assertTrue(texts(turnedDay).contains(today.get("all_income")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y7_olderIncomeRecordsByMonth() {
        login("13800000001", "123456");
        ProfitRecordActivity records = open(ProfitRecordActivity.class);
        settle(1500);
        java.util.Calendar c = java.util.Calendar.getInstance();
        Map<String, Object> days = (Map<String, Object>) api("/amoy/user/income-detail",
                "year", day(c, "yyyy"), "month", String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
        List<String> shown = texts(records);
        // the app lists the days in its own order: a day the list shows holds that day's orders
        String day = null;
        for (String d : days.keySet()) {
            if (day == null && shown.contains(d)) {
                day = d;
            }
        }
        assertNotNull(shown.toString(), day);
        Map<String, Object> first = ((List<Map<String, Object>>) days.get(day)).get(0);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList((String) first.get("title"),
                "创建日：" + first.get("created_at"))));

        // the date filter: pick a day of last month, confirm
        c.add(java.util.Calendar.MONTH, -1);
        tap(records.findViewById(R.id.right_text_layout));
        android.widget.CalendarView cal = (android.widget.CalendarView) records.findViewById(R.id.selectDate);
        // The listener sits on the CalendarView's delegate and is called directly with day 1 of
        // the chosen month. Month is 0-based here, as in Calendar.
        android.widget.CalendarView.OnDateChangeListener l = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(cal, "mDelegate"), "mOnDateChangeListener");
        l.onSelectedDayChange(cal, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), 1);
        tap(records.findViewById(R.id.confirm));
        settle(1500);
        days = (Map<String, Object>) api("/amoy/user/income-detail",
                "year", day(c, "yyyy"), "month", String.valueOf(c.get(java.util.Calendar.MONTH) + 1));
        shown = texts(records);
        for (String d : days.keySet()) {
            assertTrue(shown.toString(), shown.contains(d));
        }
        // After the filter, today's date must no longer be listed.
        assertFalse(shown.contains(day(java.util.Calendar.getInstance(), "yyyy-MM-dd")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y8_olderPerShopSummaryByItsIntent() {
        login("13800000001", "123456");
        ProfitMainActivity main = open(ProfitMainActivity.class);
        settle(1500);
        // order_type 1 is the first shop's summary. Tapping the second shop's tab switches the
        // data to order_type 2.
        Map<String, Object> tb = (Map<String, Object>) api("/amoy/user/total-income", "order_type", "1");
        View v = main.getWindow().getDecorView();
        assertEquals(tb.get("credit3"), text(v, R.id.credit3));
        assertEquals("(￥" + tb.get("jd_sum_price") + ")", text(v, R.id.jd_sum_price));
        assertEquals("￥" + tb.get("today_payment_share"), text(v, R.id.today_payment_share));

        tap(main.findViewById(R.id.jd_layout));
        settle(1500);
        Map<String, Object> jd = (Map<String, Object>) api("/amoy/user/total-income", "order_type", "2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.jd_checked).getVisibility());
        assertEquals("￥" + jd.get("last_month_payment"), text(v, R.id.last_month_payment));
        // String.valueOf compares the text with the value whatever type Gson gave it.
        assertEquals(String.valueOf(jd.get("yesterday_payment")), text(v, R.id.yesterday_payment));

        tap(main.findViewById(R.id.remind1));
        Activity tip = next(5000);
        // The tip screen receives the remind1 text as its "content" extra and shows it.
        assertEquals(jd.get("remind1"), tip.getIntent().getStringExtra("content"));
        assertTrue(texts(tip).contains(jd.get("remind1")));
    }
}
