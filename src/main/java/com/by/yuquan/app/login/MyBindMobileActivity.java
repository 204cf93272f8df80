/*
 * Lets a user attach a phone number by SMS code, or skip to the invitation-code screen. onCreate
 * binds the views, loads the cached USERINFO JSON and builds a Handler; the SMS button starts a
 * CountDownTime that drives that Handler's label updates. Submitting calls
 * LoginService.myBindMobile. On server code "0" the new number is written into USERINFO and
 * MOBILE, and the stored REFERRER decides the next screen: the invitation-code screen, a linked
 * tab, or MainTabAcitivity. Network callbacks post back through the same Handler, so any UI work
 * runs on the main thread.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

//绑定手机号
public class MyBindMobileActivity extends BaseActivity{
    /**
     * ButterKnife fills these view fields in onCreate, so they are null until then.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    /**
     * Receives the handler in onViewClicked and is stopped in onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();//计时类
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    /**
     * Parsed from the "USERINFO" preference in initView and rewritten after a successful bind; it
     * stays null if parsing throws, because the exception is swallowed.
     */
    private JsonObject USERINFO;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bind_mobile);
        // Binding must come before initView, which uses rightText and rightTextLayout.
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();
    }
    private void initView(){
        setTitleName("绑定手机号");
        rightText.setText("跳过");
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_ff666666));
        rightTextLayout.setVisibility(View.VISIBLE);
        // The skip action opens the invitation-code screen but leaves this activity on the back
        // stack.
        rightText.setOnClickListener(v -> {
            Intent intent = new Intent(MyBindMobileActivity.this, MyBindInvitationCodeActivity.class);
            startActivity(intent);
        });
        // String.valueOf turns whatever the preference holds into text for Gson.
        String json = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(json, JsonObject.class);
        }catch (Exception e){}
    }
    private Handler handler;
    /**
     * Replaced in dealData by the "obj" intent extra.
     */
    private HashMap data = new HashMap();
    private void dealData(){
        try {
            // The handler is created before the extra is read, so a failed cast of the extra still
            // leaves a working handler.
            initHandler();
            data= (HashMap)getIntent().getSerializableExtra("obj");
        }catch (Exception e){}
    }
    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries the seconds left in arg1 (arg1=45 shows "45S"), 1 restores the
                // button label, and 2 expects a user HashMap in obj.
                switch (msg.what){
                    case 0://计时中
                        tvVerificationCode.setText(msg.arg1+"S");
                        break;
                    case 1://结束
                        tvVerificationCode.setText("获取验证码");
                        break;
                    case 2: {//登录成功
                        HashMap jsonObject = (HashMap) msg.obj;
                        // Gson serialises a null map as the text "null", which is why that literal
                        // is checked next to the empty case.
                        String userinfo = new Gson().toJson(jsonObject);
                        if (TextUtils.isEmpty(userinfo) || "null".equals(userinfo)) {
                            Toast mToast = Toast.makeText(MyBindMobileActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            mToast.show();
                        } else {
                            SharedPreferencesUtils.put(MyBindMobileActivity.this, "USERINFO", userinfo);
                            // A missing "token" or "uid" key is stored as the text "null", because
                            // String.valueOf renders null that way.
                            SharedPreferencesUtils.put(MyBindMobileActivity.this, "TOKEN", String.valueOf(jsonObject.get("token")));
                            SharedPreferencesUtils.put(MyBindMobileActivity.this, "USERID", String.valueOf(jsonObject.get("uid")));
                            // The invitation post is fire-and-forget; both callbacks are empty and
                            // the activity finishes straight after.
                            MySelfService.getInstance(MyBindMobileActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap msg) {
                                }

                                @Override
                                public void fail(HashMap msg) {
                                }
                            });
                            MyBindMobileActivity.this.finish();
                        }
                        break;
                    }
                    default:break;
                }
                // Returning false hands the message on to Handler.handleMessage, which does
                // nothing by default.
                return false;
            }
        });
    }
    @OnClick({R.id.rl_go_login, R.id.tv_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_go_login:
                checkUserInfoToast();
                break;
            case R.id.tv_verification_code:
                // The countdown and the SMS request start only when the typed number passes
                // PhoneUtil.isMobileNO.
                if(!PhoneUtil.isMobileNO(etAccount.getText().toString())){
                    Toast mToast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    return;
                }else{
                    // The SMS request with purpose "bind" is sent from the execute callback that
                    // CountDownTime invokes, not directly here.
                    countdowntime.start(handler,new CountDownTime.OnExecuteChangeListerner(){
                        @Override
                        public void execute() {
                            LoginService.getInstance(MyBindMobileActivity.this).getSmsCode(etAccount.getText().toString(),"bind");
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void checkUserInfoToast(){
        String etAccountStr = etAccount.getText().toString();
        String etVerificationCodeStr = etVerificationCode.getText().toString();
        // The number is checked first, then the code must be non-empty; only the first failing
        // check shows a toast.
        if(!PhoneUtil.isMobileNO(etAccountStr)){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else if(etVerificationCodeStr==null||"".equals(etVerificationCodeStr)){
            Toast.makeText(this,"验证码错误",Toast.LENGTH_SHORT).show();
        }else{
            try{
                String accessToken = String.valueOf(data.get("access_token"));
                String openid = String.valueOf(data.get("openid"));
            }catch (Exception e){

            }

            // The third argument is empty here; MyInviterDetailActivity passes an invitation code
            // in that position. OnLoadLifefulListener wraps the listener together with this
            // activity.
            LoginService.getInstance(this).myBindMobile(etAccountStr, etVerificationCodeStr, "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The handler was built on the main thread in onCreate, so posting to it moves
                    // the toast and navigation onto the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast mToast = Toast.makeText(MyBindMobileActivity.this, String.valueOf(msg.get("msg")), Toast.LENGTH_SHORT);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();
                                // The server message is shown for every reply, but only code "0"
                                // updates storage and navigates.
                                if("0".equals(String.valueOf(msg.get("code")))){
                                    // Removing the old value and adding the new one replaces the
                                    // "mobile" field in the cached JSON.
                                    USERINFO.remove("mobile");
                                    USERINFO.addProperty("mobile",etAccountStr);
                                    SharedPreferencesUtils.put(MyBindMobileActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                                    SharedPreferencesUtils.put(MyBindMobileActivity.this, "MOBILE", etAccountStr);
                                    String referrer = String.valueOf(SharedPreferencesUtils.get(MyBindMobileActivity.this, "REFERRER", ""));
                                    // An empty or "0" referrer sends the user to enter an
                                    // invitation code; any other value goes straight to the main
                                    // screens.
                                    if (TextUtils.isEmpty(referrer) || "0".equals(referrer)) {
                                        Intent intent = new Intent(MyBindMobileActivity.this, MyBindInvitationCodeActivity.class);
                                        startActivity(intent);
                                        MyBindMobileActivity.this.finish();
                                    } else {
                                        // When isOneTab returns a Linked, ActivityManager opens it
                                        // and this activity is not finished; otherwise
                                        // MainTabAcitivity opens and this one finishes.
                                        Linked linked = BottonTabUtils.isOneTab();
                                        if (linked != null) {
                                            ActivityManager.getInstance().startActivity(MyBindMobileActivity.this, linked);
                                        } else {
                                            Intent intent = new Intent(MyBindMobileActivity.this, MainTabAcitivity.class);
                                            startActivity(intent);
                                            MyBindMobileActivity.this.finish();
                                        }
                                    }


                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap msg) {
                }
            },this));

        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps it from posting ticks to this handler after the activity is
        // gone.
        if(countdowntime!=null){
            countdowntime.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
