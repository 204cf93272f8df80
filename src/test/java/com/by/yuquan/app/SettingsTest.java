/*
 * Tests the settings hub and the screens it and other Intents open, logging in a fresh backend
 * user and driving each screen's views under Robolectric. Robolectric does not move activities on
 * a stack by itself, so leave pauses, stops and hides a screen once it has opened another, and
 * back finishes the top screen, hands its result to the one below and brings that one back to the
 * front. Checks cover toasts, texts on the screens, the backend's user record (a map that tests
 * read after the server changes it), and values stored in shared preferences. Where a screen
 * returns a result outside back, the test takes the started intent, opens it by hand and feeds the
 * result back with receiveResult.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.myselft.setting.*;
import com.by.yuquan.base.SharedPreferencesUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static com.by.yuquan.app.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Y35–Y46: the settings hub and its screens, and the screens only an Intent opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Leaves a screen the way Back does: its result goes to the screen below, which comes back. */
    static void back(Activity top, Activity below) {
        // The top screen is finished first so its result code and intent are final before they are
        // delivered.
        top.finish();
        // Takes the intent at the head of the lower screen's started queue, normally the one that
        // opened the top screen; if there is none, no result is delivered.
        Intent sent = shadowOf(below).getNextStartedActivity();
        if (sent != null) {
            // receiveResult calls the lower screen's onActivityResult with the top screen's code
            // and data, as returning from it would.
            shadowOf(below).receiveResult(sent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Restart, start, resume is the order Android uses when an activity comes back to the
        // front; it undoes leave.
        ins.callActivityOnRestart(below);
        ins.callActivityOnStart(below);
        ins.callActivityOnResume(below);
        // leave hid this window, and isShown() is false for views in a hidden window, so it is
        // made visible again before its texts are read.
        below.getWindow().getDecorView().setVisibility(View.VISIBLE);
        // A short pause lets work posted from onResume run.
        waitFor(() -> false, 300);
    }

    /** The screen goes under the one it opened, as Android pauses, stops and hides it. */
    static void leave(Activity a) {
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Pause, then stop, is the order Android uses when another activity covers this one.
        ins.callActivityOnPause(a);
        ins.callActivityOnStop(a);
        // With the decor view hidden, isShown() is false for this screen's views while the new
        // screen is on top.
        a.getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }

    @Test
    public void y36_fromTheMyTabChangeTheNicknameAndTheHeaderShowsIt() {
        // newUser creates a user on the backend; the returned map is the server's record, so later
        // assertions on it show what the server stored.
        Map<String, Object> user = newUser("旧昵称");
        loginBySms((String) user.get("mobile"));
        MainTabAcitivity main = startToMyTab();
        assertTrue(waitFor(() -> texts(main).contains("旧昵称"), 5000));
        tap(main.findViewById(R.id.ll_myselft_setting));
        SettingMainActivity settings = next(5000);
        // Each covering screen is found with next before its opener is left, so the opener's start
        // intent has been taken first.
        leave(main);
        tap(settings.findViewById(R.id.changeNickname));
        ChangeNickNameActivity nick = next(5000);
        leave(settings);
        assertEquals("旧昵称", ((TextView) nick.findViewById(R.id.userNickName)).getText().toString());
        type(nick, R.id.userNickName, "新昵称");
        tap(nick.findViewById(R.id.submit));
        // The screen finishes only once the change is accepted; the success toast is checked after
        // that.
        assertTrue(waitFor(nick::isFinishing, 5000));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // Returning delivers the result to the hub, whose nickname row then shows the new name.
        back(nick, settings);
        assertEquals("新昵称", ((TextView) settings.findViewById(R.id.nicheng_text)).getText().toString());
        assertEquals("新昵称", user.get("nickname"));
        back(settings, main);
        // When the main screen comes back, its header shows the new name too.
        assertTrue(waitFor(() -> texts(main).contains("新昵称"), 5000));
    }

    @Test
    public void y36_anEmptyNicknameIsNotSaved() {
        Map<String, Object> user = newUser("留着");
        loginBySms((String) user.get("mobile"));
        ChangeNickNameActivity nick = open(ChangeNickNameActivity.class);
        tap(nick.findViewById(R.id.clearEdit));
        assertEquals("", ((TextView) nick.findViewById(R.id.userNickName)).getText().toString());
        tap(nick.findViewById(R.id.submit));
        // An empty nickname is refused with a toast, the screen stays open and the server's record
        // keeps the old name.
        assertTrue(toast("修改内容不能为空"));
        assertFalse(nick.isFinishing());
        assertEquals("留着", user.get("nickname"));
    }

    @Test
    public void y35_theHubShowsTheUserOpensEachScreenTakesTheirAnswersAndLogsOut() {
        Map<String, Object> user = newUser("设置者");
        loginBySms((String) user.get("mobile"));
        SettingMainActivity settings = open(SettingMainActivity.class);
        // The message argument prints every text on the hub if the check fails.
        assertTrue(texts(settings) + "", texts(settings).containsAll(java.util.Arrays.asList("设置", user.get("id"), "设置者", user.get("mobile"), "未设置", "去设置")));
        // Queued start intents are cleared so started returns only the intents these taps produce.
        clearStarted();
        // rows and screens are parallel arrays of 11 entries each: row i must open the screen at
        // index i, so they must stay the same length and order.
        int[] rows = {R.id.changeNickname, R.id.changeRealname, R.id.weixNumber_layout, R.id.chagedPhone, R.id.chagedPWD,
                R.id.rl_set_password, R.id.bingding_zfb_layout, R.id.bingding_wx_layout, R.id.myLabelLayout,
                R.id.privacy_settings_layout, R.id.messageremind_layout};
        String[] screens = {"ChangeNickNameActivity", "ChangeRealNameActivity", "WeixNumberActivity", "ChangePhoneActivity",
                "ChangePWDActivity", "MySmsTransactionPasswordActivity", "BindingZfbActivity", "BindUnbindWxActivity",
                "UserLabelActivity", "PrivacySettingsActivity", "MessageRemindActivity"};
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            // Matching on "." plus the simple name checks the class whatever package it is in.
            assertTrue(started(2000).getComponent().getClassName().endsWith("." + screens[i]));
        }
        tap(settings.findViewById(R.id.bingding_mobile_layout));
        // The mobile row starts nothing here; it only shows a toast.
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());

        // the real name and WeChat id screens save and answer; so does the WeChat binding
        tap(settings.findViewById(R.id.changeRealname));
        // The started intent is taken from the queue and opened by hand; its result is fed back
        // further down.
        Intent sent = shadowOf(settings).getNextStartedActivity();
        // The extra key is spelled "nackname" and carries the current nickname.
        assertEquals("设置者", sent.getStringExtra("nackname"));
        ChangeRealNameActivity real = open(sent);
        type(real, R.id.userRealName, "张三");
        tap(real.findViewById(R.id.submit));
        assertTrue(waitFor(real::isFinishing, 5000));
        // The result is handed back the way back() does, and the hub then shows the saved real
        // name.
        shadowOf(settings).receiveResult(sent, shadowOf(real).getResultCode(), shadowOf(real).getResultIntent());
        assertTrue(texts(settings).containsAll(java.util.Arrays.asList("张三", "修改")));
        assertEquals("张三", user.get("realname"));

        tap(settings.findViewById(R.id.weixNumber_layout));
        sent = shadowOf(settings).getNextStartedActivity();
        WeixNumberActivity wx = open(sent);
        tap(wx.findViewById(R.id.submit));
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the second identical message is known to come from the
        // second tap.
        ShadowToast.reset();
        // Spaces only are refused the same way as an empty box.
        type(wx, R.id.weixNumber, "   ");
        tap(wx.findViewById(R.id.submit));
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        type(wx, R.id.weixNumber, "zhangsan_wx");
        tap(wx.findViewById(R.id.submit));
        assertTrue(waitFor(wx::isFinishing, 5000));
        shadowOf(settings).receiveResult(sent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        assertEquals("zhangsan_wx", ((TextView) settings.findViewById(R.id.wxNumber_text)).getText().toString());
        assertEquals("zhangsan_wx", user.get("wx_number"));

        tap(settings.findViewById(R.id.bingding_wx_layout));
        sent = shadowOf(settings).getNextStartedActivity();
        // The WeChat binding screen is not run; the result it would send is built here with
        // RESULT_OK and a "result" extra, and the hub shows that extra's text.
        shadowOf(settings).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("result", "已绑定"));
        assertEquals("已绑定", ((TextView) settings.findViewById(R.id.weixin_binding_right_txt)).getText().toString());

        // Logging out finishes the hub and leaves TOKEN, USERINFO and MOBILE stored as empty
        // strings.
        tap(settings.findViewById(R.id.exit_login));
        assertTrue(settings.isFinishing());
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USERINFO"));
        assertEquals("", pref("MOBILE"));
    }

    @Test
    public void y35_theLabelScreenShowsTheBackgroundOfTheChosenSex() {
        com.by.yuquan.app.login.UserLabelActivity labels = open(com.by.yuquan.app.login.UserLabelActivity.class);
        View area = labels.findViewById(R.id.label_content_layout);
        tap(findText(labels, "男"));
        // getCreatedFromResId shows which drawable resource the background was built from.
        assertEquals(R.mipmap.tagctrl_mantagbg, shadowOf(area.getBackground()).getCreatedFromResId());
        tap(findText(labels, "女"));
        assertEquals(R.mipmap.tagctrl_womanbg, shadowOf(area.getBackground()).getCreatedFromResId());
    }

    @Test
    public void y39_changeTheLoginPasswordWithTheSmsCode() {
        Map<String, Object> user = newUser("改密码");
        String mobile = (String) user.get("mobile");
        loginBySms(mobile);
        ChangePWDActivity pwd = open(ChangePWDActivity.class);
        assertEquals(mobile, ((TextView) pwd.findViewById(R.id.userPhone)).getText().toString());
        tap(pwd.findViewById(R.id.submit));
        // The checks run in a fixed order: empty password, then fewer than six characters ("12345"
        // has five), then a missing code; each toast appears only once the one before passes.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.userNewPWD, "12345");
        tap(pwd.findViewById(R.id.submit));
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.userNewPWD, "654321");
        tap(pwd.findViewById(R.id.submit));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        tap(pwd.findViewById(R.id.getYzmBtn));
        // smsCode returns the code the backend recorded for that number and purpose, and null
        // until the app has asked for one.
        assertTrue(waitFor(() -> backend().smsCode(mobile, "reset") != null, 5000));
        type(pwd, R.id.userYZM, backend().smsCode(mobile, "reset"));
        tap(pwd.findViewById(R.id.submit));
        assertTrue(waitFor(pwd::isFinishing, 5000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server stored it.
        login(mobile, "654321");
    }

    @Test
    public void y40_changeThePhoneWithACodeSentToTheNewNumberAndTheHubShowsIt() {
        Map<String, Object> user = newUser("换手机");
        login((String) user.get("mobile"), "123456");
        SettingMainActivity settings = open(SettingMainActivity.class);
        clearStarted();
        tap(settings.findViewById(R.id.chagedPhone));
        ChangePhoneActivity phone = next(5000);
        // Like the other screens, the hub is left only after the phone screen has been found.
        leave(settings);
        assertTrue(texts(phone).contains("修改手机号"));
        String mobile = newMobile();
        type(phone, R.id.userNewPhone, mobile);
        tap(phone.findViewById(R.id.getYzmBtn));
        // After sending, the code button shows a countdown: digits followed by "S".
        assertTrue(((TextView) phone.findViewById(R.id.getYzmBtn)).getText().toString().matches("\\d+S"));
        assertTrue(waitFor(() -> backend().smsCode(mobile, "bind") != null, 5000));
        String code = backend().smsCode(mobile, "bind");
        // Picks a code sure to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(phone, R.id.userYZM, code.equals("0000") ? "1111" : "0000");
        ShadowToast.reset();
        tap(phone.findViewById(R.id.submit));
        assertTrue(toast("验证码错误"));
        waitFor(() -> false, 300);
        // After the pause exactly one toast has been shown, so a wrong code gives its message
        // once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(phone.isFinishing());

        type(phone, R.id.userYZM, code);
        tap(phone.findViewById(R.id.submit));
        assertTrue(waitFor(phone::isFinishing, 5000));
        // Both the server's record and the stored MOBILE preference now hold the new number.
        assertEquals(mobile, user.get("mobile"));
        assertEquals(mobile, pref("MOBILE"));
        back(phone, settings);
        assertEquals(mobile, ((TextView) settings.findViewById(R.id.bingding_mobile_txt)).getText().toString());
    }

    @Test
    public void y41_privacySwitchesAreStoredAndShownAgain() {
        Map<String, Object> user = newUser("低调");
        loginBySms((String) user.get("mobile"));
        PrivacySettingsActivity privacy = open(PrivacySettingsActivity.class);
        com.kyleduo.switchbutton.SwitchButton hideMe = privacy.findViewById(R.id.sb_ios_grxxyc);
        com.kyleduo.switchbutton.SwitchButton hideOrders = privacy.findViewById(R.id.sb_ios_ddyc);
        // The pause lets the screen load the stored settings before the switches are read.
        waitFor(() -> false, 500);
        assertFalse(hideMe.isChecked());
        assertFalse(hideOrders.isChecked());
        tap(hideMe);
        // Checking the first switch sends if_show_user as "0" while if_show_order stays "1", so
        // "0" is stored for a switched-on hide.
        assertTrue(waitFor(() -> "0".equals(user.get("if_show_user")), 5000));
        assertEquals("1", user.get("if_show_order"));

        PrivacySettingsActivity again = open(PrivacySettingsActivity.class);
        // A fresh screen reads the stored values back: the first switch on, the second off.
        assertTrue(waitFor(() -> ((com.kyleduo.switchbutton.SwitchButton) again.findViewById(R.id.sb_ios_grxxyc)).isChecked(), 5000));
        assertFalse(((com.kyleduo.switchbutton.SwitchButton) again.findViewById(R.id.sb_ios_ddyc)).isChecked());
    }

    @Test
    public void y42_theServerAddressIsStoredWhereTheAppReadsIt() {
        backend();
        // The current addresses are read before any change and typed back in, so the app keeps
        // talking to the same server.
        String base = com.by.yuquan.base.Url.getInstance().BASEURL;
        String h5 = com.by.yuquan.base.Url.getInstance().BASE_HTML_URL;
        SettingIpActivity ip = open(SettingIpActivity.class);
        // ceshi starts checked; choosing zidingyi unchecks it and shows the custom address fields.
        assertTrue(((android.widget.CheckBox) ip.findViewById(R.id.ceshi)).isChecked());
        tap(ip.findViewById(R.id.zidingyi));
        assertEquals(View.VISIBLE, ip.findViewById(R.id.zidingyi_layout).getVisibility());
        assertFalse(((android.widget.CheckBox) ip.findViewById(R.id.ceshi)).isChecked());
        // this machine's stand-in, typed in as a tester would
        type(ip, R.id.serviceUrl, base);
        type(ip, R.id.h5Url, h5);
        tap(ip.findViewById(R.id.submit));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Choosing custom addresses stores ip_state as 3 along with both addresses.
        assertEquals(3, SharedPreferencesUtils.get(ip, "ip_state", 0));
        assertEquals(base, SharedPreferencesUtils.get(ip, "ip_zdy_url", ""));
        assertEquals(h5, SharedPreferencesUtils.get(ip, "ip_h5_url", ""));
        // The Url singleton builds its endpoints from the new base at once, for example USER_INFO
        // as base plus "/api/1/amoy/user/user-info".
        assertEquals(base + "/api/1/amoy/user/user-info", com.by.yuquan.base.Url.getInstance().USER_INFO);

        SettingIpActivity reopened = open(SettingIpActivity.class);
        // A reopened screen restores the custom choice and address from the stored values.
        assertTrue(((android.widget.CheckBox) reopened.findViewById(R.id.zidingyi)).isChecked());
        assertEquals(base, ((TextView) reopened.findViewById(R.id.serviceUrl)).getText().toString());
    }

    @Test
    public void y43_to_y46_theScreensOnlyAnIntentOpensShowTheirContent() {
        backend();
        assertTrue(texts(open(MessageRemindActivity.class)).contains("消息提醒"));

        Activity exchange = open(com.by.yuquan.app.myselft.exchange.ExchangeMainActivity.class);
        assertTrue(texts(exchange).containsAll(java.util.Arrays.asList("余额", "扫码")));
        clearStarted();
        // The camera permission is granted before the scan tap, so the exchange screen starts the
        // capture screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(exchange.findViewById(R.id.sm_layout));
        Intent scan = started(2000);
        assertEquals(com.by.yuquan.app.base.zxing.android.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity capture = open(scan);
        type(capture, R.id.capture_input, "KM2024ABCD");
        tap(capture.findViewById(R.id.capture_confirm));
        // The code typed into the capture screen comes back as its result and fills the exchange
        // screen's code field.
        shadowOf(exchange).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("KM2024ABCD", ((TextView) exchange.findViewById(R.id.kami_edit)).getText().toString());
        tap(exchange.findViewById(R.id.right_text_layout));
        assertTrue(texts(open(started(2000))).contains("兑换记录"));

        Activity dividend = open(com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity.class);
        assertTrue(texts(dividend).containsAll(java.util.Arrays.asList("加权分红", "规则")));
        tap(dividend.findViewById(R.id.right_text_layout));
        assertTrue(texts(open(started(2000))).contains("活动规则"));

        Activity log = open(com.by.yuquan.app.myselft.settlement.MySettlementLogActivity.class);
        assertTrue(texts(log).contains("结算记录"));
        // With no settlement records the list's adapter holds zero items.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) log.findViewById(R.id.rv_recyclerview)).getAdapter().getItemCount());
    }
}
