/*
 * Receives WeChat pay callbacks through the shared API's handleIntent. It copies a pay response's
 * errCode into the static ERRCORD and finishes. Other response types change nothing, and requests
 * just close the screen.
 */
package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.by.yuquan.app.base.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调页面
 * 支付结果码放在 ERRCORD（0 成功，其他失败），网页页面 onRestart 时读取后回传给 H5 并重置为 -10
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    //-10 表示没有待处理的支付结果
    public static int ERRCORD = -10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest callback.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!ShareUtils.getInstance(this).getWxapi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Overwrites any result that has not been read yet.
            ERRCORD = baseResp.errCode;
        }
        finish();
    }
}
