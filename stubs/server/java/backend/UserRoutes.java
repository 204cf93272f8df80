/*
 * Stand-in backend (part of the stand-in server, not the app's real backend): login, account and
 * settings. Users live in data.json "users"; level names in "userMeta". Endpoints (Url.java names):
 * VERIFYCODE, VERIFYCODE_V2, SMS_SEND, SMS_VERIFY (SMS codes, "sent" into b.smsSent and printed),
 * PHONE_LOGIN, REGISTER, RESETPWD, MOBILE_OR_WX_LOGIN, WE_LOGIN, BIND_MOBILE, BIND_INVITE,
 * GET_INVITE_INFO, MOBILE_SCAN, INVITE_POSTER_PRE, USER_INFO, UPDATE_NICK, USER_PRIVACY_UPDATE,
 * BIND_INFO_ZFB, MY_BIND_UNBIND_WX, SET_PAY_PASSWORD.
 * WeChat is not reachable from here, so the stand-in takes the place of its code exchange: the code
 * names the WeChat account, one openid per code; users keep theirs in "wechat_openid".
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(Backend b) {
        // type: register 注册, reset 找回/修改密码, login 验证码登录, bind 绑定手机, update 绑定支付宝
        b.route("/amoy/auth/sms-verifycode", false, r -> {
            String mobile = mobile(r);
            String type = r.get("type", "");
            boolean known = byMobile(b, mobile) != null;
            if ("register".equals(type) && known) {
                throw fail("该手机号已注册");
            }
            if (!known && ("reset".equals(type) || "login".equals(type) || "update".equals(type))) {
                throw fail("该手机号未注册");
            }
            send(b, mobile, type);
            return null;
        });
        // 新版验证码登录/绑定：新号码可以填写邀请码
        b.route("/amoy_v2/auth/login-sms", false, r -> {
            String mobile = mobile(r);
            send(b, mobile, "login");
            return Backend.map("isShowInvite", byMobile(b, mobile) == null ? "1" : "0");
        });
        // 交易密码的验证码发到当前用户绑定的手机
        b.route("/amoy_v2/user/sms-send", true, r -> {
            send(b, boundMobile(r), "paypwd");
            return null;
        });
        b.route("/amoy_v2/user/sms-verify", true, r -> {
            String mobile = boundMobile(r);
            String code = r.get("code", "");
            if (!code.equals(b.smsSent.get(mobile + ":paypwd"))) {
                throw fail("验证码错误");
            }
            return null;
        });

        b.route("/amoy/auth/login", false, r -> {
            String mobile = mobile(r);
            Map<String, Object> user = byMobile(b, mobile);
            if (user == null) {
                throw fail("该手机号未注册");
            }
            String password = r.get("password", "");
            if (!password.isEmpty()) {
                if (!password.equals(user.get("password"))) {
                    throw fail("密码错误");
                }
            } else if (!r.get("sms_code", "").isEmpty()) {
                useCode(b, mobile, r.get("sms_code", ""), "login");
            } else {
                throw fail("请输入密码");
            }
            return login(b, user);
        });
        b.route("/amoy/auth/register", false, r -> {
            String mobile = mobile(r);
            if (byMobile(b, mobile) != null) {
                throw fail("该手机号已注册");
            }
            String password = password(r);
            Map<String, Object> inviter = inviter(b, r.get("invite_code", ""));
            useCode(b, mobile, r.get("sms_code", ""), "register");
            Map<String, Object> user = create(b, mobile, inviter);
            user.put("password", password);
            return Backend.map("uid", user.get("id"));
        });
        b.route("/amoy/auth/reset", false, r -> {
            String mobile = mobile(r);
            Map<String, Object> user = byMobile(b, mobile);
            if (user == null) {
                throw fail("该手机号未注册");
            }
            String password = password(r);
            useCode(b, mobile, r.get("sms_code", ""), "reset");
            user.put("password", password);
            return null;
        });
        // 手机号+验证码登录，新号码即注册；只带 code 的是微信登录，新微信号即注册（还没有手机号，app 转去绑定）
        b.route("/amoy_v2/auth/login", false, r -> {
            if (r.get("mobile", "").isEmpty() && !r.get("code", "").isEmpty()) {
                String openid = openid(r.get("code", ""));
                Map<String, Object> user = byOpenid(b, openid);
                if (user == null) {
                    user = create(b, "", null);
                    user.put("wechat_openid", openid);
                }
                return login(b, user);
            }
            String mobile = mobile(r);
            Map<String, Object> inviter = inviter(b, r.get("invite_code", ""));
            useCode(b, mobile, r.get("sms_code", ""), "login");
            Map<String, Object> user = byMobile(b, mobile);
            return login(b, user != null ? user : create(b, mobile, inviter));
        });
        // code：微信授权码，绑定了这个微信的用户登录，没人绑定的答 2（app 转到手机号登录）；
        // access_token + openid：绑定手机号后登录
        b.route("/amoy/auth/we-login", false, r -> {
            Map<String, Object> bound = r.get("code", "").isEmpty() ? null : byOpenid(b, openid(r.get("code", "")));
            if (bound != null) {
                return login(b, bound);
            }
            String openid = r.get("openid", "");
            if (openid.isEmpty() || "null".equals(openid)) {
                throw new Backend.Reply("2", "请先绑定手机号");
            }
            String mobile = mobile(r);
            Map<String, Object> inviter = inviter(b, r.get("invite_code", ""));
            useCode(b, mobile, r.get("sms_code", ""), "bind");
            Map<String, Object> user = byMobile(b, mobile);
            if (user == null) {
                user = create(b, mobile, inviter);
            }
            user.put("wechat_openid", openid);
            return login(b, user);
        });
        b.route("/amoy_v2/auth/bind-mobile", true, r -> {
            String mobile = mobile(r);
            Map<String, Object> other = byMobile(b, mobile);
            if (other != null && other != r.user) {
                throw fail("该手机号已被其他账号绑定");
            }
            Map<String, Object> inviter = inviter(b, r.get("invite_code", ""));
            String code = r.get("sms_code", "");
            useCode(b, mobile, code, code.equals(b.smsSent.get(mobile + ":bind")) ? "bind" : "login");
            r.user.put("mobile", mobile);
            if (inviter != null && noReferrer(r.user) && inviter != r.user) {
                r.user.put("referrer", inviter.get("id"));
            }
            return new Backend.Said("绑定成功", login(b, r.user));
        });
        b.route("/amoy/user/bind-recommend", true, r -> {
            if (r.get("code", "").isEmpty()) {
                throw fail("请输入邀请码");
            }
            if (!noReferrer(r.user)) {
                throw fail("您已绑定过邀请人");
            }
            Map<String, Object> inviter = inviter(b, r.get("code", ""));
            for (Map<String, Object> up = inviter; up != null; up = byId(b, String.valueOf(up.get("referrer")))) {
                if (up == r.user) {
                    throw fail("不能绑定自己或下级的邀请码");
                }
            }
            r.user.put("referrer", inviter.get("id"));
            return new Backend.Said("绑定成功", info(b, r.user));
        });
        b.route("/amoy_v2/auth/get-invite-info", false, r -> {
            Map<String, Object> inviter = inviter(b, r.get("invite_code", ""));
            if (inviter == null) {
                throw fail("请输入邀请码");
            }
            return Backend.map("uid", inviter.get("id"), "nickname", inviter.get("nickname"),
                    "avatar", inviter.get("avatar"), "invite_code", inviter.get("invite_code"));
        });
        // 分享下载页 /api/w1/share/download?code=分享人的用户ID：给出他的邀请码
        b.route("/share/download", false, r -> {
            Map<String, Object> sharer = byId(b, r.get("code", ""));
            if (sharer == null) {
                throw fail("二维码已失效");
            }
            return Backend.map("invite_code", sharer.get("invite_code"));
        });
        // 登录后预先生成邀请海报：海报上是用户的邀请码
        b.route("/amoy/user/invite-poster-pre", true, r -> Backend.map("uid", r.user.get("id"), "invite_code", r.user.get("invite_code")));

        b.route("/amoy/user/user-info", true, r -> info(b, r.user));
        b.route("/amoy/user/update-nick", true, r -> {
            boolean changed = false;
            for (String key : new String[]{"avatar", "nickname", "realname", "wx_number"}) {
                if (!r.get(key, "").isEmpty()) {
                    r.user.put(key, r.get(key, ""));
                    changed = true;
                }
            }
            if (!changed) {
                throw fail("修改内容不能为空");
            }
            return info(b, r.user);
        });
        // 不带参数为查询；if_show_user / if_show_order = 1 显示，0 隐藏
        b.route("/amoy/user/privacy-update", true, r -> {
            for (String key : new String[]{"if_show_user", "if_show_order"}) {
                String v = r.get(key, "");
                if (!v.isEmpty()) {
                    if (!"0".equals(v) && !"1".equals(v)) {
                        throw fail("设置失败,请重试");
                    }
                    r.user.put(key, v);
                }
            }
            return Backend.map("if_show_user", r.user.get("if_show_user"), "if_show_order", r.user.get("if_show_order"));
        });
        b.route("/amoy/user/bind-info", true, r -> {
            String realname = r.get("realname", "");
            String alipayid = r.get("alipayid", "");
            if (realname.isEmpty()) {
                throw fail("请输入支付宝姓名");
            }
            if (alipayid.isEmpty()) {
                throw fail("请输入支付宝账号");
            }
            useCode(b, boundMobile(r), r.get("smsCode", ""), "update");
            r.user.put("alipay", alipayid);
            r.user.put("alipay_name", realname);
            return Backend.map("alipayid", alipayid, "realname", realname);
        });
        b.route("/amoy/user/bind-wx", true, r -> {
            String openid = "";
            if (!"unbind".equals(r.get("type", ""))) {
                if (r.get("code", "").isEmpty()) {
                    throw fail("微信授权失败，请重试");
                }
                openid = openid(r.get("code", ""));
                Map<String, Object> other = byOpenid(b, openid);
                if (other != null && other != r.user) {
                    throw fail("该微信已绑定其他账号");
                }
            }
            r.user.put("wechat_openid", openid);
            return Backend.map("wechat_openid", openid);
        });
        b.route("/amoy_v2/user/set-pay-password", true, r -> {
            String mobile = boundMobile(r);
            String password = r.get("password", "");
            if (password.isEmpty()) {
                throw fail("交易密码不能为空");
            }
            if (!password.equals(r.get("re_password", ""))) {
                throw fail("两次密码不一致");
            }
            useCode(b, mobile, r.get("code", ""), "paypwd");
            r.user.put("pay_password", password);
            return null;
        });
    }

    /** The user-info object the app keeps whole in USERINFO. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> info(Backend b, Map<String, Object> u) {
        Map<String, Object> meta = (Map<String, Object>) b.data.get("userMeta");
        Map<String, Object> levels = (Map<String, Object>) meta.get("levels");
        Map<String, Object> level = (Map<String, Object>) levels.get(String.valueOf(u.get("lv")));
        String top = "";
        for (String k : levels.keySet()) {
            top = k;
        }
        Map<String, Object> m = Backend.map("uid", u.get("id"), "mobile", u.get("mobile"), "nickname", u.get("nickname"),
                "avatar", u.get("avatar"), "realname", u.get("realname"), "wx_number", u.get("wx_number"),
                "invite_code", u.get("invite_code"), "referrer", u.get("referrer"),
                "lv", level == null ? "" : level.get("name"), "lv_logo", level == null ? "" : level.get("logo"),
                "isTopLevel", top.equals(String.valueOf(u.get("lv"))) ? "1" : "0",
                "pay_password", isEmpty(u.get("pay_password")) ? "0" : "1",
                "withdraw_to", u.get("alipay"), "wechat_openid", u.get("wechat_openid"),
                "withdraw_mode", meta.get("withdrawDay"));
        m.putAll(AccountRoutes.userProfit(b, u));
        return m;
    }

    private static Map<String, Object> login(Backend b, Map<String, Object> user) {
        Map<String, Object> m = info(b, user);
        m.put("token", b.issueToken(user));
        return m;
    }

    /** A new user: the first user's fields, emptied, then its own. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> create(Backend b, String mobile, Map<String, Object> inviter) {
        List<Map<String, Object>> users = b.list("users");
        int id = 1000;
        for (Map<String, Object> u : users) {
            id = Math.max(id, Integer.parseInt(String.valueOf(u.get("id"))));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : users.get(0).entrySet()) {
            Object v = e.getValue();
            user.put(e.getKey(), v instanceof Number ? (Object) 0 : v instanceof List ? new ArrayList<>()
                    : v instanceof Map ? new LinkedHashMap<>() : String.valueOf(v).matches("-?\\d+(\\.\\d+)?") ? "0" : "");
        }
        user.put("id", String.valueOf(id + 1));
        user.put("mobile", mobile);
        user.put("password", "");
        user.put("wechat_openid", "");
        user.put("invite_code", "YQ" + (id + 1));
        user.put("referrer", inviter == null ? "0" : inviter.get("id"));
        user.put("lv", "1");
        user.put("if_show_user", "1");
        user.put("if_show_order", "1");
        if (user.containsKey("created_at")) {
            user.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        }
        users.add(user);
        return user;
    }

    /** Makes a 4-digit code for this number and purpose and hands it to the gateway log. */
    private static void send(Backend b, String mobile, String type) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        b.smsSent.put(mobile + ":" + type, code);
        System.out.println("[sms] " + mobile + " (" + type + "): 验证码 " + code);
    }

    /** Checks the code sent to this number for this purpose; a right code is used up. */
    private static void useCode(Backend b, String mobile, String code, String type) {
        if (code.isEmpty()) {
            throw fail("验证码不能为空");
        }
        if (!code.equals(b.smsSent.get(mobile + ":" + type))) {
            throw fail("验证码错误");
        }
        b.smsSent.remove(mobile + ":" + type);
    }

    private static String mobile(Backend.Request r) {
        String mobile = r.get("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式错误");
        }
        return mobile;
    }

    /** The logged-in user's mobile; 412 sends the app to the bind-mobile screen. */
    private static String boundMobile(Backend.Request r) {
        String mobile = String.valueOf(r.user.get("mobile"));
        if (isEmpty(mobile)) {
            throw new Backend.Reply("412", "请先绑定手机号");
        }
        return mobile;
    }

    private static String password(Backend.Request r) {
        String password = r.get("password", "");
        if (password.isEmpty()) {
            throw fail("密码不能为空");
        }
        if (password.length() < 6) {
            throw fail("密码长度不能小于6位");
        }
        if (!password.equals(r.get("re_password", ""))) {
            throw fail("两次密码不一致");
        }
        return password;
    }

    /** The user owning a non-empty invite code; null for an empty one. */
    private static Map<String, Object> inviter(Backend b, String inviteCode) {
        if (inviteCode.trim().isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : b.list("users")) {
            if (inviteCode.trim().equalsIgnoreCase(String.valueOf(u.get("invite_code")))) {
                return u;
            }
        }
        throw fail("邀请码不存在");
    }

    private static Map<String, Object> byMobile(Backend b, String mobile) {
        for (Map<String, Object> u : b.list("users")) {
            if (mobile.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** WeChat's code exchange, in its place: the openid of the WeChat account this code names. */
    private static String openid(String code) {
        // WeChat itself accepts each authorization code only once and maps every code from one
        // account to the same openid. Here the openid is a name-based UUID of the code text, so
        // the same code always gives the same openid, a repeated code is not refused, and two
        // different codes never name one account.
        return "o" + UUID.nameUUIDFromBytes(code.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static Map<String, Object> byOpenid(Backend b, String openid) {
        for (Map<String, Object> u : b.list("users")) {
            if (openid.equals(u.get("wechat_openid"))) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> byId(Backend b, String id) {
        for (Map<String, Object> u : b.list("users")) {
            if (id.equals(String.valueOf(u.get("id")))) {
                return u;
            }
        }
        return null;
    }

    private static boolean noReferrer(Map<String, Object> user) {
        return isEmpty(user.get("referrer")) || "0".equals(String.valueOf(user.get("referrer")));
    }

    private static boolean isEmpty(Object v) {
        return v == null || String.valueOf(v).isEmpty() || "null".equals(String.valueOf(v));
    }

    private static Backend.Reply fail(String msg) {
        return new Backend.Reply("1", msg);
    }
}
