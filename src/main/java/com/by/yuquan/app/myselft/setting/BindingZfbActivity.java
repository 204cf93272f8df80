/*
 * Binds a 支付宝 (Alipay) account for withdrawals from a name, account number and SMS code. getYzmBtn
 * hands the CountDownTime this activity's handler plus a callback that requests the SMS code
 * through LoginService. submit sends the form through MySelfService.bind_info_zfb. Every result
 * goes to the single handler. what -1 shows a failure toast, 0 shows the seconds from arg1 on the
 * button, 1 restores its label, and 2 saves the returned alipayid as withdraw_to in the USERINFO
 * preference JSON, then finishes. onDestroy stops the countdown.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 *        绑定支付宝
 * 
 * <br>包名称：com.by.yuquan.app.myselft.setting
 *
 */
public class BindingZfbActivity extends BaseActivity {

    /**
     * One instance, shared by getYzmClick, which starts it, and onDestroy, which stops it.
     */
    private CountDownTime countdowntime = new CountDownTime();
    @BindView(R.id.zfb_username)
    public EditText zfb_username;//支付宝姓名
    @BindView(R.id.zfb_number)
    public EditText zfb_number;//支付号
    @BindView(R.id.userPhone)
    public EditText userPhone;//手机号
    @BindView(R.id.userYZM)
    public EditText userYZM;//验证码
    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;
    private String mobile;

    private Handler handler;

    private void initHandler() throws Exception {
        // The no-Looper Handler constructor binds to the current thread's looper. initView runs
        // from onCreate, so messages sent from service callbacks are handled on the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        Toast toast_1 = Toast.makeText(BindingZfbActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                        toast_1.setGravity(Gravity.CENTER, 0, 0);
                        toast_1.show();
                        break;
                    case 0:
                        // Example: arg1 = 59 makes the button read "59S".
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                    case 2:
                        Toast toast = Toast.makeText(BindingZfbActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // msg.obj is the reply's "data" map, set in submit. Its alipayid is stored
                        // under withdraw_to, replacing any earlier value.
                        String withdraw_to = String.valueOf(((HashMap) msg.obj).get("alipayid"));
                        USERINFO.remove("withdraw_to");
                        USERINFO.addProperty("withdraw_to", withdraw_to);
                        SharedPreferencesUtils.put(BindingZfbActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                        finish();
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler.handleMessage run after this callback. For a plain
                // Handler that method does nothing.
                return false;
            }
        });
    }

    private JsonObject USERINFO = null;//用户信息

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindingzfbactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();

    }

    private void initView(){
        try {
            // initHandler must succeed before either click handler runs, because both submit and
            // the countdown depend on handler.
            initHandler();
        } catch (Exception e) {
        }
        setTitleName("绑定支付宝");
        String json =String.valueOf( SharedPreferencesUtils.get(BindingZfbActivity.this,"USERINFO",""));
        try {
            USERINFO = new Gson().fromJson(json, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        }catch (Exception e){

        }

        // Prefills the phone field from the MOBILE preference. A missing preference gives "",
        // which leaves the field empty.
        mobile =String.valueOf( SharedPreferencesUtils.get(BindingZfbActivity.this,"MOBILE",""));
        userPhone.setText(mobile);
    }

    /**
    *  绑定用户信息
    */
    @OnClick(R.id.submit)
    public void submit(){
        // The values are sent as typed. No local check is made for empty fields.
        String username = zfb_username.getText().toString();
        String number = zfb_number.getText().toString();
        String yzm = userYZM.getText().toString();
        MySelfService.getInstance(BindingZfbActivity.this).bind_info_zfb(username, number, yzm, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A success needs the reply's code to read "0" and a non-null data entry. Every
                // other reply, and fail, ends in the -1 failure toast.
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    if (msg.get("data") != null) {
                        Message message = new Message();
                        message.obj = msg.get("data");
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                Message message = new Message();
                message.what = -1;
                handler.sendMessage(message);
            }
        }, BindingZfbActivity.this));
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmClick(){
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
                // The phone number is read when the countdown runs the callback, not when the
                // button is pressed. "update" is the SMS purpose passed to the service.
                LoginService.getInstance(BindingZfbActivity.this).getSmsCode(userPhone.getText().toString(), "update");
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countdowntime!=null) {
            // Stopping here keeps the countdown from posting ticks to the handler of a destroyed
            // activity.
            countdowntime.stop();
        }

    }
}
