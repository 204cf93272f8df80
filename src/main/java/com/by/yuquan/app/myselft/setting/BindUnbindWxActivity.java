/*
 * Links a WeChat account to the stored user profile. A button click starts WeChat authorization
 * through the SDK, or sends the auth code directly if one is already held. Control returns through
 * onResume, which reads the auth response and code that WXEntryActivity keeps in static fields,
 * clears the code and calls requestBindWx. On a server success, the wechat_openid in the USERINFO
 * JSON saved in shared preferences is updated. The activity then returns RESULT_OK with a "result"
 * extra and finishes.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

/**
 *        设置--微信绑定与解绑页面
 * 
 * <br>包名称：com.by.yuquan.app.myselft.setting
 *
 */
public class BindUnbindWxActivity extends BaseActivity {

    @BindView(R.id.btn_bindWX)
    Button btnBindWX;
    private LoadingDialog loadingDialog;
    /**
     * Created in dealData, so it runs on the main thread. The service callbacks post to it so that
     * toasts, USERINFO edits and finish() run on that thread.
     */
    private Handler handler;
    private String result = "未绑定";

    /**
     * Parsed from the USERINFO preference in dealData and written back as a whole after a
     * successful bind.
     */
    private JsonObject USERINFO = null;//用户信息

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindunbindwx);
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        initView();
        dealData();
    }

    //初始化界面
    private void initView(){
        setTitleName("绑定微信");
    }

    //初始化数据
    private void dealData(){
        handler = new Handler();
        String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            // Gson returns null for an empty string, which happens when the preference is missing,
            // so USERINFO falls back to an empty object. If the stored text fails to parse, the
            // exception is swallowed and USERINFO stays null.
            USERINFO = new Gson().fromJson(json, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        }catch (Exception e){

        }
    }

    /**微信授权后回馈处理*/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {

        // Runs on every resume, including the first one and the return from the WeChat app. Only a
        // stored response with type 1 (the SDK's send-auth command) and ERR_OK goes on to the
        // server.
        if (WXEntryActivity.resp != null) {

            /**微信授权*/
            if (WXEntryActivity.resp.getType() == 1) {

                switch (WXEntryActivity.resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (!"".equals(WXEntryActivity.code)) {
                            requestBindWx(WXEntryActivity.code,"bind");
                            // Clearing the shared code stops a later resume from sending the same
                            // code again. Because it is cleared, onViewClicked starts a fresh
                            // authorization next time.
                            WXEntryActivity.code = "";
                        }
                        break;
                }
            }
        }

        super.onResume();
    }

    /**微信绑定*/
    @OnClick(R.id.btn_bindWX)
    public void onViewClicked() {
        // An empty or null code means no authorization has been granted yet, so the app asks
        // WeChat for one instead of calling the server.
        if (TextUtils.isEmpty(WXEntryActivity.code)) {  //还未授权
            //判断本地是否安装微信app
            if (!ShareUtils.getInstance(BindUnbindWxActivity.this).isWeiXinAppInstall()) {
                Toast toast = Toast.makeText(BindUnbindWxActivity.this, "未安装微信", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for the user-info scope. The state string is sent
                // with the request and echoed back in the response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                ShareUtils.getInstance(BindUnbindWxActivity.this).getWxapi().sendReq(req);
            }
        } else {
            requestBindWx(WXEntryActivity.code,"bind");
        }
    }

    /**发送绑定与解绑给服务器*/
    private void requestBindWx(String code,final String type){
        // type is "bind" or "unbind". Both call sites pass "bind". The server's reply map reaches
        // success or fail, and each one posts its UI work to handler.
        MySelfService.getInstance(BindUnbindWxActivity.this).requestBindUnbindWx(code, type, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                        result = "已绑定";

                        if("unbind".equals(type)){
                            USERINFO.remove("wechat_openid");
                            USERINFO.addProperty("wechat_openid", "");
                        }else {
                            String wechat_openid = "";
                            try {
                                // Reads data.wechat_openid from the reply map. If data is missing
                                // or not a map, the exception leaves the openid as "", and the
                                // stored value is kept.
                                wechat_openid = String.valueOf(((HashMap) msg.get("data")).get("wechat_openid"));
                            }catch (Exception e){

                            }
                            if(!TextUtils.isEmpty(wechat_openid)){
                                USERINFO.remove("wechat_openid");
                                USERINFO.addProperty("wechat_openid", wechat_openid);
                            }
                        }

                        // Persists the whole updated USERINFO object, so other screens reading the
                        // USERINFO preference see the new openid.
                        SharedPreferencesUtils.put(BindUnbindWxActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        BindUnbindWxActivity.this.setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BindUnbindWxActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, BindUnbindWxActivity.this));
    }

    @Override
    public void onClick(View v) {

    }
}
