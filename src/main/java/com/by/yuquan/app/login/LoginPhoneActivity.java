/*
 * Logs in with a phone number and password. Each text change, focus change or checkbox change
 * re-runs the same input checks that the login button runs, through checkUserInfoState. On login,
 * LoginService's success callback saves USERINFO, TOKEN and USERID, posts invitation data and
 * sends message 0. The main-thread handler then opens either the tab chosen by
 * BottonTabUtils.isOneTab or MainTabAcitivity. Other buttons lead to password recovery, SMS login
 * or the agreement pages.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 手机号密码登录。
 */
public class LoginPhoneActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private Button forgetPwdBtn;
    private Button loginyzmBtn;
    private Handler handler;

    private TextView readxy;
    private TextView readzc;
    private RelativeLayout loginPhoneBtn;
    private TextView check_content;
    private EditText phoneNuber;
    private EditText uerspwd;
    private CheckBox login_check_xy;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.loginphoneactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler()throws Exception{
        handler=new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0: //登录成功跳转界面。
                        // When isOneTab returns a Linked, ActivityManager opens that target and
                        // this activity is left open. Only the MainTabAcitivity fallback finishes
                        // this screen.
                        Linked linked =BottonTabUtils.isOneTab();
                        if (linked!=null){
                            ActivityManager.getInstance().startActivity(LoginPhoneActivity.this,linked);
                        }else{
                            Intent intent = new Intent(LoginPhoneActivity.this, MainTabAcitivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initView(){
        setTitleName("手机号登录");
        forgetPwdBtn = findViewById(R.id.forgetPwdBtn);
        loginyzmBtn=findViewById(R.id.loginyzmBtn);
        readxy=findViewById(R.id.readxy);
        readzc=findViewById(R.id.readzc);
        check_content=findViewById(R.id.check_content);
        loginPhoneBtn = findViewById(R.id.loginPhoneBtn);
        phoneNuber = findViewById(R.id.phoneNuber);
        uerspwd = findViewById(R.id.uerspwd);
        login_check_xy = findViewById(R.id.login_check_xy);

        forgetPwdBtn.setOnClickListener(this);
        loginyzmBtn.setOnClickListener(this);
        readxy.setOnClickListener(this);
        readzc.setOnClickListener(this);
        check_content.setOnClickListener(this);
        loginPhoneBtn.setOnClickListener(this);
        phoneNuber.setOnFocusChangeListener(this);
        uerspwd.setOnFocusChangeListener(this);

        phoneNuber.addTextChangedListener(this);
        uerspwd.addTextChangedListener(this);
        login_check_xy.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.check_content:
                // Tapping the label flips the checkbox. That fires onCheckedChanged, which re-runs
                // checkUserInfoState just as tapping the box itself does.
                if (login_check_xy.isChecked()){
                    login_check_xy.setChecked(false);
                }else {
                    login_check_xy.setChecked(true);
                }
                break;
            case R.id.forgetPwdBtn:
                intent = new Intent(this, RetrievePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.loginPhoneBtn:
                checkUserInfoToast();
                break;
            // Switching to SMS login finishes this screen, so going back skips it; forgot-password
            // leaves it on the back stack.
            case R.id.loginyzmBtn:
                intent = new Intent(this, LoginSmsActivity.class);
                startActivity(intent);
                finish();
                break;
            // Both agreement links open AboutAgreementActivity; only the "type" extra decides
            // which document it is given ("2" user agreement, "1" privacy policy).
            case R.id.readxy:
                intent = new Intent(this, AboutAgreementActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.readzc:
                intent = new Intent(this, AboutAgreementActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;

        }
    }

    //提交数据
    private void checkUserInfoToast() {
        // The checks run in a fixed order: phone format, then a non-empty password, then agreement
        // consent. Only the first failure is toasted and no request is sent, so a bad phone with
        // an empty password shows just the phone message.
        String userphone = phoneNuber.getText().toString();
        String pwd = uerspwd.getText().toString();
        if(!PhoneUtil.isMobileNO(userphone)){
            Toast.makeText(this, "请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(pwd ==null||"".equals(pwd)){
            Toast.makeText(this, "请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!login_check_xy.isChecked()){
            Toast.makeText(this, "请勾选用户隐私协议",Toast.LENGTH_SHORT).show();
            return;
        }

        // The third argument to login is always an empty string on this screen.
        LoginService.getInstance(LoginPhoneActivity.this).login(userphone,pwd,"", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Message 0 is only queued to the handler built on the main thread, so the
                // navigation in handleMessage runs later from the main looper, not inside this
                // callback.
                handler.sendEmptyMessage(0);
                // The "data" map of the response holds the user record. Its token and uid are
                // stored as strings, and a missing key is stored as "null".
                HashMap obj = (HashMap) msg.get("data");
                SharedPreferencesUtils.put(LoginPhoneActivity.this,"USERINFO",new Gson().toJson(obj));
                SharedPreferencesUtils.put(LoginPhoneActivity.this,"TOKEN",String.valueOf(obj.get("token")));
                SharedPreferencesUtils.put(LoginPhoneActivity.this,"USERID",String.valueOf(obj.get("uid")));
                SharedPreferencesUtils.put(LoginPhoneActivity.this,"MOBILE",String.valueOf(obj.get("mobile")));
                // The invitation post uses a plain OnLoadListener with empty callbacks, so its
                // result never affects the login flow.
                MySelfService.getInstance(LoginPhoneActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }
            @Override
            public void fail(HashMap map) {
            }
        }, LoginPhoneActivity.this));
    }

    //按钮处理
    private void checkUserInfoState() {
        // Uses the same three conditions as checkUserInfoToast but without toasts, and reports the
        // result through setSubmitIsCheck. It is called from afterTextChanged, onFocusChange and
        // onCheckedChanged.
        String userphone = phoneNuber.getText().toString();
        String pwd = uerspwd.getText().toString();
        if(!PhoneUtil.isMobileNO(userphone)){
            setSubmitIsCheck(false);
            return;
        }
        if(pwd ==null||"".equals(pwd)){
            setSubmitIsCheck(false);
            return;
        }
        if (!login_check_xy.isChecked()){
            setSubmitIsCheck(false);
            return;
        }

        setSubmitIsCheck(true);
    }

    private void setSubmitIsCheck(boolean ischeck){
        if(ischeck){
            loginPhoneBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginPhoneBtn.setTag("1");
        }else{
            loginPhoneBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginPhoneBtn.setTag("1");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of either field, because both phoneNuber and uerspwd register this
        // activity as their TextWatcher.
        checkUserInfoState();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.phoneNuber:
            case R.id.uerspwd:
                // Focus moving into or out of either field also re-runs the checks.
                checkUserInfoState();
                break;
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The agreement checkbox is one of the three inputs to checkUserInfoState, so toggling it
        // re-runs the checks.
        checkUserInfoState();
    }
}
