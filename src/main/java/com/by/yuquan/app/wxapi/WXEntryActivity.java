/*
 * Receives WeChat SDK callbacks. Each intent, whether from onCreate or a reused instance, goes to
 * the shared API's handleIntent with this activity as handler. The activity finishes if that
 * returns false, and after every request or response. Auth responses store their code in the
 * static fields; share responses report success to ShareUtils.
 */
package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.by.yuquan.app.base.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面（登录授权、分享）
 * 授权结果放在静态的 resp / code 中，登录、绑定、提现页面在 onResume 时读取并用 code 调接口
 * 分享结果交给 ShareUtils 回调等待中的监听
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    //微信最近一次的返回
    public static BaseResp resp;
    //授权成功后的 code，使用后由页面清空
    public static String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when the activity is reused.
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
        // Stored before the type switch, so resp holds the last response of any type, not only
        // auth.
        resp = baseResp;
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH: //授权登录
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    code = ((SendAuth.Resp) baseResp).code;
                } else {
                    // Any non-OK auth result clears code, so readers never see an earlier login's
                    // code.
                    code = "";
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //分享
                ShareUtils.getInstance(this).onShareResp(baseResp.errCode == BaseResp.ErrCode.ERR_OK);
                break;
        }
        finish();
    }
}
