/*
 * Drives the app's cash and points withdrawal screens, their record lists, payout-account binding
 * and transaction-password setup under Robolectric, checking toasts, shown texts and the shared
 * backend's data. Each test seeds the user record through given, logs in, and reaches a screen
 * through the My tab, the settings screen or by opening it directly. It then types and taps
 * through helpers from AppDriver and MyTabTest, with settle, until and waitFor calls placed
 * between each action and the check that needs its result. remember snapshots the user's map and
 * the lengths of four backend lists before every test, and restore puts them back afterwards, so a
 * test's writes do not reach the next test.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.dialog.TransactionPwdDialog;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.extract.jifenbao.AddAccountNumberActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractcashDetailedActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.FanyongActivity;
import com.by.yuquan.app.myselft.setting.BindUnbindWxActivity;
import com.by.yuquan.app.myselft.setting.BindingZfbActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.myselft.transactionpassword.MyTransactionPasswordActivity;
import com.by.yuquan.app.myselft.transactionpassword.MyTransactionPasswordConfirmActivity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.MyTabTest.*;
import static org.junit.Assert.*;

/** Y9-Y17: withdrawals, their records, payout accounts and the transaction password (user 1002, 阿青). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Used both to find the user's record in the backend and as the login mobile; the SMS-code
     * lookups are keyed on it too.
     */
    private static final String MOBILE = "13800000002";
    /**
     * Backend lists a test may append to. restore only cuts each list back to its recorded length,
     * so appended rows are removed but edits to rows that were already there stay.
     */
    private static final String[] LISTS = {"withdrawals", "incomes", "points", "messages"};
    /**
     * Shallow snapshot of the user map taken in remember; values that are themselves mutable
     * objects are shared, not copied.
     */
    private final Map<String, Object> saved = new HashMap<>();
    /**
     * Length of each list in LISTS before the test, keyed by the same names.
     */
    private final Map<String, Integer> sizes = new HashMap<>();

    /** The backend's record of user 1002. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> user() {
        // Linear search by mobile; the first matching record wins.
        for (Map<String, Object> u : (List<Map<String, Object>>) backend().data.get("users")) {
            if (MOBILE.equals(u.get("mobile"))) {
                return u;
            }
        }
        // Fails the calling test outright when the backend has no user with this mobile.
        throw new AssertionError();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void remember() {
        // putAll copies only the top-level entries, which is enough because the tests replace
        // whole values with put.
        saved.putAll(user());
        for (String k : LISTS) {
            // Only the size is kept; rows are never copied, since restore works by truncating.
            sizes.put(k, ((List<Object>) backend().data.get(k)).size());
        }
    }

    /** Leaves the shared backend as the test found it. */
    @After
    @SuppressWarnings("unchecked")
    public void restore() {
        // Clearing before putAll also removes keys a test added, such as wechat_openid, instead of
        // only overwriting the saved ones.
        Map<String, Object> u = user();
        u.clear();
        u.putAll(saved);
        for (String k : LISTS) {
            List<Object> l = (List<Object>) backend().data.get(k);
            // Removes everything from the recorded length onward: with 5 withdrawals before and 6
            // after, subList(5, 6) clears the one new row. If the list shrank below its recorded
            // length, subList throws.
            l.subList(sizes.get(k), l.size()).clear();
        }
    }

    /** An account the user bound earlier, and a transaction password set earlier. */
    private static void given(String alipay, String payPassword) {
        // An empty account stands for "nothing bound": the screens then show their add-account
        // prompts. The name is emptied along with it.
        user().put("alipay", alipay);
        user().put("alipay_name", alipay.isEmpty() ? "" : "阿青");
        // An empty pay_password stands for "no transaction password", which sends a withdrawal to
        // NoTransactionPwdDialog instead of TransactionPwdDialog.
        user().put("pay_password", payPassword);
    }

    /** The user comes back to this screen: Android pauses it while another shows, then resumes it. */
    static void returnTo(Activity a) {
        // Goes through Instrumentation so the activity's real onPause and onResume run, which is
        // where screens reload their account and binding state.
        android.app.Instrumentation in = new android.app.Instrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        // Instrumentation has no call for onPostResume, so it is invoked reflectively to finish
        // the resume as Android would.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a, "onPostResume");
        // Gives the requests started on resume time to answer before the caller checks the screen.
        settle(1500);
    }

    /**
     * Sets the text directly, so no key events are sent; text watchers still fire.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types the digits into a row of one-digit boxes. */
    private static void typeBoxes(Activity a, String digits) {
        // One child EditText per digit: digit i goes into child i, so the row needs at least as
        // many children as the string has digits.
        ViewGroup boxes = a.findViewById(R.id.mvci_input);
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
        // The screen reacts to the last filled box by moving on. The pause lets that happen before
        // the caller looks for the next screen.
        settle(1000);
    }

    private static Dialog dialog() {
        // Robolectric's shadow keeps the most recently created dialog; the check also rejects one
        // that has already been dismissed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /** Submits the amount and confirms it with the transaction password. */
    private static void withdraw(Activity a, String amount, String password) {
        type(a, R.id.tixian_edt, amount);
        tap(a.findViewById(R.id.submit));
        // The amount passed the screen's own checks only if the password dialog appeared, so
        // callers use this helper only for amounts the screen accepts.
        Dialog d = dialog();
        assertTrue(d instanceof TransactionPwdDialog);
        ((EditText) d.findViewById(R.id.dialog_password)).setText(password);
        tap(d.findViewById(R.id.dialog_confirm));
        // The withdrawal request and its toast follow the confirm tap asynchronously.
        settle(1500);
    }

    private static ExtractCash_tx_Activity cashWithdrawFromMyTab() {
        MyselftFragment1 my = openMyTab(null);
        // The label found is a child of the tappable row, so the tap goes to its parent.
        tap((View) findText(my.getView(), "提现").getParent());
        return nextScreen();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y10_y12_withdrawCashFromTheMyTabThenSeeItInTheRecords() {
        given("aqing@example.com", "135790");
        loginBySms(MOBILE);
        ExtractCash_tx_Activity cash = cashWithdrawFromMyTab();
        // The server's credit3 for withdrawal type 1 is the reference value for the balance shown
        // on the screen.
        String before = ((Map<String, Object>) api("/amoy/user/withdraw", "type", "1")).get("credit3").toString();
        assertEquals(before, text(cash.getWindow().getDecorView(), R.id.ketixian));
        assertTrue(texts(cash).containsAll(java.util.Arrays.asList("余额提现", "支付宝", "aqing@example.com", "*最小提现金额为10元，手续费为0%")));

        withdraw(cash, "12", "135790");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Locale.ROOT keeps a decimal point in the format. A balance of 100.00 is expected to show
        // as 88.00 after withdrawing 12.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(before) - 12),
                text(cash.getWindow().getDecorView(), R.id.ketixian));

        tap(cash.findViewById(R.id.right_text_layout));
        ExtractcashDetailed_tx_Activity records = nextScreen();
        List<String> shown = texts(records);
        // Relies on the view order of texts: the newest record's amount is the second text after
        // the 提现明细 heading.
        assertEquals("12.00", shown.get(shown.indexOf("提现明细") + 2));
        assertTrue(shown.contains("审核中"));
    }

    @Test
    public void y10_amountUnderTheMinimumOrOverTheBalanceOrAWrongPasswordIsRefused() {
        given("aqing@example.com", "135790");
        loginBySms(MOBILE);
        ExtractCash_tx_Activity cash = cashWithdrawFromMyTab();
        // Each refused amount is rejected by the screen itself with a toast, before any password
        // dialog opens.
        type(cash, R.id.tixian_edt, "5");
        tap(cash.findViewById(R.id.submit));
        assertEquals("最小提现金额为10元", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.tixian_edt, "100000");
        tap(cash.findViewById(R.id.submit));
        assertEquals("提现金额不能大于可提现余额", ShadowToast.getTextOfLatestToast());
        // 10 meets the minimum and stays within the balance, so only the wrong password can cause
        // the refusal.
        withdraw(cash, "10", "000000");
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y9_withdrawPointsToAlipayByTheMultipleRule() {
        given("aqing@example.com", "135790");
        loginBySms(MOBILE);
        openMyTab(null);
        ExtractCashActivity points = open(ExtractCashActivity.class);
        settle(1500);
        Map<String, Object> info = (Map<String, Object>) api("/amoy/task/withdraw");
        String credit = ((Map<String, Object>) info.get("user")).get("credit1").toString();
        View v = points.getWindow().getDecorView();
        assertEquals(credit, text(v, R.id.jifenbaoNum));
        assertEquals("积分提现", text(v, R.id.titleBar_title));

        type(points, R.id.tixian_edt, "150");
        tap(points.findViewById(R.id.submit));
        assertEquals("提现金额必须为100的倍数", ShadowToast.getTextOfLatestToast());
        // One hundred over the points total, to trip the total check.
        type(points, R.id.tixian_edt, String.valueOf(Integer.parseInt(credit) + 100));
        tap(points.findViewById(R.id.submit));
        assertEquals("提现金额不能大于总金额", ShadowToast.getTextOfLatestToast());

        // the multiple is the server's zheng, shown in the rule line, not the minimum
        Map<String, Object> rule = (Map<String, Object>) ((Map<String, Object>) backend().data.get("account")).get("pointsWithdraw");
        // zheng is set to 50 only while a second screen loads, then set back at once. That screen
        // keeps the rule it loaded, so 150 passes its multiple check and reaches the password
        // dialog. Nothing under "account" is covered by restore, so this reset is the only one.
        rule.put("zheng", "50");
        ExtractCashActivity byFifty = open(ExtractCashActivity.class);
        settle(1500);
        rule.put("zheng", "100");
        type(byFifty, R.id.tixian_edt, "150");
        tap(byFifty.findViewById(R.id.submit));
        assertTrue(dialog() instanceof TransactionPwdDialog);

        // The first screen still holds the rule of 100, and 200 is a multiple of it.
        withdraw(points, "200", "135790");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(Integer.parseInt(credit) - 200), text(v, R.id.jifenbaoNum));
        // The withdrawn 200 moves into the pending figure as the balance drops by the same amount.
        assertEquals("200", text(v, R.id.tixianzhong));
    }

    @Test
    public void y11_pointsLedgerAndPointsWithdrawals() {
        given("aqing@example.com", "135790");
        loginBySms(MOBILE);
        openMyTab(null);
        ExtractCashActivity points = open(ExtractCashActivity.class);
        settle(1500);
        // A 100-point withdrawal puts a -100 row in the ledger and a row in the withdrawal
        // history.
        withdraw(points, "100", "135790");
        tap(points.findViewById(R.id.right_text_layout));
        ExtractcashDetailedActivity detail = nextScreen();
        List<String> ledger = texts(detail);
        assertTrue(ledger.toString(), ledger.containsAll(java.util.Arrays.asList("余额明细", "提现记录", "-100", "提现")));
        // The ledger opens on its balance tab; the withdrawal history is a second tab on the same
        // screen.
        tap(findText(detail, "提现记录"));
        settle(1500);
        List<String> history = texts(detail);
        // For the 100 points, the history is expected to show 1.00 as the amount received, with no
        // fee.
        assertTrue(history.toString(), history.containsAll(java.util.Arrays.asList("到账金额:", "1.00", "手续费:0.00", "待审核")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void y13_operatorSeesTheRebateListPageByPage() {
        // This level makes the records screen offer the rebate list through its right title
        // action; restore undoes the change with the rest of the user map.
        user().put("lv", "3");
        List<Map<String, Object>> incomes = (List<Map<String, Object>>) backend().data.get("incomes");
        long now = System.currentTimeMillis() / 1000;
        // Twelve rebates worth +1.00 to +12.00, dated one to twelve days back; created_at is in
        // seconds, matching now. They are appended to incomes, so restore drops them.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("uid", user().get("id"));
            m.put("kind", "rebate");
            m.put("title", "运营商返佣");
            m.put("amount", "+" + i + ".00");
            m.put("remark", "第" + i + "笔运营商返佣, 团队订单");
            m.put("created_at", String.valueOf(now - 86400L * i));
            incomes.add(m);
        }
        loginBySms(MOBILE);
        ExtractcashDetailed_tx_Activity records = open(ExtractcashDetailed_tx_Activity.class);
        settle(1000);
        assertEquals("运营商返佣", text(records.getWindow().getDecorView(), R.id.right_text));
        tap(records.findViewById(R.id.right_text_layout));
        FanyongActivity rebates = nextScreen();
        RecyclerView list = rebates.findViewById(R.id.listview);
        // The first page holds at least the most recent rebate.
        assertTrue(texts(rebates).toString(), texts(rebates).contains("第1笔运营商返佣, 团队订单"));
        // a next page that fails to load is asked for again from the footer
        network(false);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> texts(rebates).contains("加载失败，点击重试"), 5000));
        network(true);
        // Tapping the failure footer retries that same page, now with the network back.
        PointsFansTest.tapText(rebates, "加载失败，点击重试");
        settle(1500);
        // Scrolling to the end again loads any page still left, until the list reports that
        // nothing more is available.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(1500);
        List<String> end = texts(rebates);
        assertTrue(end.toString(), end.containsAll(java.util.Arrays.asList("第12笔运营商返佣, 团队订单", "没有更多了")));
        // 12 rows and the end row: each page once
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void y13_recordsThatFailToLoadAreAskedForAgainFromTheFooter() {
        loginBySms(MOBILE);
        // Turned off before the screen opens, so even its first page fails.
        network(false);
        ExtractcashDetailed_tx_Activity records = open(ExtractcashDetailed_tx_Activity.class);
        assertTrue(waitFor(() -> texts(records).contains("加载失败，点击重试"), 5000));
        network(true);
        PointsFansTest.tapText(records, "加载失败，点击重试");
        // The footer text goes away once the retried request succeeds.
        assertTrue(waitFor(() -> !texts(records).contains("加载失败，点击重试"), 5000));
    }

    @Test
    public void y14_addThenReplaceTheAlipayAccountFromTheWithdrawScreen() {
        // No account and no password, so the withdraw screen starts on its add-account prompt.
        given("", "");
        loginBySms(MOBILE);
        ExtractCash_tx_Activity cash = open(ExtractCash_tx_Activity.class);
        settle(1500);
        assertEquals("还没有支付宝账号，去添加", text(cash.getWindow().getDecorView(), R.id.zhanghao));
        tap(cash.findViewById(R.id.zhifu_layout));
        AddAccountNumberActivity add = nextScreen();
        assertEquals("添加账号", text(add.getWindow().getDecorView(), R.id.titleBar_title));
        // Submitting with every field empty is refused first on the missing real name.
        tap(add.findViewById(R.id.submit));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.zfb_username, "阿青");
        type(add, R.id.zfb_number, "aqing@example.com");
        tap(add.findViewById(R.id.getYzmBtn));
        // The code is read back from the backend's SMS log for this mobile and the "update"
        // purpose, once the request has reached it.
        assertTrue(until(() -> backend().smsCode(MOBILE, "update") != null, 3000));
        type(add, R.id.userYZM, backend().smsCode(MOBILE, "update"));
        tap(add.findViewById(R.id.submit));
        assertTrue(until(add::isFinishing, 5000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add screen has finished; returning to the withdraw screen makes it reload and show
        // the new account.
        returnTo(cash);
        assertEquals("aqing@example.com", text(cash.getWindow().getDecorView(), R.id.zhanghao));

        // replace it
        tap(cash.findViewById(R.id.zhifu_layout));
        AddAccountNumberActivity change = nextScreen();
        // The same screen is titled for replacing once an account is bound.
        assertEquals("更换账号", text(change.getWindow().getDecorView(), R.id.titleBar_title));
        type(change, R.id.zfb_username, "阿青");
        type(change, R.id.zfb_number, "13800000002");
        // A made-up code, typed before any code is requested for this screen, is refused by the
        // server.
        type(change, R.id.userYZM, "0000");
        tap(change.findViewById(R.id.submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        tap(change.findViewById(R.id.getYzmBtn));
        assertTrue(until(() -> backend().smsCode(MOBILE, "update") != null, 3000));
        type(change, R.id.userYZM, backend().smsCode(MOBILE, "update"));
        tap(change.findViewById(R.id.submit));
        assertTrue(until(change::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The replacement account appears only after the withdraw screen resumes and reloads.
        returnTo(cash);
        assertEquals("13800000002", text(cash.getWindow().getDecorView(), R.id.zhanghao));
    }

    private static SettingMainActivity settings() {
        MyselftFragment1 my = openMyTab(null);
        // The settings entry sits inside the My tab's view, so the tab is opened first.
        tap(my.getView().findViewById(R.id.ll_myselft_setting));
        return nextScreen();
    }

    @Test
    public void y15_bindAlipayFromSettings() {
        given("", "");
        loginBySms(MOBILE);
        SettingMainActivity settings = settings();
        tap(settings.findViewById(R.id.bingding_zfb_layout));
        BindingZfbActivity bind = nextScreen();
        // The bind screen shows the logged-in mobile that the SMS code goes to.
        assertEquals(MOBILE, text(bind.getWindow().getDecorView(), R.id.userPhone));
        type(bind, R.id.zfb_username, "阿青");
        type(bind, R.id.zfb_number, "aqing@example.com");
        tap(bind.findViewById(R.id.getYzmBtn));
        assertTrue(until(() -> backend().smsCode(MOBILE, "update") != null, 3000));
        type(bind, R.id.userYZM, backend().smsCode(MOBILE, "update"));
        tap(bind.findViewById(R.id.submit));
        assertTrue(until(bind::isFinishing, 5000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("aqing@example.com", user().get("alipay"));
        // Besides the backend, the app's cached user info in preferences must now carry the bound
        // account as withdraw_to.
        assertTrue(String.valueOf(SharedPreferencesUtils.get(bind, "USERINFO", "")).contains("\"withdraw_to\":\"aqing@example.com\""));
    }

    @Test
    public void y16_bindWechatFromSettingsOnceWechatAnswers() {
        given("", "");
        loginBySms(MOBILE);
        SettingMainActivity settings = settings();
        tap(settings.findViewById(R.id.bingding_wx_layout));
        BindUnbindWxActivity bind = nextScreen();
        // WeChat is not installed in the test environment, so asking it to bind only shows a toast
        // and leaves the screen open.
        tap(bind.findViewById(R.id.btn_bindWX));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        // the withdraw screen's WeChat payout takes the same path
        ExtractCash_tx_Activity cash = open(ExtractCash_tx_Activity.class);
        settle(1500);
        // Switches the payout type to WeChat through the chooser dialog; with nothing bound, the
        // account line shows its add prompt.
        tap(cash.findViewById(R.id.changedZhiFuType));
        tap(dialog().findViewById(R.id.weixin_layout));
        assertEquals("还没有微信账号，去添加", text(cash.getWindow().getDecorView(), R.id.zhanghao));
        tap(cash.findViewById(R.id.zhifu_layout));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's answer comes back through WXEntryActivity: its account is bound, and the settings show it
        LoginTest.wechatAnswers("wx-aqing");
        returnTo(bind);
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(user().get("wechat_openid")).isEmpty());
        // Settings re-read the binding when they resume.
        returnTo(settings);
        assertEquals("已绑定", text(settings.getWindow().getDecorView(), R.id.weixin_binding_right_txt));

        // that code was used once: the 微信 row binds nothing at once, and 绑定微信 asks WeChat again
        tap(settings.findViewById(R.id.bingding_wx_layout));
        // Opening the bind screen again must not reuse the earlier answer: it stays open until the
        // user asks WeChat again.
        BindUnbindWxActivity again = nextScreen();
        assertFalse(again.isFinishing());
        tap(again.findViewById(R.id.btn_bindWX));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // logged out, the login screen logs nobody in; a WeChat login there keeps the mobile for 设置交易密码
        tap(settings.findViewById(R.id.exit_login));
        // Logging out clears the token, so the login screen stays open and nobody is logged in.
        LoginSelectActivity select = open(LoginSelectActivity.class);
        settle(1500);
        assertFalse(select.isFinishing());
        assertEquals("", SharedPreferencesUtils.get(select, "TOKEN", ""));
        // Ticks the box the WeChat login button needs before it acts.
        tap(select.findViewById(R.id.check_content));
        tap(select.findViewById(R.id.loginWeixBtn));
        LoginTest.wechatAnswers("wx-aqing");
        returnTo(select);
        // The WeChat login succeeds and closes the login screen; the password setup that follows
        // must still show this user's masked mobile.
        assertTrue(select.isFinishing());
        tap(settings().findViewById(R.id.rl_set_password));
        setPassword(nextScreen(), "246810", "246810");
        assertEquals("246810", user().get("pay_password"));
    }

    /** From the SMS page: the code from the SMS log, then the password twice. */
    private static void setPassword(MySmsTransactionPasswordActivity sms, String first, String second) {
        // The mobile is shown masked, with its middle four digits hidden.
        assertEquals("138****0002", text(sms.getWindow().getDecorView(), R.id.tv_mobile));
        tap(sms.findViewById(R.id.tv_sms));
        assertTrue(until(() -> backend().smsCode(MOBILE, "paypwd") != null, 3000));
        // Typing the code is enough: the screen checks it and moves on without a submit tap.
        type(sms, R.id.et_yzm, backend().smsCode(MOBILE, "paypwd"));
        settle(1000);
        MyTransactionPasswordActivity pwd = nextScreen();
        typeBoxes(pwd, first);
        // Filling every box on the first screen opens the confirm screen.
        MyTransactionPasswordConfirmActivity confirm = nextScreen();
        typeBoxes(confirm, second);
    }

    @Test
    public void y17_setTheTransactionPasswordFromSettingsTwiceTheSame() {
        given("aqing@example.com", "");
        // Password login instead of SMS, so setup does not depend on how the user logged in.
        login(MOBILE, "123456");
        SettingMainActivity settings = settings();
        tap(settings.findViewById(R.id.rl_set_password));
        setPassword(nextScreen(), "246810", "246810");
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", user().get("pay_password"));
        // Locally the app stores only "1" to mark that a password exists, never the digits.
        assertEquals("1", SharedPreferencesUtils.get(settings, "PAY_PASSWORD", "")); // a flag, not the password
    }

    @Test
    public void y17_twoPasswordsThatDifferAreRefused() {
        given("aqing@example.com", "");
        loginBySms(MOBILE);
        setPassword(open(MySmsTransactionPasswordActivity.class), "246810", "246811");
        assertEquals("输入异常，请重新输入", ShadowToast.getTextOfLatestToast());
        // After a mismatch the app goes back to the first entry screen to start over.
        assertTrue(next(3000) instanceof MyTransactionPasswordActivity);
        // The backend keeps no password at all from the failed attempt.
        assertEquals("", user().get("pay_password"));
    }

    @Test
    public void y17_withdrawWithoutAPasswordLeadsToSettingOne() {
        given("aqing@example.com", "");
        loginBySms(MOBILE);
        ExtractCash_tx_Activity cash = cashWithdrawFromMyTab();
        type(cash, R.id.tixian_edt, "12");
        tap(cash.findViewById(R.id.submit));
        Dialog d = dialog();
        // With no password set, submitting opens the prompt to set one instead of asking for a
        // password.
        assertTrue(d instanceof NoTransactionPwdDialog);
        assertTrue(texts(d.getWindow().getDecorView()).contains("还未设置交易密码，快去设置吧~"));
        tap(d.findViewById(R.id.dialog_confirm));
        setPassword(nextScreen(), "135790", "135790");
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
        // Back on the withdraw screen after setup, the same amount now reaches the password dialog
        // and goes through.
        returnTo(cash);
        withdraw(cash, "12", "135790");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
    }
}
