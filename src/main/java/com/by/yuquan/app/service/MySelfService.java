/*
 * Builds request parameters for personal-center features (profile edits, income and profit
 * queries, withdrawals, fans, orders, privacy flags and invitations) and hands each map with its
 * listener to one of the inherited call helpers. Endpoints come from the Url singleton. Each
 * method builds a fresh HashMap, so calls share no request state; the only shared state is the
 * single instance and the Context it holds. Many methods first read the TOKEN entry from
 * SharedPreferencesUtils and send nothing when it is empty, so their listener is never called in
 * that case; the rest send regardless. Results arrive only through the OnLoadListener, and no
 * method returns a value.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class MySelfService extends BaseServiceImp {
    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static MySelfService service;

    private MySelfService(Context c) {
        super(c);
    }

    /**
     * Lazily creates the instance on first use; the Context from that first call is kept, and any
     * Context passed later is ignored.
     */
    public static MySelfService getInstance(Context c) {
        if (service == null) {
            service = new MySelfService(c);
        }
        return service;
    }

    /**
     * Sends only the non-empty fields, so a null or empty argument omits its key; for example,
     * passing only nickName "Tom" sends just {nickname=Tom}. servicc_code goes out under
     * service_qrcode and wx_num under wx_number, and no token check is made here.
     */
    public void changeUserInfo(String avatar, String nickName, String realName, String person_signature, String servicc_code, String wx_num, OnLoadListener<HashMap> call) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(avatar))
            params.put("avatar", avatar);
        if (!TextUtils.isEmpty(nickName))
            params.put("nickname", nickName);
        if (!TextUtils.isEmpty(realName))
            params.put("realname", realName);
        if (!TextUtils.isEmpty(person_signature))
            params.put("person_signature", person_signature);
        if (!TextUtils.isEmpty(servicc_code))
            params.put("service_qrcode", servicc_code);
        if (!TextUtils.isEmpty(wx_num))
            params.put("wx_number", wx_num);
        callAsToken(Url.getInstance().UPDATE_NICK, params, call);
    }

    /**
     * 个人中心-总收入信息
     */
    public void getMyShouyiInfo(int orderType, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // order_type carries the int as text, e.g. 2 becomes "2".
        params.put("order_type", String.valueOf(orderType));
        // String.valueOf turns a null preference value into the text "null", which counts as
        // non-empty; when the stored TOKEN is empty the request is skipped and callBack is never
        // invoked, and the same guard recurs in the other methods that read TOKEN.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().TOTAL_INCOME, params, callBack);
    }

    //是否显示新人引导页接口
    public void getUser_usernewInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_USERNEW, params, callBack);
    }

    /**
     * 个人中心-我的收益信息
     */
    public void getMyProfitInfo(String startTime, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // startTime is sent under the key type, not as a time field of its own.
        params.put("type", startTime);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT, params, callBack);
    }

    /**
     * 简洁版本：个人中心-我的收益信息
     */
    public void getMyProfitInfoV3(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_V3, params, callBack);
    }

    public void getMyProfitDialyMonthlyInfo(String startTime, String date, String typeName, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Three keys go out: startTime as type, date as date and typeName as types.
        params.put("type", startTime);
        params.put("date", date);
        params.put("types", typeName);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_DAILY_MONTHLY, params, callBack);
    }

    public void getMyProfitDetailInfo(String startTime, String typeName, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", startTime);
        // typeName is sent under the key date here, unlike getMyProfitDialyMonthlyInfo, where it
        // goes under types.
        params.put("date", typeName);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_PROFIT_DETAIL_V3, params, callBack);
    }


    /**
     * code and type go through unchanged; the stored token is the only guard.
     */
    public void requestBindUnbindWx(String code, String type, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().MY_BIND_UNBIND_WX, params, callBack);
    }


    //个人中心-月收入信息
    public void user_income_detail(String type, String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // type is sent as year and page as month.
        params.put("year", type);
        params.put("month", page);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_INCOME_DETAIL, params, callBack);
    }

    //个人中心-月收入信息
    public void getIncomeDetail(String type, String page, OnLoadListener<HashMap> callBack) {
        // Same year and month keys as user_income_detail, but posted to the USER_INCOME_DETAIL_V3
        // endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("year", type);
        params.put("month", page);
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""))))
            callAsToken(Url.getInstance().USER_INCOME_DETAIL_V3, params, callBack);
    }

    /**
     * Unlike the income queries, this sends all three values without checking for a stored token,
     * and re_password is passed as given with no comparison to password here.
     */
    public void setTransactionPwd(String code, String password, String re_password, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("password", password);
        params.put("re_password", re_password);
        callAsToken(Url.getInstance().SET_PAY_PASSWORD, params, callBack);
    }


    //个人中心-积分余额
    public void getIntegralInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is sent, so the endpoint alone identifies the request.
        callAsToken(Url.getInstance().INTEGRAL, params, callBack);
    }

    //个人中心-提现信息
    public void getWithDrawInfo(int type, OnLoadListener<HashMap> callBack) {
        // Both branches sit inside the token guard, so with no stored TOKEN nothing is sent.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            // type 0 posts an empty map to WITHDRAW_TASK, type 1 posts {type=1} to WITHDRAW, and
            // any other value sends no request and leaves callBack uncalled.
            if (type == 0)
                callAsToken(Url.getInstance().WITHDRAW_TASK, params, callBack);
            else if (type == 1) {
                //余额提现
                params.put("type", String.valueOf(type));
                callAsToken(Url.getInstance().WITHDRAW, params, callBack);
            }
        }
    }

    //个人中心-积分宝提现
    public void alipayJiFenBao(int jifen, String type, String password, OnLoadListener<HashMap> callBack) {
        // Uses the same WITHDRAW_TASK endpoint as getWithDrawInfo(0), which sends no keys; this
        // adds type=save, credit and withdrawType, so jifen 500 with type "1" sends credit=500 and
        // withdrawType=1.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "save");
        params.put("credit", String.valueOf(jifen));
        params.put("withdrawType", type);
        // password is optional and is omitted when null or empty.
        if (!TextUtils.isEmpty(password))
            params.put("password", password);
        callAsToken(Url.getInstance().WITHDRAW_TASK, params, callBack);
    }

    //个人中心-余额提现
    public void alipayCash(String jifen, String type, boolean isLaxin, String password, OnLoadListener<HashMap> callBack) {
        // The amount in jifen is sent as money, exactly as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("money", jifen);
        params.put("type", type);
        // isLaxin adds types=laxin_balance; when it is false the key is absent rather than set to
        // another value.
        if(isLaxin){
            params.put("types", "laxin_balance");
        }
        if (!TextUtils.isEmpty(password))
            params.put("password", password);
        callAsToken(Url.getInstance().WITHDRAW, params, callBack);
    }

    //个人中心-宝记录
    public void withdrawListTask_jfb(int currentPage, int typeId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // page and typeId go out as decimal text.
        params.put("page", String.valueOf(currentPage));
        params.put("type", String.valueOf(typeId));
        callAsToken(Url.getInstance().WITHDRAW_LIST_TASK, params, callBack);
    }

    //个人中心-余额提现记录
    public void withdrawList_userMoney(int currentPage, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        callAsToken(Url.getInstance().USER_WITHDRAW_LIST, params, callBack);
    }

    //个人中心-我的粉丝--返利榜
    public void userRebateInfo(int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        callAsToken(Url.getInstance().USER_REBATE, params, callBack);
    }

    //我的粉丝 粉丝列表
    public void userTeamInfo(int page, int fansLevel, String nickName, OnLoadListener<HashMap> callBack) {
        // Four userTeamInfo overloads exist: this one and the six-string form post to USER_TEAM
        // with different key sets, while the single-argument String and int forms post to
        // USER_FANS_DETAIL under fansId and uid, so the key sent depends on the argument's Java
        // type.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(fansLevel));
        params.put("page", String.valueOf(page));
        // String.valueOf sends a null nickName as the text "null"; an empty one is sent as an
        // empty value rather than omitted.
        params.put("nickname", String.valueOf(nickName));
        callAsToken(Url.getInstance().USER_TEAM, params, callBack);
    }

    //我的粉丝的详情
    public void userTeamInfo(String fansId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fansId", String.valueOf(fansId));
        callAsToken(Url.getInstance().USER_FANS_DETAIL, params, callBack);
    }

    public void userTeamInfo(String type, int page, String orderField, String order, String addMonth, String nickname, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // This form uses tab, filter, sort, direction and keyword in place of type and nickname,
        // and addMonth is sent as direction.
        params.put("tab", type);
        params.put("page", String.valueOf(page));
        params.put("filter", orderField);
        params.put("sort", order);
        params.put("direction", addMonth);
        params.put("keyword", nickname);
        callAsToken(Url.getInstance().USER_TEAM, params, callBack);
    }

    public void userTeamInfo(int fansId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // An int id goes out as uid, whereas the String overload sends fansId.
        params.put("uid", String.valueOf(fansId));
        callAsToken(Url.getInstance().USER_FANS_DETAIL, params, callBack);
    }

    /**
     * 个人中心-订单列表
     */
    public void userOrderInfo(int page, int type, int orderType, String orderStatus, String trade_id, String time, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        // order_type is added only for 1, 2 or 3; 0 or any other value omits it, so orderType 0
        // with type 2 sends no order_type key.
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            params.put("order_type", String.valueOf(orderType));
        }
        // order_status is always sent, and a null orderStatus becomes the text "null".
        params.put("order_status", String.valueOf(orderStatus));
        // version is fixed at 1 for every call.
        params.put("version", "1");
        // trade_id and time are optional filters, sent only when non-empty.
        if (!TextUtils.isEmpty(trade_id)) {
            params.put("trade_id", String.valueOf(trade_id));
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", String.valueOf(time));
        }
        callAsToken(Url.getInstance().ORDER_LIST, params, callBack);
    }

    //提现页面，支付宝绑定
    public void bind_info_zfb(String realName, String alipayId, String smsCode, OnLoadListener<HashMap> callBack) {
        // All three values are sent as given, null or empty ones included, under realname,
        // alipayid and smsCode.
        HashMap<String, String> params = new HashMap<>();
        params.put("realname", realName);
        params.put("alipayid", alipayId);
        params.put("smsCode", smsCode);
        callAsToken(Url.getInstance().BIND_INFO_ZFB, params, callBack);
    }

    public void getSecret(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Uses call rather than callAsToken, as getAgreement does, and sends no parameters.
        call(Url.getInstance().USER_SECRET, params, callBack);
    }

    //获取APP用户协议
    public void getAgreement(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().USER_GET_USER_AGREEMENT, params, callBack);
    }

    public void getPrivacySettings(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty map to the same USER_PRIVACY_UPDATE endpoint that setPrivacySettings
        // sends its flag to.
        callAsToken(Url.getInstance().USER_PRIVACY_UPDATE, params, callBack);
    }

    public void setPrivacySettings(String type, boolean is, OnLoadListener<HashMap> callBack) {
        // Only the exact string "user" selects if_show_user; any other value, null included,
        // selects if_show_order, so ("order", true) sends {if_show_order=1}.
        String typeResult = "user".equals(type) ? "if_show_user" : "if_show_order";
        String value = is ? "1" : "0";

        HashMap<String, String> params = new HashMap<>();
        params.put(typeResult, value);
        callAsToken(Url.getInstance().USER_PRIVACY_UPDATE, params, callBack);
    }

    public void getMyFoodInfo(String status, String page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);
        callAsToken(Url.getInstance().MYFOOD_URL, params, callBack);
    }

    public void delete_collection(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        callAsToken(Url.getInstance().USER_DELETE_COLLECTION, params, callBack);
    }

    //获取邀请好友二维码
    public void getInvitationInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The two invitation-poster requests differ only in endpoint: INVITATION_POSTER_URL here
        // and INVITE_POSTER_PRE in postInvitationData, and neither sends keys.
        callAsToken(Url.getInstance().INVITATION_POSTER_URL, params, callBack);
    }

    //获取邀请好友二维码-新版
    public void postInvitationData(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().INVITE_POSTER_PRE, params, callBack);
    }

    //绑定邀请码
    public void bindInvitationCode(String code, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        callAsToken(Url.getInstance().BIND_INVITE, params, callBack);
    }

    public void getInviteInfo(String userId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // userId is sent under invite_code.
        params.put("invite_code", userId);
        callAsToken(Url.getInstance().GET_INVITE_INFO, params, callBack);
    }

    public void getUpgrade_agentinfo(String userId, String upgrade_type, String type, String trems, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("upgrade_type", upgrade_type);
        params.put("type", type);
        // trems is sent under the key terms only when non-empty; the other three values are always
        // sent.
        if (!TextUtils.isEmpty(trems)) {
            params.put("terms", trems);
        }

        callAsToken(Url.getInstance().UPGRADE_AGENT, params, callBack);
    }

    public void user_service_qrcode(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().USER_SERVICE_QRCODE, params, callBack);
    }

    public void getorderPageInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Uses callGetAsToken on USER_SEE_ORDER, whereas user_see_order reaches the same endpoint
        // through callAsToken.
        callGetAsToken(Url.getInstance().USER_SEE_ORDER, params, callBack);
    }

    public void user_see_order(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Without an id the request still goes out, with an empty map.
        if (!TextUtils.isEmpty(id)) {
            params.put("orderId", id);
        }
        callAsToken(Url.getInstance().USER_SEE_ORDER, params, callBack);
    }

    public void user_search_order(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Applies the same optional orderId rule as user_see_order, but on USER_SEARCH_ORDER.
        if (!TextUtils.isEmpty(id)) {
            params.put("orderId", id);
        }
        callAsToken(Url.getInstance().USER_SEARCH_ORDER, params, callBack);
    }

    /**
     * 页面位置入口列表
     */
    public void user_order_entry(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        callAsToken(Url.getInstance().USER_ORDER_ENTRY, params, callBack);
    }
}
