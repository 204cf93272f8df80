/*
 * Starts a WeChat Pay request from server-issued order fields through the WeChat open SDK.
 * Failures that happen before WeChat opens are written straight into the static
 * WXPayEntryActivity.ERRCORD, so callers read the outcome from the same shared field in every
 * case.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 * 支付结果由 WXPayEntryActivity.ERRCORD 带回；微信未安装或请求发不出去时直接记为失败
 */
public class WxaPayUtils {
    private Context context;

    public WxaPayUtils(Context context) {
        this.context = context;
    }

    /**
     * Each argument is copied unchanged into the PayReq, so sign must already be computed over
     * these exact values.
     */
    public void wxPay(String appId, String partnerId, String prepayId, String nonceStr,
                      String timeStamp, String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        // The app id is registered before this check, so the installed-app test and the send both
        // use the same registered api instance.
        if (!api.isWXAppInstalled()) {
            WXPayEntryActivity.ERRCORD = BaseResp.ErrCode.ERR_UNSUPPORT;
            // Posting to the main looper lets the toast show even when wxPay is called from a
            // background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "未安装微信，无法使用微信支付", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // A true result only means the request reached WeChat; the pay result itself arrives
        // later, so only a send failure is recorded here, as ERR_COMM.
        if (!api.sendReq(req)) {
            WXPayEntryActivity.ERRCORD = BaseResp.ErrCode.ERR_COMM;
        }
    }
}
