/*
 * Binds a phone number to a WeChat login, using the access_token and openid passed in through the
 * "obj" extra. The SMS button checks the phone number and starts countdowntime with the activity's
 * handler; the submit button checks the inputs and calls LoginService.bindWeixin. The bind result
 * comes back to the main thread as message 2, where the returned user data is saved to
 * SharedPreferences. Then postInvitationData runs, and it closes the activity whether it succeeds
 * or fails.
 */
package com.by.yuquan.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class BindWxActivity extends BaseActivity {
    private Button register_sumit;
    private Button getyzmBtn;
    /**
     * Created with the activity and stopped in onDestroy, so countdown updates stop once the
     * screen is gone.
     */
    private CountDownTime countdowntime = new CountDownTime();
    private Handler handler;
    private EditText userYzm;
    private EditText phoneNuber;

    private EditText yqm_et;


    /**
     * Replaced in onCreate by the caller's "obj" extra; checkUserInfo reads its access_token and
     * openid, and a missing key becomes the text "null" through String.valueOf.
     */
    private HashMap data = new HashMap();
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.bindwxactivity_layout);
        super.onCreate(savedInstanceState);
        data = (HashMap) getIntent().getSerializableExtra("obj");
        initView();
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    private void initHandler()throws Exception{
        // Click listeners are registered in initView before this handler exists, but click events
        // are only dispatched after onCreate returns, so the handler is ready by the time a
        // callback uses it.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    //倒计时修改
                    case 0:
                        // arg1 holds the number to show, so an arg1 of 45 turns the button text
                        // into "45S".
                        int countStar=msg.arg1;
                        getyzmBtn.setText(countStar+"S");
                        break;
                    //倒计时完成
                    case 1:
                        getyzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        // msg.obj is the "data" entry of the bind response. Gson turns a null map
                        // into the string "null", so the check below catches a response that has
                        // no data.
                        HashMap jsonObject = (HashMap)msg.obj;
                        String userinfo = new Gson().toJson(jsonObject);
                        if (TextUtils.isEmpty(userinfo) || "null".equals(userinfo)){
                            Toast toast = Toast.makeText(BindWxActivity.this, "绑定失败",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }else {
                            // Stores the same keys the login screens write: the full user JSON,
                            // the token, the uid and the mobile. A missing value is stored as
                            // "null".
                            SharedPreferencesUtils.put(BindWxActivity.this,"USERINFO",userinfo);
                            SharedPreferencesUtils.put(BindWxActivity.this,"TOKEN",String.valueOf(jsonObject.get("token")));
                            SharedPreferencesUtils.put(BindWxActivity.this,"USERID",String.valueOf(jsonObject.get("uid")));
                            SharedPreferencesUtils.put(BindWxActivity.this,"MOBILE",String.valueOf(jsonObject.get("mobile")));
                            postInvitationData();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Both outcomes finish the activity through handler.post, so finish() runs on the main thread
     * whatever thread the service calls back on.
     */
    private void postInvitationData() {
        MySelfService.getInstance(BindWxActivity.this).postInvitationData(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

            }

        }, BindWxActivity.this));
    }


    private void initView(){
        setTitleName("微信绑定");
        register_sumit = findViewById(R.id.register_sumit);
        getyzmBtn = findViewById(R.id.getyzmBtn);
        userYzm=findViewById(R.id.userYzm);
        phoneNuber=findViewById(R.id.phoneNuber);
        yqm_et = findViewById(R.id.yqm_et);
        register_sumit.setOnClickListener(this);
        getyzmBtn.setOnClickListener(this);

    }

    //提交数据
    private void checkUserInfo() {
        String mobile = phoneNuber.getText().toString();
        String sms_code = userYzm.getText().toString();
        if(!PhoneUtil.isMobileNO(mobile)){
            Toast toast = Toast.makeText(this, "手机号格式错误",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
            return;
        }
        if("".equals(sms_code)){
            Toast toast = Toast.makeText(this, "验证码不能为空",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
            return;
        }
        // The WeChat credentials come from the extra loaded in onCreate; the invite code from
        // yqm_et is sent as typed and may be empty.
        String access_token =String.valueOf(data.get("access_token"));
        String openid = String.valueOf(data.get("openid"));
        LoginService.getInstance(BindWxActivity.this).bindWeixin(mobile,sms_code, String.valueOf(yqm_et.getText()),access_token,openid, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The response is handed to the main-thread handler as message 2 with its "data"
                // entry, because saving the data and showing toasts happen in handleMessage.
                Message message = new Message();
                message.what=2;
                message.obj=msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(BindWxActivity.this, "绑定失败",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

        }, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.getyzmBtn:
                // The phone number is checked before the countdown starts. The SMS request, with
                // type "bind", runs in the execute callback and reads phoneNuber again at that
                // moment.
                String mobile = phoneNuber.getText().toString();
                if(!PhoneUtil.isMobileNO(mobile)){
                    Toast toast = Toast.makeText(this, "手机号格式错误",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);

                    toast.show();
                    return;
                }
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {

                    @Override
                    public void execute() {
                        //发送短信
                        LoginService.getInstance(BindWxActivity.this).getSmsCode(phoneNuber.getText().toString(),"bind");
                    }
                });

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
        // Stopping the countdown here keeps it from driving getyzmBtn through the handler after
        // the activity is destroyed.
        if(countdowntime!=null){
            countdowntime.stop();
        }
        super.onDestroy();
        finish();
    }
}
