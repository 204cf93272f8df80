/*
 * Registration screen that collects phone, SMS code, invite code and a password typed twice,
 * checks them locally, then calls LoginService.register. The code button checks the phone number,
 * then starts CountDownTime with handler and runs getSmsCode for "register" in its callback.
 * Handler message 0 shows arg1 followed by S on the button, 1 restores the button label, and 2
 * finishes the activity after a successful registration. The countdown is stopped in onDestroy.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    private Button register_sumit;
    private Button getyzmBtn;
    private EditText yqm_et;
    private EditText sure_pwd_et;
    private EditText pwd_et;
    private EditText userYzm;
    private EditText phoneNuber;
    /**
     * Built with the activity and given handler only when a code is requested, so handler must
     * exist before the first click.
     */
    private CountDownTime countdowntime =new CountDownTime();
    private Handler handler;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.registeractivity_layout);
        super.onCreate(savedInstanceState);
        initView();
        // Any exception from initHandler is swallowed; handler would then stay null and the
        // countdown and success message would have nowhere to go.
        try {
            initHandler();
        } catch (Exception e) {

        }
    }
    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        getyzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        finish();
                        break;
                }
                // Returning false lets Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }
    private void initView(){
        setTitleName("注册");
        register_sumit = findViewById(R.id.register_sumit);
        getyzmBtn = findViewById(R.id.getyzmBtn);
        sure_pwd_et = findViewById(R.id.sure_pwd_et);
        pwd_et = findViewById(R.id.pwd_et);
        yqm_et = findViewById(R.id.yqm_et);
        userYzm = findViewById(R.id.userYzm);
        phoneNuber = findViewById(R.id.phoneNuber);
        // The activity itself is the listener, and both buttons end up in onClick.
        register_sumit.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);
    }
    private void checkUserInfo(){
        String mobile = phoneNuber.getText().toString();
        String sms_code = userYzm.getText().toString();
        String invite_code = yqm_et.getText().toString();
        String password = pwd_et.getText().toString();
        String re_password = sure_pwd_et.getText().toString();
       // Checks run in order and only the first failure shows a toast; a valid phone with an empty
       // code shows only the code message. The invite code is never checked and may be sent empty.
       if(!PhoneUtil.isMobileNO(mobile)){
           Toast toast = Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       }else if ("".equals(sms_code)) {
           Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       } else if ("".equals(password)) {
           Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       } else if ("".equals(re_password)) {
           Toast toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       } else if ((re_password.length()<6)||password.length()<6) {
           Toast toast = Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       }else if (!sure_pwd_et.getText().toString().equals(pwd_et.getText().toString())){
           Toast toast = Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT);
           toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
           toast.show();
       }else{
           // Both password fields are sent. A fail callback does nothing, so the form stays filled
           // in with no message.
           LoginService.getInstance(this).register(mobile, sms_code,invite_code, password,re_password, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
               @Override
               public void success(HashMap msg) {
                    // The finish goes through handler as message 2 instead of being called
                    // directly from the callback.
                    handler.sendEmptyMessage(2);
               }

               @Override
               public void fail(HashMap map) {

               }
           },this));
       }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.getyzmBtn:
                if(!PhoneUtil.isMobileNO(phoneNuber.getText().toString())){
                    Toast toast = Toast.makeText(this,"手机号格式错误", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);  //show居中
                    toast.show();
                }else {
                    // The phone is read again inside execute, so an edit made after the check is
                    // what gets sent.
                    countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                        @Override
                        public void execute() {
                            LoginService.getInstance(RegisterActivity.this).getSmsCode(phoneNuber.getText().toString(), "register");
                        }
                    });
                }

                //获取验证码数据
                break;
            case R.id.register_sumit:
                checkUserInfo();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer sends to handler after the screen is gone.
        if(countdowntime!=null){
            countdowntime.stop();
        }
    }
}
