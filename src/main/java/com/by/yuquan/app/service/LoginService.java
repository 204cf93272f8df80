/*
 * Builds request parameter maps for login, registration, SMS codes, password reset, account
 * binding, invitation lookup, guide pages and Taobao authorization. Each map goes to a request
 * method inherited from BaseServiceImp together with the caller's OnLoadListener, and results
 * reach callers only through that listener. One shared instance sits in a static field and is
 * created on the first getInstance call. Several methods read the push registration id or the
 * TOKEN value from SharedPreferencesUtils before building their request.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class LoginService extends BaseServiceImp {

    /**
     * Shared instance. It keeps whatever context was passed on the first getInstance call.
     */
    private static LoginService service;
    public static final String SMS_TYPE_REGISTER = "register";
    public static final String SMS_TYPE_UPDATE = "update";
    public static final String SMS_TYPE_RESET = "reset";

    public static final String LOGIN = "login";
    public static final String BING = "bind";

    private LoginService(Context context) {
        super(context);
    }

    /**
     * Creates the instance lazily. The context argument of every later call is not used.
     */
    public static LoginService getInstance(Context context) {
        if (service == null) {
            service = new LoginService(context);
        }
        return service;
    }

    public void login(String mobile, String password, String sms_code, OnLoadListener<HashMap> servicecallback) {
        // String.valueOf wraps the stored value. A missing entry falls back to the supplied
        // default, which TextUtils.isEmpty below treats as absent, so no registration_id key is
        // sent.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        // Password and sms_code are each optional and are added only when non-empty. For example,
        // login("138…", null, "1234", cb) sends just mobile and sms_code, which makes this one
        // method serve both password and SMS login.
        if (!TextUtils.isEmpty(password))
            params.put("password", password);
        if (!TextUtils.isEmpty(sms_code))
            params.put("sms_code", sms_code);
        if (!TextUtils.isEmpty(registration_id))
            params.put("registration_id", registration_id);
        Log.i("LoginService","---registration_id--------"+registration_id);
        call(Url.getInstance().PHONE_LOGIN, params, servicecallback);
    }

    public void register(String mobile, String sms_code, String invite_code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        // Unlike login, every field is put even when null or empty. The type is the same
        // SMS_TYPE_REGISTER value that getSmsCode receives for a registration code.
        params.put("type", SMS_TYPE_REGISTER);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        params.put("password", password);
        params.put("re_password", re_password);

        call(Url.getInstance().REGISTER, params, callBack);
    }

    /**
     * @param type   type=register注册  type=update修改手机号时 type=reset找回密码时
     */
    public void getSmsCode(String mobile, String type) {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("type", type);

        // The listener is null, so the caller gets no success or failure result for this request.
        call(Url.getInstance().VERIFYCODE, params, null);
    }

    /**
     * 发送手机验证码
     */
    public void getSmsCodeV2(String mobile, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        call(Url.getInstance().VERIFYCODE_V2, params, callBack);
    }
    /**
     *发送短信验证码（带登录凭证）
     */
    public void getSmsCodeV2_1( OnLoadListener<HashMap> callBack) {
        // The map stays empty. This request differs from getSmsCodeV2 in using callAsToken and in
        // sending no mobile number.
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().SMS_SEND, params, callBack);
    }
    /**
     * 验证手机验证码
     */
    public void verifySmsCode(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        callAsToken(Url.getInstance().SMS_VERIFY, params, callBack);
    }

    public void reSetPWD(String mobile, String sms_code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("password", password);
        params.put("re_password", re_password);

        call(Url.getInstance().RESETPWD, params, callBack);
    }

    public void getUserInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // When no TOKEN is stored, no request is made and callBack is never invoked, so callers
        // must not wait on it.
        if (!TextUtils.isEmpty(token)) {//存在用户信息的情况下进行用户信息的获取
            callAsToken(Url.getInstance().USER_INFO, params, callBack);
        }
    }

    /**
     * 微信登录验证
     */
    public void myWxLogin(String code, OnLoadListener<HashMap> callBack) {
        // The registration id is read and added the same way as in login.
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        // myWxLogin and myMobileLogin post to the same MOBILE_OR_WX_LOGIN URL and differ only in
        // their parameter sets: code here, and mobile, sms_code and invite_code there.
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);

    }

    public void myMobileLogin(String mobile, String sms_code, String invite_code, OnLoadListener<HashMap> callBack) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        call(Url.getInstance().MOBILE_OR_WX_LOGIN, params, callBack);

    }

    public void myBindMobile(String mobile, String sms_code, String invite_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);
        // Unlike the login variants, binding goes through callAsToken and sends no registration
        // id.
        callAsToken(Url.getInstance().BIND_MOBILE, params, callBack);
    }

    /**
     * 手机扫一扫获取邀请码
     */
    public void getMobileScanYqm(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // Uses callGet instead of call, the only way besides authZiyouTaobao that this class sends
        // a request.
        callGet(Url.getInstance().MOBILE_SCAN, params, callBack);
    }

    /**
     * 获取邀请人信息
     */
    public void getInviteInfo(String invite_code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("invite_code", invite_code);
        call(Url.getInstance().GET_INVITE_INFO, params, callBack);
    }


    public void weiLogin(String code, OnLoadListener<HashMap> callBack) {
        String registration_id = String.valueOf(SharedPreferencesUtils.get(context, "cn.jpush.android.intent.REGISTRATION", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        if (!TextUtils.isEmpty(registration_id)) {
            params.put("registration_id", registration_id);
        }
        Log.i("LoginService","---registration_id--------"+registration_id);
        // Both weiLogin and bindWeixin post to WE_LOGIN. Only weiLogin adds the registration id.
        call(Url.getInstance().WE_LOGIN, params, callBack);
    }

    public void bindWeixin(String mobile, String sms_code, String invite_code, String access_token, String openid, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("sms_code", sms_code);
        params.put("invite_code", invite_code);

        // The access_token and openid are sent together with the mobile, SMS code and invite code
        // in one request to WE_LOGIN.
        params.put("access_token", access_token);
        params.put("openid", openid);

        call(Url.getInstance().WE_LOGIN, params, callBack);
    }

    /**
     * App欢迎引导页
     */
    public void getGuidPage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The guide-page and welcome-image requests go through requestNetData with an empty map
        // rather than through call.
        requestNetData(Url.getInstance().ENTER_GUIDE_PAGE, params, callBack);
    }

    public void getWelcomeImage(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        requestNetData(Url.getInstance().ENTER_WELCOME_PAGE, params, callBack);
    }

    /**
     * 淘宝授权
     */
    public void authZiyouTaobao(OnLoadListener<HashMap> callBack) {

        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        // String.valueOf turns a null stored value into the text "null", so that text is treated
        // as logged out along with an empty token.
        if (TextUtils.isEmpty(token) || "null".equals(token)) {//是否登录
            // When logged out, the login selection screen is started from the service's stored
            // context, and callBack is never invoked.
            Intent intent = new Intent();
            intent.setClass(context, LoginSelectActivity.class);
            context.startActivity(intent);
        } else {
            HashMap<String, String> params = new HashMap<>();
            // BIZID is converted to text. The token is put in the parameters here as well as being
            // used to decide whether to send the request at all.
            params.put("biz_id", String.valueOf(Url.getInstance().BIZID));
            params.put("token", token);
            callGet(Url.getInstance().AUTH_TAOBAO, params, callBack);
        }
    }
}
