/*
 * Offers WeChat login, phone login and registration, and requires the agreement checkbox before a
 * WeChat sign-in. A WeChat tap sends a SendAuth request; the result comes back through
 * WXEntryActivity's static resp and code fields. onResume reads those fields and exchanges the
 * code through LoginService.weiLogin. The response reaches the handler as message 0 when the
 * server code is "0", which saves the user and finishes the host activity. Any other code sends
 * message 1, which opens MyLoginMobileActivity and finishes the host.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class LoginSelectFragment extends BaseFragment implements View.OnClickListener {

    // 微信授权登录返回的类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    /**
     * Sent as the request's scope and state on every WeChat authorization request made by this
     * fragment.
     */
    private static final String SCOPE = "snsapi_userinfo";
    private static final String STATE = "wechat_sdk_xb_live_state";

    private Button loginPhoneBtn;
    private RelativeLayout loginWeixBtn;
    private Button registeBtn;
    private Handler handler;
    private TextView readxy;
    private TextView readzc;
    private CheckBox login_check_xy;
    private TextView check_content;
    private LoadingDialog loadingDialog;

    private LinearLayout closeBtn;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.loginselectfragment_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog and the handler are created before initView registers the click listeners, so
        // both exist by the time any click can arrive.
        loadingDialog=new LoadingDialog(this.getContext(),R.style.common_dialog);
        initHandler();
        initView();
    }

    private void initView() {
        login_check_xy = mView.findViewById(R.id.login_check_xy);
        loginWeixBtn = mView.findViewById(R.id.loginWeixBtn);
        registeBtn = mView.findViewById(R.id.registeBtn);
        loginPhoneBtn = mView.findViewById(R.id.loginPhoneBtn);
        readxy=mView.findViewById(R.id.readxy);
        readzc=mView.findViewById(R.id.readzc);
        check_content=mView.findViewById(R.id.check_content);
        closeBtn=mView.findViewById(R.id.closeBtn);

        loginWeixBtn.setOnClickListener(this);
        registeBtn.setOnClickListener(this);
        loginPhoneBtn.setOnClickListener(this);
        readxy.setOnClickListener(this);
        readzc.setOnClickListener(this);
        check_content.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // closeBtn finishes the host activity, so it is hidden when the fragment sits inside
        // MainTabAcitivity.
        if (getActivity() instanceof MainTabAcitivity){
            closeBtn.setVisibility(View.INVISIBLE);
        }


    }


    private void initHandler(){
        handler=new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0: //登录成功跳转界面。这里是微信登录成功。
                        // msg.obj is the "data" map of a weiLogin response whose code was "0". Its
                        // JSON, token, uid and mobile are saved under the same keys the phone login uses.
                        HashMap jsonObject = (HashMap )msg.obj;
                        SharedPreferencesUtils.put(LoginSelectFragment.this.getContext(),"USERINFO",new Gson().toJson(jsonObject));
                        SharedPreferencesUtils.put(LoginSelectFragment.this.getContext(),"TOKEN",String.valueOf(jsonObject.get("token")));
                        SharedPreferencesUtils.put(LoginSelectFragment.this.getContext(),"USERID",String.valueOf(jsonObject.get("uid")));
                        SharedPreferencesUtils.put(LoginSelectFragment.this.getContext(),"MOBILE",jsonObject.get("mobile") == null ? "" : String.valueOf(jsonObject.get("mobile")));
                        // The invitation result is ignored, and the host activity finishes right
                        // after this call without waiting for it.
                        MySelfService.getInstance(LoginSelectFragment.this.getContext()).postInvitationData(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {
                            }

                            @Override
                            public void fail(HashMap map) {
                            }
                        });
                        getActivity().finish();
                        break;
                    case 1:
                        // Any non-"0" code lands here; the response data is not passed on, and the
                        // host activity is closed after MyLoginMobileActivity starts.
                        Intent intent = new Intent(LoginSelectFragment.this.getContext(), MyLoginMobileActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
                return false;
            }
        });
    }




    /**
     * Runs on every resume, but only acts when the static WeChat response is an auth response
     * (type 1) with ERR_OK and the code is non-empty. The code is cleared right after the request
     * is sent, so later resumes do not exchange the same code again even though resp stays set.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // 检车是否授权成功，授权成功，则去调用微信登录接口
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == RETURN_MSG_TYPE_LOGIN
                && WXEntryActivity.resp.errCode == BaseResp.ErrCode.ERR_OK
                && !"".equals(WXEntryActivity.code)) {
            // 去调用微信登录接口
            LoginService.getInstance(this.getContext()).weiLogin(WXEntryActivity.code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Message message = new Message();
                    // The server code is compared as a string, so a numeric 0 and a string "0"
                    // both count as success; any other value, including a missing code ("null"),
                    // picks message 1.
                    if ("0".equals(String.valueOf(msg.get("code")))){
                        message.what=0;
                    }else {
                        message.what=1;
                    }
                    message.obj=msg.get("data");
                    handler.sendMessage(message);
                }

                @Override
                public void fail(HashMap map) {

                }

            }, LoginSelectFragment.this));
            // 最后清除 code
            WXEntryActivity.code = "";
        }
        super.onResume();
    }

    /**
     * Holds the time of the last WeChat tap that passed the debounce. It starts at 0, so the first
     * tap always passes.
     */
    private long mLastClickTime = 0;
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.loginWeixBtn: //微信登录事件
                long nowTime = System.currentTimeMillis();//当前时间
                // Taps closer than 1000 ms to the last accepted one are ignored. For example, a
                // tap accepted at 5000 ms blocks a tap at 5600 ms, and a tap at 6200 ms goes
                // through.
                if (nowTime - mLastClickTime > 1000){
                    mLastClickTime = nowTime;

                    // The timestamp is updated before this check, so a tap rejected for missing
                    // consent still starts a new one-second window.
                    if (!login_check_xy.isChecked()){
                        Toast toast = Toast.makeText(this.getContext(), "请勾选用户协议",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Checked after consent and before the SendAuth request is built, so no
                    // request goes out when WeChat is not installed.
                    if (ShareUtils.getInstance(this.getContext()).isWeiXinAppInstall() == false ){
                        Toast toast = Toast.makeText(this.getContext(), "未安装微信",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // 调用微信登录的方法
                    SendAuth.Req req = new SendAuth.Req();
                    // scope 作用域
                    req.scope = SCOPE;
                    // state 授权回来的参数分别要这两个参数
                    req.state = STATE;
                    // 使用官方给出的三方来登录
                    ShareUtils.getInstance(this.getContext()).getWxapi().sendReq(req);
                }
                break;
            case R.id.registeBtn: // 注册用户
                // Register and phone login start new activities but leave this fragment's host
                // open.
                Intent intent_r = new Intent(LoginSelectFragment.this.getContext(), RegisterActivity.class);
                startActivity(intent_r);

                break;
            case
                    R.id.loginPhoneBtn: // 手机号登录
                Intent intent_l = new Intent(LoginSelectFragment.this.getContext(), LoginPhoneActivity.class);
                startActivity(intent_l);
                break;
            case R.id.check_content:
                // Tapping the label flips the agreement checkbox that the WeChat login requires.
                if (login_check_xy.isChecked()){
                    login_check_xy.setChecked(false);
                }else {
                    login_check_xy.setChecked(true);
                }
                break;
            case R.id.readxy:
                intent = new Intent(getContext(), AboutAgreementActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.readzc:
                intent = new Intent(getContext(), AboutAgreementActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.closeBtn:
                // Reachable only outside MainTabAcitivity, since initView hides this button there.
                getActivity().finish();
                break;

        }
    }


}
