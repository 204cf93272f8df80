/*
 * Drives the app's login, registration, password-reset, binding and forced-logout screens under
 * Robolectric by typing into fields and clicking views. Each test then checks toasts, the queue of
 * started activities and the values stored through SharedPreferencesUtils (TOKEN, USERID, MOBILE,
 * USERINFO, REFERRER). Static helpers shared by the tests make fresh numbers and users in the
 * backend's data so runs do not collide with seeded accounts. They also read started intents
 * without opening them and deliver a WeChat auth response through the SDK, so WXEntryActivity
 * records its code. Tests run in ascending name order.
 */
package com.by.yuquan.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.login.BindWxActivity;
import com.by.yuquan.app.login.LoginPhoneActivity;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.LoginSmsActivity;
import com.by.yuquan.app.login.MyBindInvitationCodeActivity;
import com.by.yuquan.app.login.MyBindMobileActivity;
import com.by.yuquan.app.login.MyInviterDetailActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.login.RegisterActivity;
import com.by.yuquan.app.login.RetrievePasswordActivity;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.myselft.setting.PrivacySettingsActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** L1–L10: choosing a login method, logging in, registering, resetting, binding, forced logout. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class LoginTest {
    /**
     * Seeded from the wall clock modulo 100000 and bumped by each newMobile call, so numbers made
     * in one run differ from each other and, with the 139 prefix, from the 138 numbers of the
     * seeded accounts.
     */
    private static int serial = (int) (System.currentTimeMillis() % 100000);

    /**
     * Reads a stored preference as a string, with "" for an absent key, so assertions compare with
     * "" or call isEmpty without a null check.
     */
    static String pref(String key) {
        return String.valueOf(SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), key, ""));
    }

    /**
     * Sets the text directly, with no key events; an id missing from the screen gives a null view
     * and a NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A number nobody has used yet in this run. */
    static String newMobile() {
        // Always eleven digits: with serial at 12345 this returns "13900012346".
        return String.format("139%08d", ++serial);
    }

    /** A user of the stand-in with its own number (password 123456), outside the seeded team. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> newUser(String nickname) {
        // The backend's own list, so a user added here is seen by every later request.
        List<Map<String, Object>> users = (List<Map<String, Object>>) backend().data.get("users");
        // Copies the third seeded user, so the new one keeps that user's other fields, including
        // the password 123456; the copy is shallow, so nested values stay shared.
        Map<String, Object> u = new LinkedHashMap<>(users.get(2));
        String mobile = newMobile();
        // Id and invite code reuse the digits after the fifth: for "13900012346", substring(5) is
        // "012346", giving id "9012346" and code "T012346".
        u.put("id", "9" + mobile.substring(5));
        u.put("mobile", mobile);
        u.put("nickname", nickname);
        u.put("invite_code", "T" + mobile.substring(5));
        u.put("referrer", "0");
        users.add(u);
        return u;
    }

    /** The next screen the app starts (permission prompts aside), without opening it. */
    static Intent started(long millis) {
        // One-slot array, because the lambda cannot assign a local; it carries the found intent
        // out of waitFor.
        Intent[] it = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes what it returns, so intents without a component, such
            // as permission requests, are dropped while polling.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null) {
                it[0] = i;
            }
            return it[0] != null;
        }, millis);
        // A timeout fails the test here instead of returning null.
        assertNotNull("no activity was started", it[0]);
        return it[0];
    }

    /** WeChat's answer to an auth request for this account, sent as WeChat sends it: to the app's WXEntryActivity. */
    static void wechatAnswers(String code) {
        // The code stands for the WeChat account, so passing the same string again makes the
        // backend log in the same account.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The target package and the content URI carrying the app's WeChat id address the response
        // to this app.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + AppApplication.WX_APP_ID;
        // Emptied first, so started below returns the intent WeChat sends, not one queued by an
        // earlier screen.
        clearStarted();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = started(1000);
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        // WXEntryActivity must handle the response and finish at once; the code it took stays in
        // WXEntryActivity.code.
        assertTrue(open(sent).isFinishing());
    }

    static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Polls up to five seconds, for toasts that follow a backend reply; only the latest toast
     * counts, so an older identical toast passes at once unless ShadowToast.reset ran.
     */
    static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps a bottom tab, a second after the tap before (the tab bar's repeat-tap guard). */
    static void tapTab(Activity main, String name) {
        // Moves the main looper's clock a second on, so this tap is not taken as a repeat of the
        // last one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((View) findText(main, name).getParent()).performClick();
        // The condition never holds, so the call only lets 300 ms pass for the tab switch.
        waitFor(() -> false, 300);
    }

    /** Opens the app from its launcher screen as a first-time user and goes to the My tab. */
    static MainTabAcitivity startToMyTab() {
        backend();
        open(WelComeActivity.class);
        // The launcher leads either to the guide, on a first run, or straight to the main tabs.
        Activity first = next(20000);
        if (first instanceof GuideActivity) {
            Activity guide = first;
            assertTrue(waitFor(() -> guide.findViewById(R.id.imageView3) != null, 5000));
            // Tapping the last guide page leads on to the main screen, taken with a second next.
            StartApp.tapLastGuidePage(guide);
            first = next(10000);
        }
        // Any other screen fails here with a ClassCastException.
        MainTabAcitivity main = (MainTabAcitivity) first;
        assertTrue(waitFor(() -> texts(main).contains("我的"), 10000));
        tapTab(main, "我的");
        // Starts made by the My tab are dropped, so a caller's started sees only what it triggers
        // next.
        clearStarted();
        return main;
    }

    @Test
    public void l1_chooseALoginMethodAndReadTheAgreements() {
        backend();
        LoginSelectActivity select = open(LoginSelectActivity.class);
        assertTrue(texts(select).containsAll(java.util.Arrays.asList("微信登录", "手机号登录", "注册")));
        select.findViewById(R.id.readxy).performClick();
        AboutAgreementActivity user = next(5000);
        assertTrue(waitFor(() -> texts(user).contains("用户服务协议") && texts(user).size() > 1, 5000));
        select.findViewById(R.id.readzc).performClick();
        AboutAgreementActivity privacy = next(5000);
        assertTrue(waitFor(() -> texts(privacy).contains("隐私政策") && texts(privacy).size() > 1, 5000));
        // Compares the last line of each agreement screen, showing the two links load different
        // texts rather than one page twice.
        assertNotEquals(texts(user).get(texts(user).size() - 1), texts(privacy).get(texts(privacy).size() - 1));

        // WeChat needs the agreement ticked first; close leaves the screen
        select.findViewById(R.id.loginWeixBtn).performClick();
        // Read at once: the missing tick raises this toast without any request.
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.closeBtn).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void l2_wechatLoginOfANewAccountBindsAMobileThenTheAccountLogsInAtOnce() {
        backend();
        // Built through a controller, because the test later drives pause and resume so the screen
        // reads the code WeChat delivered.
        ActivityController<LoginSelectActivity> screen = Robolectric.buildActivity(LoginSelectActivity.class).setup();
        LoginSelectActivity select = screen.get();
        // Ticks the agreement; with no WeChat package installed the tap stops at the 未安装微信 toast.
        select.findViewById(R.id.check_content).performClick();
        select.findViewById(R.id.loginWeixBtn).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request through WXEntryActivity; back on the login screen the code
        // is exchanged: a WeChat account that nobody has bound goes to mobile login
        String account = "wx-" + newMobile();
        wechatAnswers(account);
        assertEquals(account, WXEntryActivity.code);
        // onResume consumes WXEntryActivity.code and empties it, which is why the next line
        // expects "".
        screen.pause().resume();
        assertEquals("", WXEntryActivity.code);
        // No user is bound to this code yet, so the screen sends the user to mobile login and
        // closes.
        assertEquals(MyLoginMobileActivity.class.getName(), started(5000).getComponent().getClassName());
        assertTrue(select.isFinishing());

        // the newer login screen goes straight to mobile login without WeChat
        MyLoginSelectActivity newer = open(MyLoginSelectActivity.class);
        // Without WeChat installed, this screen forwards to mobile login as soon as it opens.
        assertEquals(MyLoginMobileActivity.class.getName(), started(5000).getComponent().getClassName());
        assertTrue(newer.isFinishing());

        // with WeChat, it logs the new WeChat user in and asks for a mobile, which ends the login
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the com.tencent.mm package makes the app find WeChat installed from here on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ActivityController<MyLoginSelectActivity> wx = Robolectric.buildActivity(MyLoginSelectActivity.class).setup();
        wechatAnswers(account);
        wx.pause().resume();
        Intent asked = started(5000);
        // This time the code logs a new WeChat user in at once, with a token stored, and mobile
        // login opens in bind mode.
        assertTrue(asked.getBooleanExtra("isBind", false));
        assertFalse(pref("TOKEN").isEmpty());
        MyLoginMobileActivity bind = open(asked);
        String mobile = newMobile();
        type(bind, R.id.et_account, mobile);
        bind.findViewById(R.id.tv_verification_code).performClick();
        // The code is read from the backend, where the bind screen's request filed it under the
        // login purpose.
        assertTrue(waitFor(() -> backend().smsCode(mobile, "login") != null, 5000));
        type(bind, R.id.et_verification_code, backend().smsCode(mobile, "login"));
        bind.findViewById(R.id.rl_go_next).performClick();
        // MOBILE is stored only once the backend accepts the code, which ends the login.
        assertTrue(waitFor(() -> mobile.equals(pref("MOBILE")), 5000));
        String uid = pref("USERID");

        // from then on that WeChat account logs its user in at once
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "TOKEN", "");
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "MOBILE", "");
        // With TOKEN and MOBILE emptied the app looks logged out; a fresh login screen must
        // restore the same user from the WeChat code alone.
        ActivityController<LoginSelectActivity> again = Robolectric.buildActivity(LoginSelectActivity.class).setup();
        wechatAnswers(account);
        again.pause().resume();
        // Finishing without a mobile screen shows the account went straight in.
        assertTrue(waitFor(() -> again.get().isFinishing(), 5000));
        assertFalse(pref("TOKEN").isEmpty());
        assertEquals(uid, pref("USERID"));
        assertEquals(mobile, pref("MOBILE"));
        assertTrue(pref("USERINFO").contains(mobile));
    }

    @Test
    public void l3_logInWithMobileAndPassword() {
        backend();
        LoginSelectActivity select = open(LoginSelectActivity.class);
        select.findViewById(R.id.loginPhoneBtn).performClick();
        LoginPhoneActivity phone = next(5000);
        // Drops the login screen's own start, so started sees only the main screen.
        clearStarted();
        type(phone, R.id.phoneNuber, "13800000002");
        type(phone, R.id.uerspwd, "123456");
        phone.findViewById(R.id.check_content).performClick();
        phone.findViewById(R.id.loginPhoneBtn).performClick();
        assertEquals(MainTabAcitivity.class.getName(), started(5000).getComponent().getClassName());
        assertTrue(phone.isFinishing());
        // 13800000002 is the seeded user with id 1002 and nickname 阿青.
        assertEquals("1002", pref("USERID"));
        assertEquals("13800000002", pref("MOBILE"));
        assertTrue(pref("USERINFO").contains("\"nickname\":\"阿青\""));
        assertFalse(pref("TOKEN").isEmpty());
    }

    @Test
    public void l3_emptyMalformedOrWrongFieldsAreRefused() {
        backend();
        LoginPhoneActivity phone = open(LoginPhoneActivity.class);
        View login = phone.findViewById(R.id.loginPhoneBtn);
        // The checks run in a fixed order: number format, empty password, agreement tick, then the
        // backend; the first three toasts are read at once because none waits for a reply.
        type(phone, R.id.phoneNuber, "1380000");
        login.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.phoneNuber, "13800000003");
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.uerspwd, "000000");
        login.performClick();
        assertEquals("请勾选用户隐私协议", ShadowToast.getTextOfLatestToast());
        phone.findViewById(R.id.check_content).performClick();
        login.performClick();
        // With the box ticked the request goes out, and the seeded account rejects 000000.
        assertTrue(toast("密码错误"));
        type(phone, R.id.phoneNuber, newMobile());
        login.performClick();
        assertTrue(toast("该手机号未注册"));
        // No refused attempt stores a token, and the screen stays open.
        assertEquals("", pref("TOKEN"));
        assertFalse(phone.isFinishing());
    }

    /** As a new user: open the app, My tab, settings, register, then log in by SMS code and see the account. */
    @Test
    public void l4_l6_fromTheMyTabANewUserRegistersLogsInByTheSmsCodeAndSeesTheAccount() {
        MainTabAcitivity main = startToMyTab();
        // For a user not logged in, the settings entry on the My tab opens the login choice.
        tap(main.findViewById(R.id.ll_myselft_setting));
        LoginSelectActivity select = next(5000);
        select.findViewById(R.id.registeBtn).performClick();
        RegisterActivity reg = next(5000);
        String mobile = newMobile();
        type(reg, R.id.phoneNuber, mobile);
        reg.findViewById(R.id.getyzmBtn).performClick();
        // The code request makes the backend file a code for this number under the register
        // purpose, which the test then types.
        assertTrue(waitFor(() -> backend().smsCode(mobile, "register") != null, 5000));
        type(reg, R.id.userYzm, backend().smsCode(mobile, "register"));
        type(reg, R.id.pwd_et, "abc123");
        type(reg, R.id.sure_pwd_et, "abc123");
        reg.findViewById(R.id.register_sumit).performClick();
        // The register screen closes on success, uncovering the login choice again.
        assertTrue(waitFor(reg::isFinishing, 5000));

        select.findViewById(R.id.loginPhoneBtn).performClick();
        LoginPhoneActivity phone = next(5000);
        phone.findViewById(R.id.loginyzmBtn).performClick();
        LoginSmsActivity sms = next(5000);
        // LoginPhoneActivity finishes as the SMS screen opens.
        assertTrue(phone.isFinishing());
        type(sms, R.id.userPhone, mobile);
        sms.findViewById(R.id.getyzmBtn).performClick();
        assertTrue(waitFor(() -> backend().smsCode(mobile, "login") != null, 5000));
        // Once a code is sent, the button counts down as digits followed by S.
        assertTrue(((TextView) sms.findViewById(R.id.getyzmBtn)).getText().toString().matches("\\d+S"));
        type(sms, R.id.userYzm, backend().smsCode(mobile, "login"));
        sms.findViewById(R.id.check_content).performClick();
        // Cleared just before the login tap, so only starts caused by that tap stay queued.
        clearStarted();
        sms.findViewById(R.id.loginYzmBtn).performClick();
        MainTabAcitivity after = next(10000);
        assertTrue(sms.isFinishing());
        assertFalse(pref("TOKEN").isEmpty());
        assertFalse(pref("USERID").isEmpty());
        assertEquals(mobile, pref("MOBILE"));
        assertTrue(pref("USERINFO").contains(mobile));
        tapTab(after, "我的");
        // The My tab then shows the logged-in number.
        assertTrue(waitFor(() -> texts(after).contains(mobile), 5000));
    }

    @Test
    public void l4_anUnknownNumberAndAnEmptyWrongOrUsedCodeAreRefused() {
        backend();
        LoginSmsActivity unknown = open(LoginSmsActivity.class);
        type(unknown, R.id.userPhone, newMobile());
        unknown.findViewById(R.id.getyzmBtn).performClick();
        // The backend refuses to send a code to an unregistered number.
        assertTrue(toast("该手机号未注册"));

        LoginSmsActivity sms = open(LoginSmsActivity.class);
        type(sms, R.id.userPhone, "13800000003");
        sms.findViewById(R.id.check_content).performClick();
        sms.findViewById(R.id.loginYzmBtn).performClick();
        // With no code typed the login is refused at once, before any request.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // May be null when no code was issued yet; the wait below needs a code that differs from
        // it, one made by this tap.
        String before = backend().smsCode("13800000003", "login");
        sms.findViewById(R.id.getyzmBtn).performClick();
        assertTrue(waitFor(() -> backend().smsCode("13800000003", "login") != null && !backend().smsCode("13800000003", "login").equals(before), 5000));
        String code = backend().smsCode("13800000003", "login");
        // A wrong code that can never match: "1111" when the issued code is "0000", else "0000".
        type(sms, R.id.userYzm, code.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.loginYzmBtn).performClick();
        assertTrue(toast("验证码错误"));
        type(sms, R.id.userYzm, code);
        sms.findViewById(R.id.loginYzmBtn).performClick();
        // 13800000003 is the seeded user 1003.
        assertTrue(waitFor(() -> "1003".equals(pref("USERID")), 5000));
        // Clears the toast record, so the earlier 验证码错误 cannot satisfy the next check.
        ShadowToast.reset();
        sms.findViewById(R.id.loginYzmBtn).performClick();
        // The same code is refused a second time, so a code logs in only once.
        assertTrue(toast("验证码错误"));
    }

    @Test
    public void l5_newNumberWithAnInviteCodeSeesTheInviterThenLogsIn() {
        Map<String, Object> inviter = newUser("邀请人甲");
        MyLoginMobileActivity login = open(MyLoginMobileActivity.class);
        // The invite row stays hidden until a code request reports the number as new.
        assertEquals(View.GONE, login.findViewById(R.id.ll_invite).getVisibility());
        type(login, R.id.et_account, "12345");
        login.findViewById(R.id.tv_verification_code).performClick();
        // Five digits are refused before any code is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        type(login, R.id.et_account, mobile);
        tap(login.findViewById(R.id.tv_verification_code));
        assertTrue(waitFor(() -> login.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE, 5000));
        // The row already being visible shows the code request has returned, so the issued code
        // can be read.
        type(login, R.id.et_verification_code, backend().smsCode(mobile, "login"));
        type(login, R.id.et_invitation_code, (String) inviter.get("invite_code"));
        login.findViewById(R.id.rl_go_next).performClick();
        // A valid invite code leads to a page showing the inviter before the login ends.
        MyInviterDetailActivity detail = next(5000);
        assertTrue(waitFor(() -> texts(detail).contains("邀请人甲"), 5000));
        clearStarted();
        detail.findViewById(R.id.rl_go_next).performClick();
        assertEquals(MainTabAcitivity.class.getName(), started(5000).getComponent().getClassName());
        assertEquals(mobile, pref("MOBILE"));
        // REFERRER holds the inviter's id, which newUser built from the inviter's number.
        assertEquals(inviter.get("id"), pref("REFERRER"));
        assertFalse(pref("TOKEN").isEmpty());
    }

    @Test
    public void l5_scanningAnInviteQrFillsTheInviteCode() {
        Map<String, Object> inviter = newUser("邀请人乙");
        MyLoginMobileActivity login = open(MyLoginMobileActivity.class);
        // Granted up front, so the scan tap starts the capture screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.iv_scan).performClick();
        Intent scan = started(5000);
        CaptureActivity capture = open(scan);
        // Robolectric offers no camera, so the capture screen shows its manual-input fallback.
        assertTrue(texts(capture).contains("未检测到摄像头，请输入或粘贴二维码内容"));
        String shortLink = Url.getInstance().BASEURL + "/s/invite";
        type(capture, R.id.capture_input, shortLink);
        capture.findViewById(R.id.capture_confirm).performClick();
        assertTrue(capture.isFinishing());
        // Confirming finished the capture screen with a result; receiveResult hands that result to
        // the login screen.
        shadowOf(login).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // the short link opens in the page's web view; when it redirects to the share page with the
        // sharer's code, the invite code is looked up
        WebView web = login.findViewById(R.id.webView);
        // The scanned text is loaded as a URL in the login screen's web view.
        assertEquals(shortLink, shadowOf(web).getLastLoadedUrl());
        // Plays the redirect by calling the web view client directly with a MOBILE_SCAN address
        // whose code is the inviter's id; the screen turns that id into an invite code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Url.getInstance().MOBILE_SCAN + "?code=" + inviter.get("id"));
        assertTrue(waitFor(() -> inviter.get("invite_code").equals(((TextView) login.findViewById(R.id.et_invitation_code)).getText().toString()), 5000));
    }

    @Test
    public void l6_registerRefusesMismatchedOrShortPasswordsAndATakenNumber() {
        backend();
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.phoneNuber, "13800000001");
        // 13800000001 is already registered, so even the code request is refused.
        reg.findViewById(R.id.getyzmBtn).performClick();
        assertTrue(toast("该手机号已注册"));
        type(reg, R.id.userYzm, "1234");
        type(reg, R.id.pwd_et, "abc123");
        type(reg, R.id.sure_pwd_et, "abc124");
        reg.findViewById(R.id.register_sumit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // "abc12" against "abc124" breaks both rules, and the length toast shows the length check
        // runs before the match check.
        type(reg, R.id.pwd_et, "abc12");
        reg.findViewById(R.id.register_sumit).performClick();
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pwd_et, "abc124");
        // With matching six-character passwords the submit reaches the backend, which refuses the
        // taken number.
        reg.findViewById(R.id.register_sumit).performClick();
        assertTrue(toast("该手机号已注册"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void l7_resetThePasswordThenOnlyTheNewOneLogsIn() {
        Map<String, Object> user = newUser("忘了密码");
        // newUser gives a known number whose password is 123456.
        String mobile = (String) user.get("mobile");
        LoginPhoneActivity phone = open(LoginPhoneActivity.class);
        phone.findViewById(R.id.forgetPwdBtn).performClick();
        RetrievePasswordActivity reset = next(5000);
        type(reset, R.id.phoneNuber, mobile);
        reset.findViewById(R.id.getyzmBtn).performClick();
        assertTrue(waitFor(() -> backend().smsCode(mobile, "reset") != null, 5000));
        type(reset, R.id.userYzm, backend().smsCode(mobile, "reset"));
        type(reset, R.id.pwd_et, "newpass1");
        reset.findViewById(R.id.retrivepwd_sumit).performClick();
        // Only the first password was typed, and the empty confirmation is refused.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.sure_pwd_et, "newpass1");
        reset.findViewById(R.id.retrivepwd_sumit).performClick();
        assertTrue(toast("密码修改成功"));

        // The phone login screen stays open under the reset screen and is used again here.
        type(phone, R.id.phoneNuber, mobile);
        type(phone, R.id.uerspwd, "123456");
        phone.findViewById(R.id.check_content).performClick();
        phone.findViewById(R.id.loginPhoneBtn).performClick();
        assertTrue(toast("密码错误"));
        // login then succeeds with the new password only.
        login(mobile, "newpass1");
    }

    @Test
    public void l8_bindAMobileThenAnInviteCodeThenWechat() {
        Map<String, Object> inviter = newUser("邀请人丙");
        Map<String, Object> user = newUser("新朋友");
        login((String) user.get("mobile"), "123456");
        MyBindMobileActivity bind = open(MyBindMobileActivity.class);
        String mobile = newMobile();
        type(bind, R.id.et_account, mobile);
        bind.findViewById(R.id.tv_verification_code).performClick();
        assertTrue(waitFor(() -> backend().smsCode(mobile, "bind") != null, 5000));
        type(bind, R.id.et_verification_code, backend().smsCode(mobile, "bind"));
        clearStarted();
        bind.findViewById(R.id.rl_go_login).performClick();
        assertTrue(toast("绑定成功"));
        assertEquals(mobile, pref("MOBILE"));
        // user is the map held in the backend's list, so this shows the backend changed the
        // account's number.
        assertEquals(mobile, user.get("mobile"));

        // After binding the app starts the invite-code screen, opened here from the queued intent.
        MyBindInvitationCodeActivity invite = open(started(5000));
        type(invite, R.id.et_invitation_code, (String) inviter.get("invite_code"));
        // Called directly, as the screen does when the keyboard closes, since typing alone sends
        // no request.
        invite.requestInviteInfo((String) inviter.get("invite_code")); // as the keyboard closes
        assertTrue(waitFor(() -> texts(invite).contains("邀请人丙"), 5000));
        invite.findViewById(R.id.rl_next).performClick();
        assertEquals(MainTabAcitivity.class.getName(), started(5000).getComponent().getClassName());
        // The backend stored the inviter's id as the user's referrer.
        assertEquals(inviter.get("id"), user.get("referrer"));

        HashMap<String, String> wx = new HashMap<>();
        wx.put("access_token", "wx-access");
        // The openid includes the user id, so it differs for each user.
        wx.put("openid", "wx-openid-" + user.get("id"));
        // Emptied so the last check shows the WeChat bind stores the number again.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "MOBILE", "");
        BindWxActivity bindWx = open(new Intent(RuntimeEnvironment.getApplication(), BindWxActivity.class).putExtra("obj", wx));
        type(bindWx, R.id.phoneNuber, mobile);
        bindWx.findViewById(R.id.getyzmBtn).performClick();
        assertTrue(waitFor(() -> backend().smsCode(mobile, "bind") != null, 5000));
        type(bindWx, R.id.userYzm, backend().smsCode(mobile, "bind"));
        bindWx.findViewById(R.id.register_sumit).performClick();
        assertTrue(waitFor(bindWx::isFinishing, 5000));
        // The openid lands on the backend user who owns the bound number.
        assertEquals(wx.get("openid"), user.get("wechat_openid"));
        assertEquals(mobile, pref("MOBILE"));
    }

    @Test
    public void l9_pickUserLabelsFromTheSettings() {
        loginBySms((String) newUser("有标签").get("mobile"));
        SettingMainActivity settings = open(SettingMainActivity.class);
        // Cleared so started sees only the labels screen.
        clearStarted();
        tap(settings.findViewById(R.id.myLabelLayout));
        Activity labels = open(started(2000));
        android.widget.GridView grid = labels.findViewById(R.id.label_grid_1);
        // The first label grid holds twelve labels.
        assertEquals(12, grid.getAdapter().getCount());
        TextView single = findText(labels, "单身");
        // Tapping the label's parent toggles it: the selected colour, then the unselected one
        // again.
        tap((View) single.getParent());
        assertEquals(labels.getResources().getColor(R.color.uerLabelselect), single.getCurrentTextColor());
        tap((View) single.getParent());
        assertEquals(labels.getResources().getColor(R.color.uerLabelUnselect), single.getCurrentTextColor());
        tap(findText(labels, "女"));
        // Choosing 女 swaps the content background; getCreatedFromResId tells which drawable
        // resource it came from.
        assertEquals(R.mipmap.tagctrl_womanbg, shadowOf(labels.findViewById(R.id.label_content_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void l10_code403LogsOutAnd412AsksForAMobile() {
        login("13800000003", "123456");
        // A token the backend does not accept.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "TOKEN", "expired");
        clearStarted();
        open(PrivacySettingsActivity.class);
        // Opening privacy settings sends a request with that token; the refusal clears TOKEN and
        // USERINFO and opens the login choice.
        assertEquals(LoginSelectActivity.class.getName(), started(5000).getComponent().getClassName());
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("USERINFO"));

        Map<String, Object> user = newUser("没有手机号");
        loginBySms((String) user.get("mobile"));
        // The backend's copy of the user loses its number after login, while the app still holds
        // it locally.
        user.put("mobile", ""); // an account without a mobile, as after a WeChat login
        MySmsTransactionPasswordActivity pay = open(MySmsTransactionPasswordActivity.class);
        clearStarted();
        // The SMS option finds no mobile on the account, so the app opens mobile login in bind
        // mode with a toast.
        tap(pay.findViewById(R.id.tv_sms));
        Intent bind = started(5000);
        assertEquals(MyLoginMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBind", false));
        assertEquals("您还未绑定手机号，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
    }
}
