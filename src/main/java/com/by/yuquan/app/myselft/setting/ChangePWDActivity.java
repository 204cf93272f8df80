/*
 * Lets a logged-in user reset their password with an SMS code sent to the mobile number in the
 * cached user info. onCreate parses the USERINFO JSON from SharedPreferences, takes the mobile
 * number from it, and then initView shows that number in a locked field and builds the Handler.
 * The code button hands that Handler to CountDownTime.start, whose callback requests a code for
 * the stored number. submit checks the fields, calls LoginService.reSetPWD, and on success sends
 * message 2 so the toast and finish run through the Handler. initView must run before any click,
 * because the Handler is created there.
 */
package com.by.yuquan.app.myselft.setting;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangePWDActivity extends BaseActivity{
    @BindView(R.id.userPhone)
    public EditText userOldPhone;
    @BindView(R.id.userYZM)
    public EditText userYZM;
    @BindView(R.id.userNewPWD)
    public EditText userNewPWD;
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Created only in initView, so it stays null when onCreate returns before reaching initView.
     */
    private Handler handler;

    /**
     * The stored number with JSON quotes stripped; empty until onCreate reads USERINFO.
     */
    private String mobile = "";
    private JsonObject USERINFO = null;

    /**
     * One countdown per screen, shared by the code button and onDestroy.
     */
    private CountDownTime countdowntime = new CountDownTime();

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 is a countdown tick carrying the seconds in arg1, 1 restores the button
                // label, and 2 is a successful password reset.
                switch (msg.what) {
                    case 0:
                        // For example, arg1 = 45 shows "45S" on the button.
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast toast=Toast.makeText(ChangePWDActivity.this,"密码修改成功",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Closes the screen only after the success toast has been queued.
                        finish();
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    protected void onPause() {

        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwdactivity_layout);
        unbinder = ButterKnife.bind(this);

        // Falls back to an empty string when no USERINFO has been saved.
        String USERINFOSTR = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(USERINFOSTR, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        }catch (Exception e){
            // A parse failure skips initView, so the phone field stays empty and handler stays
            // null.
            return;
        }
        // toString of a JSON string element keeps its quotes, for example "\"abc\"", and replace
        // turns it into abc.
        mobile = String.valueOf(USERINFO.get("mobile")).replace("\"","");

        initView();
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View view) {
        // The Handler passed here receives the countdown ticks, and the callback sends the SMS
        // request.
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                // Uses the number from USERINFO rather than the field text, with purpose "reset".
                LoginService.getInstance(ChangePWDActivity.this).getSmsCode(mobile,"reset");
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The field is locked and filled with mobile, so this check in effect validates the stored
        // number.
        String phone = userOldPhone.getText().toString();
        if(!PhoneUtil.isMobileNO(phone)){
            Toast toast=Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else{
            // Trimmed before checking, so "   " counts as empty; the allowed length is 6 to 32
            // inclusive.
            String pwd = userNewPWD.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else{
                // For example, 5 characters are rejected, 6 and 32 are accepted, and 33 is
                // rejected.
                if(pwd.length()<6){
                    Toast toast = Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if(pwd.length()>32){
                    Toast toast = Toast.makeText(this, "密码不能大于32位", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // Only emptiness is checked here; the server decides whether the code is
                    // correct.
                    String sms_code =  userYZM.getText().toString().trim();
                    if(TextUtils.isEmpty(sms_code)){
                        Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        // The same password fills both password arguments; only success is
                        // handled.
                        LoginService.getInstance(this).reSetPWD(mobile, sms_code, pwd,
                                pwd, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap map) {
                                        // Sends message 2, which runs the toast and finish on the
                                        // Handler's thread instead of the callback's thread.
                                        handler.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void fail(HashMap map) {

                                    }
                                }, this));
                    }
                }
            }
        }
    }

    /**
     * Left empty; clicks reach getYzmBtn and submit through the ButterKnife bindings.
     */
    @Override
    public void onClick(View view) {

    }

    private void initView() {
        setTitleName("修改密码");
        // Disabled and unfocusable so the user cannot type another number; only the stored mobile
        // is shown.
        userOldPhone.setEnabled(false);
        userOldPhone.setFocusable(false);
        userOldPhone.setText(mobile);
        try {
            // Exceptions are swallowed, so a failure here leaves handler null without any message.
            initHandler();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countdowntime!=null){
            // Stops the countdown started by getYzmBtn once the screen is destroyed.
            countdowntime.stop();
        }
    }
}
