/*
 * Runs the SMS-code login screen: the user enters a phone number, asks for a code, types it, ticks
 * the agreement box and submits. Every edit, focus change and checkbox change re-runs the same
 * validation as the submit button. Requesting a code starts countdowntime with the shared handler,
 * which rewrites the code button's label. A successful login writes the returned user data to
 * SharedPreferences and posts message 2 to the handler, which opens the next screen. The handler
 * must exist before a code is requested or a login is submitted, because both paths use it.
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
import android.view.Gravity;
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
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Acts as its own listener for clicks, focus, text edits and checkbox changes. Every view
 * registered in initView reports back to this one instance.
 */
public class LoginSmsActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private EditText userPhone;
    private EditText userYzm;
    private RelativeLayout loginYzmBtn;
    private Button getyzmBtn;
    /**
     * Created in initHandler on the thread that runs onCreate, so its callback runs on that
     * thread's looper. Message what values: 0 shows a countdown, 1 restores the button label, 2
     * leaves the screen after login.
     */
    private Handler handler;
    /**
     * One instance for the whole activity, created with the object. Each tap on the code button
     * calls start on it, and onDestroy stops it.
     */
    private CountDownTime countdowntime = new CountDownTime();
    private CheckBox login_check_xy;
    private TextView readxy;
    private TextView readzc;
    private TextView check_content;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before initView, so every findViewById in
        // initView resolves against loginsmsactivity_layout.
        setContentView(R.layout.loginsmsactivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        try {
            // Any exception thrown here is swallowed, and the screen still shows.
            initHandler();
        } catch (Exception ex) {
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Messages 0 and 1 reach this callback through countdowntime, which receives this
                // handler in onClick. Message 2 is sent by the login success callback.
                switch (msg.what) {
                    case 0:
                        int id = msg.arg1;
                        // arg1 carries the remaining count. For example, arg1 = 30 makes the
                        // button read "30S".
                        getyzmBtn.setText(id + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        // A non-null Linked means a configured first tab, opened through
                        // ActivityManager. Only the fallback branch, which opens MainTabAcitivity,
                        // also finishes this activity.
                        Linked linked1 = BottonTabUtils.isOneTab();
                        if (linked1 != null) {
                            //自定义的跳转
                            ActivityManager.getInstance().startActivity(LoginSmsActivity.this, linked1);
                        } else {
                            //原始的跳转
                            Intent intent = new Intent(LoginSmsActivity.this, MainTabAcitivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("短信验证码登录");
        userPhone = (EditText) findViewById(R.id.userPhone);
        userYzm = (EditText) findViewById(R.id.userYzm);
        loginYzmBtn = (RelativeLayout) findViewById(R.id.loginYzmBtn);
        getyzmBtn = (Button) findViewById(R.id.getyzmBtn);
        login_check_xy = findViewById(R.id.login_check_xy);
        readxy = findViewById(R.id.readxy);
        readzc = findViewById(R.id.readzc);
        check_content = findViewById(R.id.check_content);
        // All clickable views share onClick, which dispatches on view id.
        loginYzmBtn.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
        login_check_xy.setOnClickListener(this);
        readxy.setOnClickListener(this);
        readzc.setOnClickListener(this);
        check_content.setOnClickListener(this);
        userPhone.setOnFocusChangeListener(this);
        userYzm.setOnFocusChangeListener(this);
        // Both fields use the same watcher, so an edit in either one re-evaluates the form in
        // afterTextChanged.
        userPhone.addTextChangedListener(this);
        userYzm.addTextChangedListener(this);
        login_check_xy.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 单击事件的处理。
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_content:
                // Tapping the agreement text flips the checkbox. The change fires
                // onCheckedChanged, which re-runs checkUserInfoState.
                if (login_check_xy.isChecked()) {
                    login_check_xy.setChecked(false);
                } else {
                    login_check_xy.setChecked(true);
                }
                break;
            case R.id.getyzmBtn:
                // Without a valid number, no countdown starts and no SMS code is requested. A
                // centred toast explains why.
                if (!PhoneUtil.isMobileNO(userPhone.getText().toString())) {
                    Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The SMS request is placed inside execute, so countdowntime decides when it runs.
                // The handler passed here receives the countdown's label updates.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {

                    @Override
                    public void execute() {
                        // Reads the phone field again at execute time and sends "login" as the
                        // code's purpose.
                        LoginService.getInstance(LoginSmsActivity.this).getSmsCode(userPhone.getText().toString(), "login");
                    }
                });
                break;
            case R.id.loginYzmBtn:
                checkUserInfoToast();
                break;
            case R.id.readxy:
                Intent intentxy = new Intent(this, AboutAgreementActivity.class);
                // The "type" extra tells AboutAgreementActivity which document to show. This
                // button passes "2", the user service agreement; readzc passes "1", the privacy
                // policy.
                intentxy.putExtra("type", "2");
                startActivity(intentxy);
                break;
            case R.id.readzc:
                Intent intentzc = new Intent(this, AboutAgreementActivity.class);
                intentzc.putExtra("type", "1");
                startActivity(intentzc);
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入框的状态。
     */
    private void checkUserInfoToast() {
        // The checks run in order: phone format, then a non-empty code, then the agreement box.
        // Only the first failure is shown.
        String userphone = userPhone.getText().toString();
        String useryzm = this.userYzm.getText().toString();
        if (!PhoneUtil.isMobileNO(userphone)) {
            Toast.makeText(LoginSmsActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (useryzm == null || "".equals(useryzm)) {
            Toast.makeText(LoginSmsActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
        } else if (!login_check_xy.isChecked()) {
            Toast.makeText(LoginSmsActivity.this, "请勾选用户隐私协议", Toast.LENGTH_SHORT).show();
        } else {
            // The password argument is empty because this login relies on the SMS code alone.
            // Wrapping the listener in OnLoadLifefulListener ties it to this activity. A failed
            // login does nothing visible here.
            LoginService.getInstance(LoginSmsActivity.this).login(userphone, "", useryzm, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // The navigation message is only queued here. The preference writes below run
                    // in this callback before the handler processes it.
                    handler.sendEmptyMessage(2);
                    HashMap obj = (HashMap) msg.get("data");
                    SharedPreferencesUtils.put(LoginSmsActivity.this, "USERINFO", new Gson().toJson(obj));
                    // The values are concatenated with "", so a missing token or uid is stored as
                    // the text "null".
                    SharedPreferencesUtils.put(LoginSmsActivity.this, "TOKEN", obj.get("token") + "");
                    SharedPreferencesUtils.put(LoginSmsActivity.this, "USERID", obj.get("uid") + "");
                    SharedPreferencesUtils.put(LoginSmsActivity.this, "MOBILE", obj.get("mobile") + "");
                    // Invitation data is posted after every successful login, and both outcomes
                    // are ignored.
                    MySelfService.getInstance(LoginSmsActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap returnmsg) {

                                }

                                @Override
                                public void fail(HashMap map) {

                                }
                            }
                    );
                }


                @Override
                public void fail(HashMap map) {
                }
            }, this));
        }
    }


    /**
     * Same three checks as checkUserInfoToast, but it updates the submit button instead of showing
     * a toast.
     */
    private void checkUserInfoState() {
        String userphone = userPhone.getText().toString();
        String useryzm = this.userYzm.getText().toString();
        if (!PhoneUtil.isMobileNO(userphone)) {
            setSubmitIsCheck(false);
        } else if (useryzm == null || "".equals(useryzm)) {
            setSubmitIsCheck(false);
        } else if (!login_check_xy.isChecked()) {
            setSubmitIsCheck(false);
        } else {
            setSubmitIsCheck(true);
        }
    }

    /**
     * Either value of ischeck gives loginYzmBtn the same background and the tag "1".
     */
    private void setSubmitIsCheck(boolean ischeck) {
        if (ischeck) {
            loginYzmBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginYzmBtn.setTag("1");
        } else {
            loginYzmBtn.setBackgroundResource(R.mipmap.loginregister_selectbtnbg);
            loginYzmBtn.setTag("1");
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining or losing focus in either input field triggers a re-check.
        switch (view.getId()) {
            case R.id.userPhone:
            case R.id.userYzm:
                checkUserInfoState();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every change to either field, so the submit state follows each keystroke.
        checkUserInfoState();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Covers both a direct tick and the programmatic toggle from check_content.
        checkUserInfoState();
    }
}
